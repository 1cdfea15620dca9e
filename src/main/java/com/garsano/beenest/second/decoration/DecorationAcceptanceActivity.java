/*
 * Shows the acceptance checklist for one decoration stage, chosen by the type extra (hydropower,
 * mud-wood or completion), and submits the user's acceptance. onCreate reads the extras, then
 * initView sets up the screen for that type and for whether the stage is already accepted, then
 * initData requests the checklist template and, for completion only, the ratings of the three
 * project roles. The submit button only acts once every template item is checked. Hydropower and
 * mud-wood post the acceptance directly, while completion opens a comment screen and finishes with
 * RESULT_OK only when that screen returns RESULT_OK.
 */
package com.garsano.beenest.second.decoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.decoration.adapter.DecorationAcceptanceStepAdapter;
import com.garsano.beenest.second.decoration.api.DecorationApi;
import com.garsano.beenest.second.decoration.model.EntityAcceptanceTempletes;
import com.garsano.beenest.second.decoration.model.EntityProjectEvaluation;

import java.util.List;

/**
 * 装修工地进度-验收
 */
public class DecorationAcceptanceActivity extends BaseActivity implements CustomView.OnLoadStateLinstener {
	/**
	 * Extra key for whether the stage is already accepted; it is also forwarded to the comment
	 * screen.
	 */
	public static final String KEY_ISCHECKED = "key_ischecked";

	public static final String KEY_CONTENT = "key_content";

	public static final String KEY_PROJECT_ID = "key_projectId";

	public static final String KEY_TYPE = "key_type";
	/**
	 * Request code used to recognise the comment screen's result in onActivityResult.
	 */
	private final static int REQUEST_ACCECPTANCE_COMMENT = 0x0001;

	private LoadDialog mDialog;

	private CustomView mCustomView;

	private View mScrollView;
	private EditText mEditText;
	private ListView mNoScrollListView;
	private TextView mTv_content;
	private Button mBtn_sure;

	// others评价
	private View mTv_title1;
	private View mView_other;
	private ImageView mIv_head1, mIv_head2, mIv_head3;
	private TextView mTv_name1, mTv_name2, mTv_name3, mTv_content1, mTv_content2, mTv_content3;
	private RatingBar mRatingBar1, mRatingBar2, mRatingBar3;
	private EditText mEditText1, mEditText2, mEditText3;

	/**
	 * Overwritten in onCreate by the type extra, which yields null when that extra is absent; in
	 * that case no type branch in initView or the click handler matches.
	 */
	private String mType = "ProjectHydropower";
	private long mProjectId;
	/**
	 * When true the screen is read-only: the submit button is hidden and the saved comment is
	 * shown in place of the input box.
	 */
	private boolean mIsChecked;
	private String mContent;

	private DecorationAcceptanceStepAdapter mAdapter;
	/**
	 * Filled by the evaluation request; the click handler declares its own local list of the same
	 * name for template items.
	 */
	private List<EntityProjectEvaluation.Content> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decoration_acceptance);

		// The extras must be read before initView and initData, because both branch on mType and
		// mIsChecked.
		mType = getIntent().getStringExtra(KEY_TYPE);
		mProjectId = getIntent().getLongExtra(KEY_PROJECT_ID, -1);
		mIsChecked = getIntent().getBooleanExtra(KEY_ISCHECKED, false);
		mContent = getIntent().getStringExtra(KEY_CONTENT);

		initView();
		initData();
	}

	private void initData() {
		// For completion the template and evaluation requests are issued back to back, and each
		// callback sets the load state, so the final state depends on which response arrives last.
		if ("ProjectCompleted".equals(mType)) {
			initData_templete();
			initData_other();
		} else {
			initData_templete();
		}

	}

	// 第一调用
	private void initData_templete() {
		// The template list drives the adapter; the click handler does nothing until this succeeds
		// and mAdapter is set.
		DecorationApi.getInstance().postGetPojectCheckTemplates(mType, mActivity, new RequestCallBack() {

			@Override
			public void onSuccess(int statusCode, Object responseEntity) {
				EntityAcceptanceTempletes entityAcceptanceTempletes = (EntityAcceptanceTempletes) responseEntity;
				// Load state 3 is shown alike for an empty list, a null response, a failure and a
				// network error.
				if (null != entityAcceptanceTempletes && null != entityAcceptanceTempletes.getContent() && entityAcceptanceTempletes.getContent().size() > 0) {
					mCustomView.showLoadStateView(0);
					mScrollView.setVisibility(View.VISIBLE);
					mAdapter = new DecorationAcceptanceStepAdapter(mActivity, entityAcceptanceTempletes.getContent(), mIsChecked);
					mNoScrollListView.setAdapter(mAdapter);
				} else {
					mCustomView.showLoadStateView(3);
				}

			}

			@Override
			public void onFailure(int statusCode, Object responseEntity) {
				mCustomView.showLoadStateView(3);
			}

			@Override
			public void onNetworkError() {
				mCustomView.showLoadStateView(3);
			}
		});

	}

	// 第二调用
	private void initData_other() {
		DecorationApi.getInstance().postGetPojectCheckEvaluateResult(mProjectId, mActivity, new RequestCallBack() {

			@Override
			public void onSuccess(int statusCode, Object responseEntity) {
				// The content is revealed before the response is checked, so a null body still
				// leaves the scroll view visible with empty role rows.
				mCustomView.showLoadStateView(0);
				mScrollView.setVisibility(View.VISIBLE);
				EntityProjectEvaluation entityAcceptanceEvaluation = (EntityProjectEvaluation) responseEntity;
				if (null != entityAcceptanceEvaluation && null != entityAcceptanceEvaluation.getContent()) {
					mList = entityAcceptanceEvaluation.getContent();
					// Each entry fills one fixed slot by role: designer to slot 1, project manager
					// to slot 2, supervisor to slot 3; unknown roles are skipped, and a repeated
					// role overwrites its slot.
					for (EntityProjectEvaluation.Content mCotent : mList) {
						if ("Designer".equals(mCotent.getRole())) {// 设计师
							ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP + mCotent.getTargetHeadImg(), mIv_head1, false);
							mTv_name1.setText(mCotent.getTargetName());
							// Comment text and stars are only filled for an accepted stage, which
							// matches initView showing the role section only in that case.
							if (mIsChecked) {
								mTv_content1.setText("评价：" + (StringUtils.isEmpty(mCotent.getContent()) ? "暂无评价" : mCotent.getContent()));
								mRatingBar1.setRating(mCotent.getStarNum());
							}
						} else if ("EngineeringProjectManager".equals(mCotent.getRole())) {// 项目经理
							ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP + mCotent.getTargetHeadImg(), mIv_head2, false);
							mTv_name2.setText(mCotent.getTargetName());
							if (mIsChecked) {
								mTv_content2.setText("评价：" + (StringUtils.isEmpty(mCotent.getContent()) ? "暂无评价" : mCotent.getContent()));
								mRatingBar2.setRating(mCotent.getStarNum());
							}
						} else if ("EngineeringSupervisor".equals(mCotent.getRole())) {// 工程监理
							ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP + mCotent.getTargetHeadImg(), mIv_head3, false);
							mTv_name3.setText(mCotent.getTargetName());
							if (mIsChecked) {
								mTv_content3.setText("评价：" + (StringUtils.isEmpty(mCotent.getContent()) ? "暂无评价" : mCotent.getContent()));
								mRatingBar3.setRating(mCotent.getStarNum());
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Object responseEntity) {
				mCustomView.showLoadStateView(3);
			}

			@Override
			public void onNetworkError() {
				mCustomView.showLoadStateView(3);
			}
		});
	}

	private void initView() {
		mCustomView = (CustomView) findViewById(R.id.customView);
		mCustomView.setLoadStateLinstener(this);
		mDialog = new LoadDialog(mActivity);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		mScrollView = findViewById(R.id.scrollView);
		// Kept hidden until a request succeeds, so the load-state view is what the user sees while
		// loading or after an error.
		mScrollView.setVisibility(View.GONE);
		mNoScrollListView = (ListView) findViewById(R.id.noScrollListView);
		mEditText = (EditText) findViewById(R.id.editText);
		mTv_content = (TextView) findViewById(R.id.tv_content);
		mBtn_sure = (Button) findViewById(R.id.btn_sure);

		mTv_title1 = findViewById(R.id.tv_title1);
		mView_other = findViewById(R.id.view_other);

		// Each type sets its own title, hint and button text; completion's button says "next"
		// because it leads to the comment screen rather than submitting.
		if ("ProjectHydropower".equals(mType)) {
			tv_title.setText("水电验收");
			mEditText.setHint("说下您对我们水电工程的验收评价吧（非必填）");
			mBtn_sure.setText("提交验收报告");
			mBtn_sure.setVisibility(mIsChecked ? View.GONE : View.VISIBLE);
		} else if ("ProjectMudWood".equals(mType)) {
			tv_title.setText("泥木验收");
			mEditText.setHint("说下您对我们泥木工程的验收评价吧（非必填）");
			mBtn_sure.setText("提交验收报告");
			mBtn_sure.setVisibility(mIsChecked ? View.GONE : View.VISIBLE);
		} else if ("ProjectCompleted".equals(mType)) {
			tv_title.setText("竣工验收");
			mEditText.setHint("请给我们的装修质量来个中肯的评价吧~");
			mBtn_sure.setText("下一步");
			mBtn_sure.setVisibility(mIsChecked ? View.GONE : View.VISIBLE);
			// The role ratings and their heading appear only after completion has been accepted.
			mView_other.setVisibility(mIsChecked ? View.VISIBLE : View.GONE);
			mTv_title1.setVisibility(mIsChecked ? View.VISIBLE : View.GONE);
		}

		if (mIsChecked) {
			mTv_content.setVisibility(View.VISIBLE);
			mEditText.setVisibility(View.GONE);
			mTv_content.setText("评价：" + (StringUtils.isEmpty(mContent) ? "暂无评价" : mContent));
		} else {
			mTv_content.setVisibility(View.GONE);
			mEditText.setVisibility(View.VISIBLE);
		}

		mIv_head1 = (ImageView) findViewById(R.id.iv_head1);
		mTv_name1 = (TextView) findViewById(R.id.tv_name1);
		mRatingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		mEditText1 = (EditText) findViewById(R.id.editText1);
		mTv_content1 = (TextView) findViewById(R.id.tv_content1);

		mIv_head2 = (ImageView) findViewById(R.id.iv_head2);
		mTv_name2 = (TextView) findViewById(R.id.tv_name2);
		mRatingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		mEditText2 = (EditText) findViewById(R.id.editText2);
		mTv_content2 = (TextView) findViewById(R.id.tv_content2);

		mIv_head3 = (ImageView) findViewById(R.id.iv_head3);
		mTv_name3 = (TextView) findViewById(R.id.tv_name3);
		mRatingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		mEditText3 = (EditText) findViewById(R.id.editText3);
		mTv_content3 = (TextView) findViewById(R.id.tv_content3);

		// The role rows are always display-only: text views replace the edit boxes and the rating
		// bars cannot be changed by touch.
		mTv_content1.setVisibility(View.VISIBLE);
		mEditText1.setVisibility(View.GONE);
		mTv_content2.setVisibility(View.VISIBLE);
		mEditText2.setVisibility(View.GONE);
		mTv_content3.setVisibility(View.VISIBLE);
		mEditText3.setVisibility(View.GONE);
		mRatingBar1.setIsIndicator(true);
		mRatingBar2.setIsIndicator(true);
		mRatingBar3.setIsIndicator(true);

		// Both listeners share one NoDoubleClickListener, which dispatches on the view id.
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.btn_sure).setOnClickListener(mNoDoubleClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_ACCECPTANCE_COMMENT) {
				setResult(RESULT_OK);
				finish();
			}
		}

	}

	/**
	 * Retry hook from CustomView; it repeats the same requests as the first load.
	 */
	@Override
	public void onLoadData() {
		initData();
	}

	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

		@Override
		public void onClick(View v) {
			// The keyboard is hidden first so that a toast or the next screen is not covered by
			// it.
			CommonUtils.hideKeyboard(mActivity);
			switch (v.getId()) {
				case R.id.img_back:
					finish();
					break;

				case R.id.btn_sure:
					// A tap before the template has loaded is ignored, with no message.
					if (null != mAdapter) {
						List<EntityAcceptanceTempletes.Content> mList = mAdapter.getmList();
						int mResult = 0;
						// Counts checked items; with 4 items of which 3 are checked, 3 != 4 and
						// the toast is shown instead. An empty list gives 0 == 0 and passes.
						for (EntityAcceptanceTempletes.Content mContent : mList) {
							if (mContent.isChecked()) {
								mResult = mResult + 1;
							}
						}
						if (mResult == mList.size()) {

							if ("ProjectHydropower".equals(mType)) {// 水电验收
								btn_sure();
							} else if ("ProjectMudWood".equals(mType)) {// 泥木验收
								btn_sure();
							} else if ("ProjectCompleted".equals(mType)) {// 竣工验收
								Intent mIntent = new Intent(mActivity, DecorationAcceptanceCommentActivity.class);
								mIntent.putExtra(KEY_ISCHECKED, mIsChecked);
								// This literal key differs from KEY_PROJECT_ID, so the comment
								// screen has to read "key_project_id".
								mIntent.putExtra("key_project_id", mProjectId);
								mIntent.putExtra(KEY_TYPE, mType);
								// The untrimmed input text is forwarded here, unlike the direct
								// submission, which trims it.
								mIntent.putExtra(KEY_CONTENT, mEditText.getText().toString());
								startActivityForResult(mIntent, REQUEST_ACCECPTANCE_COMMENT);
							}
						} else {
							BdToastUtil.show("验收完全部选项才能提交验收");
						}
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Posts the acceptance for hydropower and mud-wood; the dialog is shown before the request and
	 * dismissed in each of the three callbacks.
	 */
	private void btn_sure() {
		mDialog.show();
		String mConten = mEditText.getText().toString().trim();
		DecorationApi.getInstance().postPostPojectCheck(mProjectId, mType, mConten, mActivity, new RequestCallBack() {

			@Override
			public void onSuccess(int statusCode, Object responseEntity) {
				mDialog.dismiss();
				BdToastUtil.show("验收完成");
				// RESULT_OK tells the caller the stage is now accepted.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(int statusCode, Object responseEntity) {
				mDialog.dismiss();
				// The failure body is cast to EntityBase and its message is shown as the toast
				// text.
				EntityBase mEntity = (EntityBase) responseEntity;
				BdToastUtil.show(mEntity.getMsg());
			}

			@Override
			public void onNetworkError() {
				mDialog.dismiss();
				BdToastUtil.show("网络异常，请重试");
			}
		});
	}

}
