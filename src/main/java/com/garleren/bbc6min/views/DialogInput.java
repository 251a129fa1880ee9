/*
 * A dialog with an optional title, prefilled editable text and OK/Cancel buttons, whose clicks are
 * forwarded to a ProcessDialogInput. The constructor inflates the layout, applies
 * BaseActivity.font, and then applies setInfo. Cancel runs its callback and then dismisses. OK
 * passes the typed text but leaves the dialog open, so the listener decides when it closes.
 */
package com.garleren.bbc6min.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.activity.BaseActivity;

public class DialogInput extends Dialog implements View.OnClickListener {
	Activity activity;
	TextView txtTitle;
	EditText edtContent;
	Button btnOk, btnCancel;
	ImageView imgIcon;

	ProcessDialogInput listener;

	public DialogInput(Context context, String title, String content,
			boolean isShowOk, boolean isShowCancel, ProcessDialogInput processMove) {
		super(context);
		// Throws ClassCastException unless the context is an Activity.
		this.activity = (Activity) context;
		// On Android this must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_input);
		this.listener = processMove;

		imgIcon = (ImageView) findViewById(R.id.dialog_msg_icon);
		txtTitle = (TextView) findViewById(R.id.dialog_msg_title);
		txtTitle.setTypeface(BaseActivity.font);
		edtContent = (EditText) findViewById(R.id.dialog_edt_content);
		edtContent.setTypeface(BaseActivity.font);
		btnOk = (Button) findViewById(R.id.dialog_msg_btnOK);
		btnOk.setTypeface(BaseActivity.font);
		btnOk.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.dialog_msg_btnCancel);
		btnCancel.setTypeface(BaseActivity.font);
		btnCancel.setOnClickListener(this);
		setInfo(title, content, isShowOk, isShowCancel);

	}

	public void setInfo(String title, String content, boolean isShowOk,
			boolean isShowCancel) {
		// The icon is hidden on every call. Call setIconTitle afterwards to show one.
		imgIcon.setVisibility(View.GONE);
		// An empty title hides the title view entirely.
		if (title.length() > 0) {
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		} else {
			txtTitle.setVisibility(View.GONE);
		}
		edtContent.setText(content);

		if (isShowOk) {
			btnOk.setOnClickListener(this);
			btnOk.setVisibility(View.VISIBLE);
		} else {
			btnOk.setVisibility(View.GONE);
		}
		if (isShowCancel) {
			// When Cancel is the only button, its label becomes "Close". A later changeButtonName
			// overrides this.
			if (isShowOk == false) {
				btnCancel.setText("Close");
			}
			btnCancel.setOnClickListener(this);
			btnCancel.setVisibility(View.VISIBLE);
		} else {
			btnCancel.setVisibility(View.GONE);
		}
	}

	public void changeButtonName(String txtOk, String txtCancel) {
		btnCancel.setText(txtCancel);
		btnOk.setText(txtOk);
	}

	public void setIconTitle(int resourceId) {
		// -1 acts as the "no icon" value.
		if (resourceId != -1) {
			imgIcon.setBackgroundResource(resourceId);
			imgIcon.setVisibility(View.VISIBLE);
		} else {
			imgIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The listener is called without a null check, so it must be provided.
		if (v == btnCancel) {
			listener.click_Cancel();
			dismiss();
		} else if (v == btnOk) {
			// There is no dismiss here, so the dialog stays up after OK.
			listener.click_Ok(edtContent.getText().toString());
		}
	}

	public static abstract class ProcessDialogInput {

		public abstract void click_Ok(String texStr);

		public abstract void click_Cancel();
	}

}
