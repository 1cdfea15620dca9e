/*
 * Collects feedback text and passes it to FollowService.submitFeedback along with a
 * FeedbackCallback bound to this activity. Empty input only shows a toast asking for text. The
 * left title button closes the screen.
 */
package com.garsano.beenest.section.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.util.StringUtils;
import com.garsano.beenest.general.util.ToastUtil;
import com.garsano.beenest.general.base.BaseActivity;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	TextView titleView;
	EditText contentEdit;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		contentEdit = (EditText) findViewById(R.id.etContent);
		submitButton = (Button) findViewById(R.id.btnSure);
		submitButton.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		titleView.setText(getString(R.string.feedback));
	}

	/**
	 * The text is read twice: once to test for emptiness and again for the value that is sent.
	 * What happens after sending is left to FeedbackCallback.
	 */
	void submitFeedback() {
		if (StringUtils.isEmpty(contentEdit.getText().toString())) {
			ToastUtil.show(this, getString(R.string.input_feedback));
		} else {
			FollowService.getInstance().submitFeedback(this, contentEdit.getText().toString(), new FeedbackCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons by switching on the view id. Any other id is ignored.
		switch (v.getId()) {
		case R.id.btnSure:
			submitFeedback();
			break;
		case R.id.btn_left:
			goBack();
			break;
		default:
			break;
		}
	}

	void goBack() {
		// Closes with finish alone and plays no custom transition.
		finish();
	}
}
