/*
 * Shows feedback to the user: a styled short toast, a progress dialog built for the caller to
 * show, and message dialogs that hand off to DialogMessage. The class keeps no state, so each
 * method stands alone. Every custom text view takes its typeface from the static
 * BaseActivity.font.
 */
package com.garleren.bbc6min.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.activity.BaseActivity;
import com.garleren.bbc6min.views.DialogMessage;

public class MessageUtil {

	public void showToast(Context context, String info) {
		// A custom TextView replaces the toast's default look. 0xCC000000 is ARGB black at about
		// 80% opacity (0xCC = 204 of 255).
		TextView text = new TextView(context);
		text.setBackgroundColor(0xCC000000);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setPadding(20, 20, 20, 20);
		text.setText(info);
		text.setTextSize(15);
		text.setTypeface(BaseActivity.font);

		Toast toast = new Toast(context);
		toast.setView(text);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();

	}

	/**
	 * Builds the dialog but does not show it, so the caller must call show(). It can be cancelled
	 * with the back key. The listener is attached only when it is not null.
	 */
	public Dialog initCustomDialogProgress(Context context, String title,
			DialogInterface.OnCancelListener cancelListener) {

		Dialog progressDialog = new Dialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		progressDialog.setContentView(R.layout.dialog_progress);
		TextView lblTitle = (TextView) progressDialog
				.findViewById(R.id.dialogProgressBar_title);
		lblTitle.setText(title);
		progressDialog.setCancelable(true);

		if (cancelListener != null) {
			progressDialog.setOnCancelListener(cancelListener);
		}
		// A transparent window background lets only the layout's own shape show, not the default
		// dialog frame.
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		return progressDialog;
	}
	
	/**
	 * Variant with no callback and default button labels.
	 */
	public void showDialogMessage(Context context, String title, String message,
			boolean isShowOk, boolean isShowCancel) {
		DialogMessage dgMsg = new DialogMessage(context, title, message,
				isShowOk, isShowCancel);
		dgMsg.show();
	}

	public void showDialogMessage(Context context, String title, String message,
			boolean isShowOk, boolean isShowCancel, String txtBtnOK,
			String txtBtnCancel, DialogMessage.ProcessDialogMessage process) {
		DialogMessage dgMsg = new DialogMessage(context, title, message,
				isShowOk, isShowCancel, process);
		// Button labels are changed after construction, so the caller's texts replace whatever
		// DialogMessage set.
		dgMsg.changeButtonName(txtBtnOK, txtBtnCancel);
		dgMsg.show();
	}

}
