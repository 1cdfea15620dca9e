/*
 * Builds a new dialog from dialog_confirm each time show or showInput is called. Only the title,
 * message or input line that was given is shown. setConfirmText, setCancelText, setCancelable and
 * getInput touch views, so they need a dialog to have been opened first. The listener setters can
 * be called at any time. On a click, dialogClickListener takes precedence over the per-button
 * listeners.
 */
package com.garsano.beenest.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.R;

/**
 * Prompt of the older screens: a title, a message or an input line, and the buttons ok and cancel. A button
 * without its own listener closes the dialog; a listener given for it closes the dialog itself when it is done.
 */
public class ConfirmDialog implements View.OnClickListener {

	public interface OnDialogClickListener {
		void onClick(int viewId);
	}

	/**
	 * Replaced on each open, so dismiss closes only the most recently shown dialog.
	 */
	private Dialog dialog;
	private TextView okView;
	private TextView cancelView;
	private EditText inputView;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;
	private OnDialogClickListener dialogClickListener;

	public void show(Activity activity, String message) {
		show(activity, null, message);
	}

	public void show(Activity activity, String title, String message) {
		open(activity, title, message, null);
	}

	public void showInput(Activity activity, String hint) {
		open(activity, null, null, hint);
	}

	private void open(Activity activity, String title, String message, String hint) {
		dialog = new Dialog(activity, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_confirm);
		TextView titleView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
		TextView messageView = (TextView) dialog.findViewById(R.id.tv_dialog_message);
		inputView = (EditText) dialog.findViewById(R.id.et_dialog_input);
		okView = (TextView) dialog.findViewById(R.id.ok);
		cancelView = (TextView) dialog.findViewById(R.id.cancel);
		// Title, message and hint are each hidden when null, so showInput shows only the input
		// line.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		titleView.setText(title);
		messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
		messageView.setText(message);
		inputView.setVisibility(hint == null ? View.GONE : View.VISIBLE);
		inputView.setHint(hint);
		okView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		dialog.show();
	}

	/** The text typed into the input line of showInput. */
	public String getInput() {
		// Needs open to have run first; inputView is null until then.
		return inputView.getText().toString().trim();
	}

	public void setConfirmText(String text) {
		okView.setText(text);
	}

	public void setCancelText(String text) {
		cancelView.setText(text);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		dialogClickListener = listener;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than okView counts as cancel.
		View.OnClickListener listener = v == okView ? confirmListener : cancelListener;
		if (dialogClickListener != null) {
			// dialogClickListener gets the id of ok or cancel. Like the per-button listeners, it
			// must dismiss the dialog itself.
			dialogClickListener.onClick(v.getId());
		} else if (listener != null) {
			listener.onClick(v);
		} else {
			dismiss();
		}
	}
}
