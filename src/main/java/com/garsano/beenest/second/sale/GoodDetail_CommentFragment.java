/*
 * Shows the comment tab of a goods detail page, and pages through the comments with pull-up from
 * the end. The host GoodDetailActivity fetches each page through its initData and pushes it in
 * with refreshData. refreshData replaces the shown list and counts pages in pageNum. pageNum is
 * compared with the host's commentsTotalPageNumber to stop paging. Scrolling the list away from
 * its top disables the host's own pull-to-refresh.
 */
package com.garsano.beenest.second.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.sale.adapter.GoodDetail_CommentAdapter;
import com.garsano.beenest.second.third.model.EntityEvaluation;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级商品页面的——中间导航的评论模块
 */
public class GoodDetail_CommentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

	public PullToRefreshListView mPullToRefresh;
	private ListView mListView;
	private GoodDetail_CommentAdapter mAdapter;

	private List<EntityEvaluation> mEvaluationList = new ArrayList<EntityEvaluation>();
	private CustomView mCustomView;
	private GoodDetailActivity activity;
	/**
	 * Set to true by the first refreshData; nothing in this class reads it.
	 */
	public boolean mIsLoad = false;
	/**
	 * Number of pages received through refreshData, starting at 0.
	 */
	public int pageNum = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a GoodDetailActivity, because the cast and the later calls to initData
		// and commentsTotalPageNumber depend on it.
		activity = (GoodDetailActivity) getActivity();
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(
				R.layout.activity_list1, null);
		initView(viewGroup);
		return viewGroup;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter exists only from here on, so refreshData must not run before
		// onActivityCreated.
		mAdapter = new GoodDetail_CommentAdapter(this.getActivity(), mEvaluationList);
		mListView.setAdapter(mAdapter);
	}

	private void initView(ViewGroup viewGroup) {
		viewGroup.findViewById(R.id.title_layout).setVisibility(View.GONE);
		CustomView customView = (CustomView)viewGroup.findViewById(R.id.customView);
		customView.setVisibility(View.GONE);

		mCustomView = (CustomView)viewGroup.findViewById(R.id.customView);

		mPullToRefresh = (PullToRefreshListView) viewGroup.findViewById(R.id.pullToRefreshListView);
		// Only the pull-up gesture is enabled, and it drives loading of the next page.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefresh.setOnRefreshListener(this);
		mListView = mPullToRefresh.getRefreshableView();

		// This id lets the lookup at the end of initView find this same ListView.
		mListView.setId(R.id.id_stickynavlayout_innerscrollview);
		mListView.setDividerHeight(0);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When the first visible row is not row 0, the host's pull-to-refresh is set to
				// DISABLED; nothing in this class enables it again.
				if(mListView.getFirstVisiblePosition() != 0
						&& getActivity() instanceof GoodDetailActivity){
					GoodDetailActivity activity = (GoodDetailActivity) getActivity();
					activity.getmPullToRefresh().setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		});
		mListView = (ListView) viewGroup.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mListView.setDividerHeight(0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPullToRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefresh.onRefreshComplete();
			}
		}, 3000);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with 3 total pages, the fourth pull sees pageNum 3 > 2 and shows the last-page
		// toast after 300 ms. With pageNum 2, the host loads another page.
		if(pageNum>activity.commentsTotalPageNumber-1){
			mPullToRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					BdToastUtil.show("已经是最后一页！");
					mPullToRefresh.onRefreshComplete();
				}
			}, 300);
		}else{
			activity.initData();
		}
	}

	public void refreshData(List<EntityEvaluation> evaluationList) {
		// Each page replaces the previous one rather than being appended, and the list instance is
		// kept because the adapter holds it.
		mEvaluationList.clear();
		
		pageNum++;
		
		mEvaluationList.addAll(evaluationList);
		mAdapter.notifyDataSetChanged();
		mIsLoad = true;
	}

}
