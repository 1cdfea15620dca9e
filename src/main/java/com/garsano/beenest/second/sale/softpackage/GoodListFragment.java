/*
 * Shows a paged list of sale items for the city id stored under "sale_city_id" and the id passed
 * under KEY_ID, fetched through SaleApi.postListSale. The first load starts when the page becomes
 * visible and nothing has loaded yet. Pull-up requests the next page, while pull-down, onRefresh
 * and onLoadData start again at page 0. The page being requested is kept in mPageNumTemp and
 * copied to mPageNum only on success, so a failed request leaves the current page in place.
 * Results go into mList_good, which the adapter shows directly, and CustomView displays the load
 * state.
 */
package com.garsano.beenest.second.sale.softpackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityListSale;
import com.garsano.beenest.second.sale.model.EntitySale;
import com.garsano.beenest.second.third.adapter.GoodListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<
		ListView>, CustomView.OnLoadStateLinstener {

	public boolean mLoaded = false;
	public static final String KEY_ID = "key_id";
	private long mId;
	/**
	 * mPageNum is the last page loaded (0-based), mPageNumTemp is the page in flight, and
	 * mTotalPage is the page count from the last successful response.
	 */
	private int mPageNum = 0, mPageNumTemp = 0, mTotalPage = 0;
	private ViewGroup mRootView;
	private PullToRefreshListView mPullToRefresh;
	private ListView mListView;
	private ImageView mIv_toTop;
	private List<EntitySale> mList_good = new ArrayList<EntitySale>();
	private GoodListAdapter mAdapter;
	private CustomView mCustomView;
	private SecondFragment secondFragment;

	public GoodListFragment(SecondFragment secondFragment) {
		this.secondFragment = secondFragment;
	}

	/**
	 * The one the system makes when it restores the page.
	 */
	public GoodListFragment() {
	}

	/**
	 * Needs the views and the adapter to exist already. Passing false empties the list and lets
	 * the next visible hint fetch again.
	 */
	public void setLoaded(boolean loaded) {
		mList_good.clear();
		mLoaded = loaded;
		mAdapter.notifyDataSetChanged();
		mCustomView.showLoadStateView(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across calls and detached from its old parent first, because a
		// view can have only one parent.
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		} else {
			mRootView = (ViewGroup) inflater.inflate(R.layout.activity_list1, null);
			initView(mRootView);
		}
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is backed by mList_good itself, so changing the list and then calling
		// notifyDataSetChanged updates the screen.
		mAdapter = new GoodListAdapter(getActivity(), mList_good);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !mLoaded) {
			mPageNum = 0;
			mPageNumTemp = 0;
			// Falls back to -1 when the argument is absent. getArguments() must not be null here.
			mId = getArguments().getLong(KEY_ID, -1);
			initData();
		}
	}

	private void initData() {
		SaleApi.getInstance().postListSale(SharedPreUtils.getLong("sale_city_id", getActivity
						()), mId, mPageNumTemp, getActivity(),
				new RequestCallBack() {
					@Override
					public void onSuccess(int i, Object object) {
						mLoaded = true;
						mPullToRefresh.onRefreshComplete();
						// The requested page becomes current only after success.
						mPageNum = mPageNumTemp;

						EntityListSale entity = (EntityListSale) object;
						// When the response has no page data, the list and state view stay as they
						// were, but the adapter is still notified.
						if (entity != null && entity.getContent() != null && entity.getContent().getPageData()
								!= null) {
							mTotalPage = entity.getContent().getPageCount();
							List<EntitySale> list = entity.getContent().getPageData();
							// Page 0 replaces the list and later pages append to it. For example,
							// 10 items on page 0 plus 10 on page 1 gives 20 rows.
							if (mPageNum == 0) {
								mList_good.clear();
							}
							mList_good.addAll(list);
							// 2: 空列表, 0: 加载成功
							if (mList_good.size() == 0) {
								mCustomView.showLoadStateView(2, mList_good);
							} else {
								mCustomView.showLoadStateView(0, mList_good);
							}
						}
						mAdapter.notifyDataSetChanged();
						// getActivity() is null once the fragment is detached. The cast requires
						// the host to be MainActivity.
						if (getActivity() != null) {
							((MainActivity) getActivity()).saleRefreshComplete();
						}
					}

					@Override
					public void onFailure(int i, Object object) {
						if (getActivity() != null) {
							((MainActivity) getActivity()).saleRefreshComplete();
						}
						mPullToRefresh.onRefreshComplete();
						secondFragment.mPullToRefresh.onRefreshComplete();
						mCustomView.showLoadStateView(3, mList_good);
					}

					@Override
					public void onNetworkError() {
						if (getActivity() != null) {
							((MainActivity) getActivity()).saleRefreshComplete();
						}
						mPullToRefresh.onRefreshComplete();
						mCustomView.showLoadStateView(3, mList_good);
						secondFragment.mPullToRefresh.onRefreshComplete();
					}
				});
	}

	private void initView(ViewGroup container) {
		container.findViewById(R.id.title_layout).setVisibility(View.GONE);
		mIv_toTop = (ImageView) container.findViewById(R.id.iv_toTop);
		mCustomView = (CustomView) container.findViewById(R.id.customView);
		mCustomView.setLoadStateLinstener(this);
		mPullToRefresh = (PullToRefreshListView) container.findViewById(R.id.pullToRefreshListView);
		// Only the pull-up gesture is enabled on this list.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefresh.setOnRefreshListener(this);

		mListView = mPullToRefresh.getRefreshableView();
		mListView.setId(R.id.id_stickynavlayout_innerscrollview);
		mListView.setDividerHeight(0);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
					totalItemCount) {
				if (mListView.getFirstVisiblePosition() != 0) {
				}
				// The back-to-top button shows once the first visible row is past position 5.
				mIv_toTop.setVisibility(mListView.getFirstVisiblePosition() > 5 ? View.VISIBLE : View.GONE);
			}
		});
		mIv_toTop.setOnClickListener(mNoDoubleClickListener);
	}

	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.iv_toTop:
					mListView.setSelection(0);
					break;
			}
		}
	};

	public void onRefresh() {
		// Same reset as a pull-down: fetch page 0 again.
		mPageNum = 0;
		mPageNumTemp = 0;
		initData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum = 0;
		mPageNumTemp = 0;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNumTemp = mPageNum + 1;
		// With mTotalPage 3 and mPageNum 2, the next page 3 is greater than 2, so no request is
		// sent. After 300 ms the indicator is closed and the last-page toast appears. Before any
		// load, mTotalPage is 0, so page 1 is greater than -1 and is blocked in the same way.
		if (mPageNumTemp > mTotalPage - 1) {
			mPullToRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefresh.onRefreshComplete();
					BdToastUtil.show("已经是最后一页");
				}
			}, 300);
		} else {
			initData();
		}
	}

	@Override
	public void onLoadData() {
		// Only the requested page is reset. mPageNum becomes 0 on success, and then the list is
		// replaced.
		mPageNumTemp = 0;
		initData();
	}
}
