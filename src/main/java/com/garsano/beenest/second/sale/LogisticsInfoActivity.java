/*
 * Loads the logistics entries for the id passed as KEY_ID and shows them in a list that refreshes
 * when pulled from the top, with CustomView showing the load state. initData sends the request
 * through SaleApi. Its callback refills mList_logistics, which the adapter from initView wraps,
 * and then picks a load state from the result. Pull gestures and CustomView's onLoadData retry
 * both lead to initData. initView must run before any request, because the callbacks use
 * mPullToRefresh, mAdapter and mCustomView.
 */
package com.garsano.beenest.second.sale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.sale.adapter.LogisticsAdapter;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityListLogistics;
import com.garsano.beenest.second.sale.model.EntityLogistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息
 */
public class LogisticsInfoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,CustomView.OnLoadStateLinstener{
	/**
	 * Intent extra holding a long id; onCreate uses -1 when it is missing and sends that value to
	 * postLogistics unchanged.
	 */
	public static final String KEY_ID = "key_id";
	
	private PullToRefreshListView mPullToRefresh;
	private ListView mListView;
	private CustomView mCustomView;
	
	private long mId;
	private long mMessageId;
	/**
	 * Shared with LogisticsAdapter by reference, so the success callback refills it in place
	 * before calling notifyDataSetChanged.
	 */
	private List<EntityLogistics> mList_logistics = new ArrayList<EntityLogistics>();
	private LogisticsAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list1);
		
		// Read before initData so the first request carries the id.
		mId = getIntent().getLongExtra(KEY_ID, -1);
		initView();
		initData();
	}
	private void initData() {
		// Each call sends a new request, and all three callbacks call onRefreshComplete first, so
		// the pull indicator stops whatever the outcome.
		SaleApi.getInstance().postLogistics(mId, mActivity, new RequestCallBack() {
			
			@Override
			public void onSuccess(int statusCode, Object object) {
				mPullToRefresh.onRefreshComplete();
				EntityListLogistics entity = (EntityListLogistics)object;
				if(entity != null && entity.getContent() != null){
					List<EntityLogistics> list = entity.getContent();
					mList_logistics.clear();
					mList_logistics.addAll(list);
					mAdapter.notifyDataSetChanged();
					// An empty content list clears the displayed items and shows state 2. A null
					// entity or null content skips the clear, keeps the old items, and shows state
					// 3.
					if(mList_logistics.size() == 0){
						mCustomView.showLoadStateView(2, mList_logistics);
					}else{
						mCustomView.showLoadStateView(0, mList_logistics);
					}
				}else{
					mCustomView.showLoadStateView(3, mList_logistics);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Object object) {
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(3, mList_logistics);
			}
			
			@Override
			public void onNetworkError() {
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(3);
			}
		});
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("物流信息");
		mCustomView = (CustomView) findViewById(R.id.customView);
		// State 1 stays until the first callback sets 0, 2 or 3.
		mCustomView.showLoadStateView(1);
		mCustomView.setLoadStateLinstener(this);
		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// Only pulling from the top is enabled; onPullUpToRefresh also calls initData.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefresh.setOnRefreshListener(this);
		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);
		mAdapter = new LogisticsAdapter(mActivity, mList_logistics);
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
		initData();
	}

	@Override
	public void onLoadData() {
		// Goes back to state 1 before the new request, matching the first load in initView.
		mCustomView.showLoadStateView(1);
		initData();
	}
	
	/**
	 * A field initializer, so it is assigned when the object is built, before onCreate, and
	 * initView can register it.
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
