/*
 * Shows a list of EntitySpecification items in a pull-to-refresh list that has pulling turned off,
 * and shows the CustomView while that list is empty. Data enters only through refreshData, which
 * refills mIntroduceList in place. The adapter built in onActivityCreated wraps that same list, so
 * notifyDataSetChanged shows the new items. refreshData may run before the views exist: the list
 * is still filled, and initView later sets the CustomView's visibility from the list's size.
 */
package com.garsano.beenest.second.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.first.model.EntitySpecification;
import com.garsano.beenest.second.sale.adapter.GoodDetail_SpecificationAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodDetail_SpecificationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private ListView mListView;
	private PullToRefreshListView mPullToRefresh;
	private CustomView mCustomView;

	private GoodDetail_SpecificationAdapter mAdapter;
	/**
	 * Handed to the adapter by reference, so refreshData must change this list in place rather
	 * than assign a new one, or the adapter would keep showing the old items.
	 */
	private ArrayList<EntitySpecification> mIntroduceList = new ArrayList<EntitySpecification>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.activity_list1, null);

		initView(rootView);
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mListView is already set by initView here; the adapter picks
		// up whatever refreshData has already put in the list.
		mAdapter = new GoodDetail_SpecificationAdapter(getActivity(), mIntroduceList);
		mListView.setAdapter(mAdapter);
	}
	private void initView(ViewGroup rootView) {
		rootView.findViewById(R.id.title_layout).setVisibility(View.GONE);
		mCustomView = (CustomView) rootView.findViewById(R.id.customView);
		mPullToRefresh = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
		// With Mode.DISABLED the user cannot pull this list, so gestures on it do not start the
		// two refresh callbacks below.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefresh.setOnRefreshListener(this);
		mListView = mPullToRefresh.getRefreshableView();
		// The list takes the id R.id.id_stickynavlayout_innerscrollview, so any lookup by that id
		// finds this ListView rather than the pull-to-refresh wrapper.
		mListView.setId(R.id.id_stickynavlayout_innerscrollview);
		// 去除分隔线
		mListView.setDividerHeight(0);

		// This runs at view creation; refreshData shows or hides the load-state view again when
		// the list is filled later.
		if (mIntroduceList.size() == 0) {
			mCustomView.setVisibility(View.VISIBLE);
			mCustomView.showLoadStateView(2);
		} else {
			mCustomView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only hides the refresh indicator after 3000 ms; no data is reloaded.
		mPullToRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefresh.onRefreshComplete();
			}
		}, 3000);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPullToRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefresh.onRefreshComplete();
			}
		}, 3000);
	}

	/**
	 * Works at any point in the lifecycle: the list is always replaced, and the null checks skip
	 * view and adapter updates made before onCreateView or onActivityCreated. For example, an
	 * empty list passed after creation makes mCustomView VISIBLE, but this method does not call
	 * showLoadStateView.
	 */
	public void refreshData(List<EntitySpecification> introduceList) {
		mIntroduceList.clear();
		// introduceList must not be null, or addAll throws NullPointerException. Passing this
		// fragment's own list would leave it empty, because clear runs first.
		mIntroduceList.addAll(introduceList);
		if (mCustomView != null) {
			mCustomView.setVisibility(mIntroduceList.size() == 0 ? View.VISIBLE : View.GONE);
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
