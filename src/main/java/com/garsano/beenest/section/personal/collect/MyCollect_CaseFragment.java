/*
 * Pull-to-refresh list of collected cases, paged through FollowService with CaseListCallback bound
 * to this fragment. It differs from the knowledge list in one way: it requests its first page as
 * soon as the view is built. MyCollectActivity calls the no-argument loadData when this tab is
 * selected, and forwards results with result code 2 here.
 */
package com.garsano.beenest.section.personal.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.personal.FollowService;
import com.garsano.beenest.section.personal.collect.adapter.CaseAdapter;
import com.garsano.beenest.section.personal.collect.model.CaseModel;

import java.util.ArrayList;
import java.util.List;

public class MyCollect_CaseFragment extends BaseFragment implements CustomView.OnLoadStateLinstener,XListViewListener {
	XListView listView;
	CustomView errorView;
	CaseAdapter adapter;
	int pageIndex = 1;
	int pageSize = 10;
	List<CaseModel> caseList;
	private View rootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.xlistview, null);
		listView = (XListView)rootView.findViewById(R.id.xlv);
		errorView = (CustomView)rootView.findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);
		initList();
		return rootView;
	}

	void initList() {
		caseList = new ArrayList<CaseModel>();
		adapter = new CaseAdapter(getActivity(), caseList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// This first request passes isFresh true, while refresh and load-more pass false.
		loadData(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is used directly as the index, with no offset, and the intent is not
		// checked; for example, requestCode 0 removes the first case.
		caseList.remove(requestCode);
		adapter.updateData(caseList);
		if (caseList.size() <= 0) {
			errorView.showLoadStateView(2);
		} else {
			errorView.showLoadStateView(0);
		}
	}

	public void loadData() {
		// A list that is already loaded is redrawn; an empty one is loaded again.
		if(caseList != null && caseList.size() > 0){
			adapter.updateData(caseList);
		}  else {
			listView.startRefresh();
		}
	}

	void loadData(boolean isFresh) {
		FollowService.getInstance().loadCaseList(getActivity(), isFresh, pageIndex, pageSize, new CaseListCallback(this));
	}

	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(false);
		// A refresh restarts from page 1 and leaves loading more disabled.
		pageIndex = 1;
		loadData(false);
	}

	@Override
	public void onLoadMore() {
		// Each load-more asks for the next page of pageSize 10 items.
		pageIndex ++;
		loadData(false);
	}

	@Override
	public void onLoadData() {
		listView.startRefresh();
	}
}
