/*
 * Shows the detail screen for one message: onCreate inflates the layout and binds the title,
 * content, time and image views, then reads the message id and type from the launching intent.
 * When an id is present it asks MessageService for the detail and hands over a
 * MessageDetailCallback bound to this activity. The back button only finishes the activity.
 */
package com.garsano.beenest.section.message;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;

/**
 * 消息详情
 * 
 */
public class MessageDetailActivity extends BaseActivity implements OnClickListener{
	/**
	 * These fields are package-private, so classes in this package, such as MessageDetailCallback,
	 * can reach them.
	 */
	TextView timeView, contentView, msgTitleView;
	private TextView titleView;
	private ImageView imageView;
	
	/**
	 * Zero means no message; it is also what getLongExtra returns when the extra is missing.
	 */
	long messageId = 0;
	long type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail_layout);

		// Views are bound before the detail is requested, so the fields are set before any result
		// can arrive.
		initViews();
		
		initData();
	}
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.tv_title);
		contentView = (TextView)findViewById(R.id.tvMsgContent);
		timeView = (TextView)findViewById(R.id.tvMsgTime);
		msgTitleView = (TextView)findViewById(R.id.tvMsgTitle);
		imageView = (ImageView)findViewById(R.id.iv);
		
		findViewById(R.id.btn_left).setOnClickListener(this);
		titleView.setText(getString(R.string.message_detail));
	}
	
	private void initData(){

		type = getIntent().getLongExtra("type", 0);
		messageId = getIntent().getLongExtra("messageId", 0);

		// A missing or zero id sends no request, and the views keep their layout defaults.
		if (messageId != 0) {
			loadDetail(messageId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			goBack();
			break;

		default:
			break;
		}
		
	}

	void loadDetail(long id) {
		MessageService.getInstance().getMessageDetail(this, id, new MessageDetailCallback(this));
	}
	
	void goBack() {
		finish();
	}

}
