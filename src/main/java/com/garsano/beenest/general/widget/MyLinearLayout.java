package com.garsano.beenest.general.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Comment bar of the post detail: the comment input (commentEdit) and 发送, which hands the text to the
 * GetContentInterface. setReply turns it into a reply to a comment (its ids go with the comment); back first
 * leaves the reply, then closes the screen.
 */
public class MyLinearLayout extends LinearLayout implements View.OnClickListener {

	public interface GetContentInterface {
		void getContent(String content);
	}

	public EditText commentEdit;
	private GetContentInterface contentInterface;
	/**
	 * commentId 0 means a plain comment rather than a reply. handleBack tests it.
	 */
	private long commentId;
	private long replyId;

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		commentEdit = new EditText(context);
		commentEdit.setHint("说点什么吧");
		addView(commentEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(this);
		addView(send);
	}

	public void setGetContentInterface(GetContentInterface contentInterface) {
		this.contentInterface = contentInterface;
	}

	/** Replies to the comment commentId (of the person replyId). */
	public void setReply(long commentId, long replyId, String name) {
		this.commentId = commentId;
		this.replyId = replyId;
		commentEdit.setHint("回复" + name);
	}

	public long getCommentId() {
		return commentId;
	}

	public long getReplyId() {
		return replyId;
	}

	/**
	 * Back leaves reply mode first. Only with no reply open does it finish the screen, so the
	 * context must be an Activity.
	 */
	public void handleBack() {
		if (commentId != 0) {
			// Clearing the ids ends reply mode.
			setReply(0, 0, "");
			commentEdit.setHint("说点什么吧");
		} else {
			((Activity) getContext()).finish();
		}
	}

	@Override
	public void onClick(View v) {
		String content = commentEdit.getText().toString().trim();
		// Blank or whitespace-only text is ignored and left in the box. The box clears only after
		// a handoff, and the reply ids stay set.
		if (content.length() > 0 && contentInterface != null) {
			contentInterface.getContent(content);
			commentEdit.setText("");
		}
	}
}
