/*
 * Pull-to-refresh list of collected knowledge entries, fetched page by page from FollowService,
 * with KnowledgeListCallback bound to this fragment. pageIndex and pageSize travel with each
 * loadData call. MyCollectActivity calls updateView when this tab is selected, and forwards
 * results with RESULT_OK here so that an uncollected entry can be dropped.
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
import com.garsano.beenest.section.personal.collect.adapter.KnowledgeAdapter;
import com.garsano.beenest.section.personal.collect.model.KnowledgeModel;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment implements CustomView.OnLoadStateLinstener,XListViewListener {

	XListView listView;
	CustomView errorView;
	KnowledgeAdapter adapter;
	List<KnowledgeModel> knowledgeList;
	int pageIndex = 1;
	int pageSize = 10;
	private View rootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.xlistview, null);
		listView = (XListView)rootView.findViewById(R.id.xlv);
		errorView = (CustomView)rootView.findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		// The error view starts in state 2, the same state it returns to when the list becomes
		// empty.
		errorView.showLoadStateView(2);
		initList();
		return rootView;
	}
	
	private void  initList() {
		knowledgeList = new ArrayList<KnowledgeModel>();
		adapter = new KnowledgeAdapter(getActivity(), knowledgeList);
		listView.setAdapter(adapter);
		// Loading more starts disabled, and onRefresh disables it again.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new KnowledgeItemClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null){
			if(data.getIntExtra("concern", 0) == 1){
				// requestCode is read as list position plus one, so requestCode 3 removes index 2;
				// only results carrying "concern" 1 remove anything.
				knowledgeList.remove(requestCode - 1);
				adapter.updateData(knowledgeList);
				if (knowledgeList.size() <= 0) {
					errorView.showLoadStateView(2);
				} else {
					errorView.showLoadStateView(0);
				}
			}
		}

	}

	public void loadData(boolean isFresh) {
		FollowService.getInstance().loadKnowledgeList(getActivity(), isFresh, pageIndex, pageSize, new KnowledgeListCallback(this));
	}

	public void updateView(){
		// An empty list is loaded instead of redrawing the adapter.
		if(knowledgeList != null && knowledgeList.size() <= 0){
			listView.startRefresh();
		}else{
			adapter.updateData(knowledgeList);
		}
	}

	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(false);
		// A refresh restarts from page 1; this call, like load-more, passes isFresh false.
		pageIndex = 1;
		loadData(false);
	}

	@Override
	public void onLoadMore() {
		// For example, after two load-more calls pageIndex is 3, and it is sent with pageSize 10.
		pageIndex ++;
		loadData(false);
	}

	@Override
	public void onLoadData() {
		listView.startRefresh();
	}

}
