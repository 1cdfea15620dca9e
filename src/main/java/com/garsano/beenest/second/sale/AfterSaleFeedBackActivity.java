/*
 * Lets the user submit after-sale feedback text for one record. The record id arrives in the
 * starting Intent under KEY_ID, and the confirm button is enabled only while the text box has
 * content. Pressing it hides the keyboard, shows a loading dialog and posts the id and text
 * through SaleApi. On success it reports RESULT_OK and closes; on a network or server failure it
 * stays open and shows a message.
 */
package com.garsano.beenest.second.sale;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.sale.api.SaleApi;

public class AfterSaleFeedBackActivity extends BaseActivity {

	// data
	public static final String KEY_ID = "key_id";
	private LoadDialog mLoadDialog;
	private long mId;
	// view
	private EditText mEditText;//意见
	private Button mBtn_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersale_feedback);
		// Falls back to -1 when the caller put no KEY_ID extra; that -1 is still sent on submit.
		mId = getIntent().getLongExtra(KEY_ID, -1);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("售后反馈");
		mLoadDialog = new LoadDialog(mActivity);
		mEditText = (EditText) findViewById(R.id.editText);
		mBtn_sure = (Button) findViewById(R.id.btn_sure);
		// Starts disabled because the text box starts empty; the watcher below turns it on.
		mBtn_sure.setEnabled(false);
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Checked again after every edit, so deleting all the text disables the button
				// again.
				mBtn_sure.setEnabled(!StringUtils.isEmpty(s.toString()));
			}
		});
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		// Both clicks share one listener, which dispatches on the view id.
		findViewById(R.id.btn_sure).setOnClickListener(mNoDoubleClickListener);
	}

	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_sure:
				btn_sure();
				break;
			}
		}
	};
	
	private void btn_sure(){
		CommonUtils.hideKeyboard(mActivity);
		String content = mEditText.getText().toString();
		// Shown before the request; each of the three callbacks dismisses it.
		mLoadDialog.show();
		SaleApi.getInstance().postAfterSaleFeedback(mId, content, mActivity, new RequestCallBack() {
			
			@Override
			public void onSuccess(int flag, Object obj) {
				mLoadDialog.dismiss();
				BdToastUtil.show("发布成功");
				// Tells the starting activity that the feedback was posted.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onNetworkError() {
				mLoadDialog.dismiss();
				BdToastUtil.show("网络异常，请重试");
			}

			@Override
			public void onFailure(int flag, Object obj) {
				mLoadDialog.dismiss();
				// Shows the server's message when the failure carries an EntityBase, otherwise the
				// generic network error text.
				EntityBase entity = (EntityBase) obj;
				if (entity != null) {
					BdToastUtil.show(entity.getMsg());
				} else {
					BdToastUtil.show("网络异常，请重试");
				}
			}
		});
	}

}
