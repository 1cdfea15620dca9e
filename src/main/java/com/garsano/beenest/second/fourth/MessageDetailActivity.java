/*
 * Loads one message by the id passed under KEY_ID and fills its title, send time, text and image.
 * The CustomView shows state 1 until the reply arrives. A reply with content hides that view and
 * shows the scroll view; any other outcome shows state 3, whose retry shows state 1 and requests
 * again. A success callback sets mResult, and finish then returns RESULT_OK to the caller.
 */
package com.garsano.beenest.second.fourth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.fourth.api.FourthApi;
import com.garsano.beenest.second.fourth.model.EntityMessageDetail;

/**
 * @描述 :含有标题和内容项的消息详情
 */
public class MessageDetailActivity extends BaseActivity implements CustomView.OnLoadStateLinstener{
	/**
	 * Intent extra key for the message id, read as a long in onCreate.
	 */
	public static final String KEY_ID = "key_id";

	/**
	 * Set on the first success callback, even when its content is null, and read only in finish.
	 */
	private boolean mResult = false;
	private long mId;
	private CustomView mCustomView;
	private TextView mTv_content_title;
 	private ImageView mImg;
	private TextView mTv_subtitle;
	private TextView mTv_time;
	private TextView mTv_content;
	private ScrollView mScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		// -100 is the default when the extra is missing; initData sends null instead of that
		// value.
		mId = getIntent().getLongExtra(KEY_ID, -100l);
		initView();
		initData();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("消息详情");

		mCustomView = (CustomView) findViewById(R.id.customView);
		mCustomView.showLoadStateView(1);//自定义view加载中菊花显示
		mCustomView.setLoadStateLinstener(this);

		mImg = (ImageView) findViewById(R.id.iv_img);
		mTv_content_title = (TextView) findViewById(R.id.tv_content_title);
		mTv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
		mTv_time = (TextView) findViewById(R.id.tv_time);
		mTv_content = (TextView) findViewById(R.id.tv_content);
		mScrollView = (ScrollView) findViewById(R.id.view_content);
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);

	}

	/**
	 * 请求网络数据获取消息详情
	 */
	private void initData() {
		// The conditional yields a Long: null when the id is -100, otherwise the boxed mId.
		FourthApi.getInstance().postMessageDetail(mId == -100 ? null:(Long)mId,mActivity, new RequestCallBack() {
					@Override
					public void onSuccess(int statusCode, Object resultObject) {
						// Set before the content check, so a reply with no content still makes
						// finish return RESULT_OK.
						mResult = true;
						EntityMessageDetail messageDetail = (EntityMessageDetail)resultObject;
						if (messageDetail != null && messageDetail.getContent() != null) {
							mCustomView.showLoadStateView(0);
							mTv_content_title.setText(messageDetail.getContent().getTitle());
							// The send time arrives as a long and is turned into display text by
							// StringUtils.long2Date.
							String time = StringUtils.long2Date(messageDetail.getContent().getSendTime());
							mTv_time.setText(time);
							mTv_content.setText(messageDetail.getContent()
									.getContent());
							if(StringUtils.isEmpty(messageDetail.getContent().getImageUrl())){
								// An empty image URL hides the image view.
								mImg.setVisibility(View.GONE);
							}
							// The address passed is the image_url string resource followed by the
							// path from the reply.
							ImageLoaderMgr.getInstance().display(getResources().getString(R.string.image_url)+messageDetail.getContent().getImageUrl(),mImg,"_500_500",false);
							// The scroll view is shown only after every field has been filled.
							mScrollView.setVisibility(View.VISIBLE);
						}else{
							// A successful call with no bean or content shows the same state as a
							// failed one.
							mCustomView.showLoadStateView(3);
						}
					}

					@Override
					public void onFailure(int statusCode, Object resultObject) {
						mCustomView.showLoadStateView(3);
					}

					@Override
					public void onNetworkError() {
						mCustomView.showLoadStateView(3);
					}
				});
	}

	/**
	 * @描述 :点击监听
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			}
		}
	};


	/**
	 * @描述：已请求过详情时返回RESULT_OK
	 */
	@Override
	public void finish() {
		// setResult must run before super.finish so the caller receives it; without mResult the
		// result is left as it was.
		if (mResult) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	/**
	 * @描述：LoadStateLinstener重写方法
	 */
	@Override
	public void onLoadData() {
		// State 1 is shown again before retrying, so the spinner covers the new request.
		mCustomView.showLoadStateView(1);
		initData();
	}

}
