/*
 * Shows one complaint or feedback record, found by an id passed in the Intent. It puts a status
 * icon, text and image grid in a list header above a list of follow-up items. onCreate must run
 * initView before initData, because the request callback writes to the views initView looks up.
 * Pull-to-refresh and the CustomView retry both call initData again, which reloads the whole
 * record. CustomView shows loading state 1 while a request is pending and state 3 on every failure
 * path.
 */
package com.garsano.beenest.second.decoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.a_util.model.EntityImageMode;
import com.garsano.beenest.second.a_util.model.EntityListImageMode;
import com.garsano.beenest.second.decoration.adapter.ComplainFeedbackDetailAdapter;
import com.garsano.beenest.second.decoration.api.DecorationApi;
import com.garsano.beenest.second.decoration.model.EntityComplainFeedbackDetail;
import com.garsano.beenest.second.decoration.model.EntityComplainFeedbackDetailItem;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.second.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉反馈详情
 */
public class ComplainFeedbackDetailActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {

	/**
	 * Intent extra key the caller must set to the record id.
	 */
	public static final String KEY_ID = "key_id";
	private ListView mListView;
	private PullToRefreshListView mPullToRefresh;
	private CustomView mCustomView;
	private ComplainFeedbackDetailAdapter mAdapter;

	/**
	 * Shared with the adapter, which reads this same list, so updates change its contents in place
	 * rather than replacing the object.
	 */
	private List<EntityComplainFeedbackDetailItem> mList = new ArrayList<>();

	private long mId;
	private View mView_head;

	private ImageView mIv_type;
	private TextView mTv_content;
	private GridView mMyGridView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list1);
		// If the extra is missing, the id becomes -1 and is still sent to the server.
		mId = getIntent().getLongExtra(KEY_ID, -1);
		initView();
		initData();
	}

	/**
	 * Each call fires a fresh request; the refresh spinner is stopped on every outcome, including
	 * a network error.
	 */
	private void initData() {
		DecorationApi.getInstance().postComplainFeedbackDetail(mId,
				mActivity, new RequestCallBack() {

					@Override
					public void onSuccess(int requestCode, Object result) {
						mPullToRefresh.onRefreshComplete();
						EntityComplainFeedbackDetail entity = (EntityComplainFeedbackDetail) result;
						if (entity != null && entity.getContent() != null) {
							// The header starts hidden in initView and only appears once content
							// has arrived.
							mView_head.setVisibility(View.VISIBLE);
							mCustomView.showLoadStateView(0, mList);
							// Only status values 0, 1, 2 and 10 set an icon; any other value
							// leaves whatever image the header already shows.
							if (entity.getContent().getStatus() == 0) {
								mIv_type.setImageResource(R.mipmap.ic_daihuifang);
							} else if (entity.getContent().getStatus() == 1) {
								mIv_type.setImageResource(R.mipmap.ic_daifenpei);
							} else if (entity.getContent().getStatus() == 2) {
								mIv_type.setImageResource(R.mipmap.ic_daichuli);
							}else if (entity.getContent().getStatus() == 10) {
								mIv_type.setImageResource(R.mipmap.ic_wancheng);
							}
							mTv_content.setText(entity.getContent().getContent());
							
							String imagesUrl = entity.getContent().getImagesUrl();
							if (!StringUtils.isEmpty(imagesUrl)) {
								try {
									mMyGridView.setVisibility(View.VISIBLE);
									// imagesUrl holds a bare JSON array, so it is wrapped as the
									// list field of an object so it can be parsed into
									// EntityListImageMode.
									String json = "{'list':"+imagesUrl+"}";
									final EntityListImageMode entityList = JSON.parseObject(json, EntityListImageMode.class);
									final List<EntityImageMode> list = entityList.getList();
									// arr keeps the file ids in list order, so grid position i
									// matches arr[i] both in the adapter and in the click handler.
									final String[] arr = new String[entityList.getList().size()];
									for (int i = 0; i < list.size(); i++) {
										EntityImageMode image = list.get(i);
										arr[i] = image.getFileId();
									}
									mMyGridView.setAdapter(new ImageAdapter(mActivity,arr));
									mMyGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
										@Override
										public void onDoubleItemClick(
												AdapterView<?> parent, View view,
												int position, long id) {
											ArrayList<EntityUrl> mDatas = new ArrayList<EntityUrl>();
											// For every image, the handler records its full URL
											// and the screen position and size of the grid child
											// at the same index, and the viewer gets these along
											// with the tapped position.
											for (int i = 0; i < arr.length; i++) {
												EntityUrl entityUrl = new EntityUrl();
												View chooseView = mMyGridView.getChildAt(i);
												entityUrl.setFileId(ApiConfig.IMAGE_URL_LOOKUP + arr[i]);
												int[] locationInt = new int[2];
												chooseView.getLocationOnScreen(locationInt);
												entityUrl.setX(locationInt[0]);
												entityUrl.setY(locationInt[1]);// 在屏幕上的坐标
												entityUrl.setHeight(chooseView.getHeight());
												entityUrl.setWidth(chooseView.getWidth());
												mDatas.add(entityUrl);
											}
											Intent intent = new Intent(mActivity,ReviewImagesActivity.class);
											intent.putExtra("images", mDatas);
											intent.putExtra("isaddhttp", true);
											intent.putExtra("position", position);
											mActivity.startActivity(intent);
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
									mMyGridView.setVisibility(View.GONE);
								}
							}else{
								mMyGridView.setVisibility(View.GONE);
							}
							
							// The items replace the old ones rather than adding to them, so a
							// refresh does not duplicate rows; a null item list keeps the previous
							// rows.
							if (entity.getContent().getItemList() != null) {
								List<EntityComplainFeedbackDetailItem> list = entity
										.getContent().getItemList();
								mList.clear();
								mList.addAll(list);
								mAdapter.notifyDataSetChanged();
							}

						} else {
							mCustomView.showLoadStateView(3,mList);
						}
					}

					@Override
					public void onFailure(int requestCode, Object error) {
						mPullToRefresh.onRefreshComplete();
						mCustomView.showLoadStateView(3,mList);
					}

					@Override
					public void onNetworkError() {
						mPullToRefresh.onRefreshComplete();
						// Unlike the other failure paths, this one does not pass mList to
						// showLoadStateView.
						mCustomView.showLoadStateView(3);
					}
				});
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("反馈详情");

		mCustomView = (CustomView) findViewById(R.id.customView);
		// Starts in loading state 1 until the first reply arrives.
		mCustomView.showLoadStateView(1);
		mCustomView.setLoadStateLinstener(this);

		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// With pull-from-start mode, only pull-down refresh is enabled.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefresh.setOnRefreshListener(this);
		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);

		mView_head = LayoutInflater.from(mActivity).inflate(
				R.layout.view_head_complain_feedback_detail, null);
		mView_head.setVisibility(View.GONE);
		mTv_content = (TextView) mView_head.findViewById(R.id.tv_content);
		mIv_type = (ImageView) mView_head.findViewById(R.id.iv_type);
		mMyGridView = (GridView) mView_head.findViewById(R.id.myGridView);
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		mListView.addHeaderView(mView_head);

		mAdapter = new ComplainFeedbackDetailAdapter(mActivity, mList);
		mListView.setAdapter(mAdapter);
		mPullToRefresh.setVisibility(View.VISIBLE);

		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reloads the same record just like pull-down does, since there are no further pages to
		// fetch.
		initData();
	}

	@Override
	public void onLoadData() {
		mCustomView.showLoadStateView(1);
		initData();
	}

	/**
	 * Only the back button is wired to this listener, and it closes the screen.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;

			default:
				break;
			}
		}
	};



}
