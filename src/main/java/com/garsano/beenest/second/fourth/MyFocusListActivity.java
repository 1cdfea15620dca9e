/*
 * Shows the user's followed list, requested page by page through FourthApi.postListFocus with
 * pages counted from 1. mPageNumTemp is the page sent in the request. It is copied into mPageNum,
 * the last page received, only when the request succeeds, so after a failure the next load-more
 * asks for the same page again. mLoading is true while a request is outstanding, and the load-more
 * paths skip starting another request during that time. A pull-down, a retry from the CustomView,
 * or RESULT_OK for REQUEST_DETAIL all reset both page fields to 1, so the next reply replaces the
 * list.
 */
package com.garsano.beenest.second.fourth;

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
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.fourth.adapter.MyFocusListAdapter;
import com.garsano.beenest.second.fourth.api.FourthApi;
import com.garsano.beenest.second.fourth.model.EntityFocus;
import com.garsano.beenest.second.fourth.model.EntityListFocus;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 :我的关注列表
 */
public class MyFocusListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,CustomView.OnLoadStateLinstener{
	/**
	 * The only request code that onActivityResult reacts to.
	 */
	public static final int REQUEST_DETAIL = 1;

	private PullToRefreshListView mPullToRefresh;
	private ListView mListView;
	private MyFocusListAdapter mAdapter;
	private int mPageNum = 1;
	/**
	 * Page sent by initData; the load-more paths set it to mPageNum + 1.
	 */
	private int mPageNumTemp = 1;
	/**
	 * Starts at 1, so before the first reply a load-more computes page 2, which is greater than 1,
	 * and shows the last-page toast.
	 */
	private int mTotalPage = 1;
	private List<EntityFocus> mList_focus = new ArrayList<EntityFocus>();
	private CustomView mCustomView;
	/** True while a list request is outstanding. */
	private boolean mLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list1);
		initView();
		initData();
	}

	/**
	 * 请求关注列表
	 */
	private void initData() {
		// Cleared in every callback; each load-more path checks it first.
		mLoading = true;
		FourthApi.getInstance().postListFocus(mPageNumTemp,mActivity, new RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, Object resultObject) {
				mLoading = false;
				mPullToRefresh.onRefreshComplete();
				// Committed as soon as the call succeeds. For example, if page 3 is requested
				// while mPageNum is 2, mPageNum becomes 3; after a failure it stays 2, and the
				// next load-more asks for page 3 again.
				mPageNum = mPageNumTemp;
				EntityListFocus bean = (EntityListFocus) resultObject;
				// If any of the three values is null, the list, mTotalPage and the load state are
				// left as they were.
				if (bean != null && bean.getContent() != null && bean.getContent().getConcernList() != null) {
					mTotalPage = bean.getContent().getPageNumber();
					List<EntityFocus> list = bean.getContent().getConcernList();
					// Page 1 replaces the rows, and any later page is appended to them.
					if(mPageNum == 1){
						mList_focus.clear();
					}
					mList_focus.addAll(list);
					mAdapter.notifyDataSetChanged();

					if(mList_focus.size() == 0){
						mCustomView.showLoadStateView(
								2, mList_focus);
					}else{
						mCustomView.showLoadStateView(0,
								mList_focus);
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Object resultObject) {
				mLoading = false;
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(3, mList_focus);
			}

			@Override
			public void onNetworkError() {
				mLoading = false;
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(3, mList_focus);
			}
		});
	}



	/**
	 *@描述 :返回RESULT_OK时从第一页重新刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
				case REQUEST_DETAIL:
					// Both fields are reset before the refresh starts, so its reply clears the
					// list instead of appending to it.
					mPageNum = 1;
					mPageNumTemp = 1;
					mPullToRefresh.autoPullRefreshing();

					break;

				default:
					break;
			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("我的关注");

		mCustomView = (CustomView) findViewById(R.id.customView);
		// 空页面
		mCustomView.showLoadStateView(1);
		mCustomView.setEmpty(R.mipmap.ic_car, "还没有关注的人，快去添加吧~");
		mCustomView.setLoadStateLinstener(this);

		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// BOTH lets a pull-up reach onPullUpToRefresh, in addition to the last-item listener
		// below.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(this);
		// 上拉加载更多的监听
		mPullToRefresh
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// This keeps repeated end-of-list events during one request from asking
						// for the next page twice.
						if (mLoading) {
							return;
						}
						// For example, with mPageNum 2 and mTotalPage 2 the next page would be 3,
						// which exceeds 2, so the toast is shown instead.
						mPageNumTemp = mPageNum + 1;
						if (mPageNumTemp > mTotalPage) {
							BdToastUtil.show("已经是最后一页！");
						} else {
							initData();
						}
					}
				});

		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);
		mAdapter = new MyFocusListAdapter(mActivity, mList_focus);
		mListView.setAdapter(mAdapter);

		mPullToRefresh.setVisibility(View.VISIBLE);

		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum = 1;
		mPageNumTemp = 1;
		initData();
	}

	/**
	 * @描述 :加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mLoading) {
			// The outstanding request completes the footer when its reply arrives.
			return;
		}
		mPageNumTemp = mPageNum + 1;
		if(mPageNumTemp > mTotalPage){
			// No request is sent; the footer is closed after 300 ms and the last-page toast is
			// shown.
			mPullToRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefresh.onRefreshComplete();
					BdToastUtil.show("已经是最后一页！");
				}
			},300);
		}else{
			initData();
		}
	}

	/**
	 *@描述 重新加载（空页面时的重写方法）
	 */
	@Override
	public void onLoadData() {
		// Retry from the empty or error page always restarts at page 1.
		mPageNum = 1;
		mPageNumTemp = 1;
		initData();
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

}
