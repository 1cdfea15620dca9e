/*
 * Shows a grid of soft-furnishing package styles fetched through SaleApi inside a pull-to-refresh
 * scroll view, with a CustomView that shows load states. initView builds the views and binds
 * MyBaseAdapter to mList_circlePost. initData sends the request, and its callbacks refill that
 * shared list, notify the adapter and set the load state. A pull-down, or CustomView's reload
 * callback onLoadData, runs initData again. Tapping a grid cell opens GoodsPackageDetailActivity
 * with that item's id.
 */
package com.garsano.beenest.second.sale.softpackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.CustomView.OnLoadStateLinstener;
import com.garsano.beenest.general.view.MyGridView;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntitySoftPackageStyle;
import com.garsano.beenest.second.sale.model.SoftPackageStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 软装套餐页面
 * 
 */
@SuppressWarnings("rawtypes")
public class SoftOutfitSetMealActivity extends BaseActivity implements
		OnRefreshListener2<ScrollView>, OnLoadStateLinstener {

	private CustomView mCustomView;
	private PullToRefreshScrollView mPullToRefresh;
	private ScrollView mScrollView;
	private MyGridView mGridView;
	private MyBaseAdapter mAdapter;
	/**
	 * The adapter holds this same list instance, so results are cleared and added in place;
	 * assigning a new list here would leave the grid showing the old data.
	 */
	private List<SoftPackageStyle> mList_circlePost = new ArrayList<SoftPackageStyle>();
	private View mContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gridview);
		// initView must run before initData because the request callbacks use mPullToRefresh,
		// mAdapter and mCustomView.
		initView();
		initData();
	}

	private void initView() {
		((TextView)findViewById(R.id.tv_title)).setText("软装套餐");
		mCustomView = (CustomView) findViewById(R.id.customView);
		mCustomView.setLoadStateLinstener(this);
		// Starts in load state 1, while the scroll view stays hidden until the first successful
		// response.
		mCustomView.showLoadStateView(1);

		mPullToRefresh = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
		// Only a pull from the top triggers a refresh, which is why onPullUpToRefresh has no body.
		mPullToRefresh.setMode(Mode.PULL_FROM_START);
		mPullToRefresh.setOnRefreshListener(this);
		mPullToRefresh.setVisibility(View.GONE);

		mScrollView = mPullToRefresh.getRefreshableView();
		mContentView = getLayoutInflater().inflate(
				R.layout.activity_softoutfitsetmeal, null);
		mGridView = (MyGridView) mContentView.findViewById(R.id.myGridView);
		mAdapter = new MyBaseAdapter(mActivity, mList_circlePost);
		mGridView.setAdapter(mAdapter);
		// The inflated layout becomes the scroll view's single child, so the grid scrolls and
		// refreshes with it.
		mScrollView.addView(mContentView);
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
	}

	private void initData() {
		SaleApi.getInstance().postSoftPackageStyle(mActivity,
				new RequestCallBack() {
					@Override
					public void onSuccess(int flag, Object obj) {
						mPullToRefresh.setVisibility(View.VISIBLE);
						mPullToRefresh.onRefreshComplete();
						EntitySoftPackageStyle style = (EntitySoftPackageStyle) obj;
						// A null response or null content leaves the list and the load state as
						// they were; only the refresh indicator is stopped.
						if (style != null && style.getContent() != null) {
							List<SoftPackageStyle> temp = style.getContent();
							mList_circlePost.clear();
							mList_circlePost.addAll(temp);
							mAdapter.notifyDataSetChanged();
							// An empty result selects load state 2 and a non-empty one state 0;
							// the shared list is passed along with either.
							if (mList_circlePost.size() == 0) {
								mCustomView.showLoadStateView(2,
										mList_circlePost);
							} else {
								mCustomView.showLoadStateView(0,
										mList_circlePost);
							}
						}
					}

					@Override
					public void onFailure(int flag, Object obj) {
						// A failure stops the refresh and shows state 3 without clearing the list,
						// so items from an earlier load stay in the adapter; onNetworkError does
						// the same.
						mPullToRefresh.onRefreshComplete();
						mCustomView.showLoadStateView(3, mList_circlePost);
					}

					@Override
					public void onNetworkError() {
						mPullToRefresh.onRefreshComplete();
						mCustomView.showLoadStateView(3, mList_circlePost);
					};
				});
	}

	@Override
	public void onLoadData() {
		initData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	/**
	 * Reads items from the list passed in, which is the activity's shared list; ABaseAdapter
	 * inflates itemLayoutRes and supplies the ViewHolder.
	 */
	class MyBaseAdapter extends ABaseAdapter {
		private List<SoftPackageStyle> mList;

		public MyBaseAdapter(Activity mActivity, List<SoftPackageStyle> list) {
			super(mActivity);
			mList = list;
		}

		@Override
		public int itemLayoutRes() {
			return R.layout.item_softoutfitsetmeal;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent,
				ViewHolder holder) {
			ImageView iv_case = (ImageView) holder.obtainView(convertView,
					R.id.iv_case);
			TextView tv_name = (TextView) holder.obtainView(convertView,
					R.id.tv_name);
			final SoftPackageStyle item = mList.get(position);
			// The image URL is ApiConfig.IMAGE_URL_LOOKUP followed by the item's index icon path,
			// with "_500_500" passed as the third argument.
			ImageLoaderMgr
					.getInstance()
					.display(
							ApiConfig.IMAGE_URL_LOOKUP + item.getIndexIcon(),
							iv_case,
							"_500_500");
			tv_name.setText(item.getName());
			// A new listener is set on every bind because convertView is recycled; the final item
			// captures this position's data, so the tap opens the right id.
			convertView.setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SoftOutfitSetMealActivity.this.mActivity,GoodsPackageDetailActivity.class);
					intent.putExtra("key_id", item.getId());
					startActivity(intent);
				}
			});
			return convertView;
		}

		@Override
		public int getCount() {
			// Treats a null list as empty, so the grid shows no cells instead of failing.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * Handles the back button, which is the only view registered with this listener.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			@SuppressWarnings("unused")
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			}
		}
	};
}
