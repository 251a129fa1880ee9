/*
 * Shows a titled message dialog with up to two buttons and can report which one was pressed. The
 * constructor inflates the layout, applies BaseActivity.font and sets each button's visibility
 * from the two flags. Each click calls the optional listener's OK or Cancel hook and then always
 * dismisses the dialog.
 */
package com.garleren.bbc6min.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.activity.BaseActivity;

public class DialogMessage extends Dialog implements View.OnClickListener {
	TextView txtTitle, txtContent;
	Button btnOk, btnCancel;

	ProcessDialogMessage listener;

	public DialogMessage(Context context, String title, String message,
			boolean isShowOk, boolean isShowCancel) {
		// With no listener, the buttons only close the dialog.
		this(context, title, message, isShowOk, isShowCancel, null);
	}

	public DialogMessage(Context context, String title, String message,
			boolean isShowOk, boolean isShowCancel, ProcessDialogMessage process) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_message);
		this.listener = process;

		txtTitle = (TextView) findViewById(R.id.dialog_msg_title);
		txtTitle.setTypeface(BaseActivity.font);
		txtContent = (TextView) findViewById(R.id.dialog_msg_content);
		txtContent.setTypeface(BaseActivity.font);
		btnOk = (Button) findViewById(R.id.dialog_msg_btnOK);
		btnOk.setTypeface(BaseActivity.font);
		btnOk.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.dialog_msg_btnCancel);
		btnCancel.setTypeface(BaseActivity.font);
		btnCancel.setOnClickListener(this);

		// title must be non-null; an empty one hides the title view.
		if (title.length() > 0) {
			txtTitle.setText(title);
		} else {
			txtTitle.setVisibility(View.GONE);
		}
		txtContent.setText(message);
		btnOk.setVisibility(isShowOk ? View.VISIBLE : View.GONE);
		btnCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
		// With OK hidden, the lone Cancel button is relabelled Close.
		if (!isShowOk) {
			btnCancel.setText("Close");
		}
	}

	/**
	 * Call this after the constructor; it overwrites the Close label as well.
	 */
	public void changeButtonName(String txtOk, String txtCancel) {
		btnCancel.setText(txtCancel);
		btnOk.setText(txtOk);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v == btnOk) {
				listener.click_Ok();
			} else {
				listener.click_Cancel();
			}
		}
		// Runs after the callback, with or without a listener.
		dismiss();
	}

	public static abstract class ProcessDialogMessage {

		public abstract void click_Ok();

		public abstract void click_Cancel();
	}

}
