/*
 * Lists case search results for the keyword of its host activity, with pull-to-refresh and paged
 * load-more. onAttach stores the activity as a DesignerHost, and every loadCases call reads
 * host.getKeyword() and sends a new CaseSearchHandler to DesignerApi. onRefresh and onLoadMore set
 * pageIndex and loadMode; the handler replaces or extends cases, updates the adapter and state
 * view, and sets the load-more switch from the returned count. SearchActivity also calls loadCases
 * and starts listView's refresh directly.
 */
package com.garsano.beenest.section.find;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.cases.adapter.CaseListAdapter2;
import com.garsano.beenest.section.cases.entity.CaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchCaseFragment extends Fragment implements CustomView.OnLoadStateLinstener,XListViewListener{
	XListView listView;
	CaseListAdapter2 adapter;
	List<CaseListEntity> cases = new ArrayList<CaseListEntity>();
	private CustomView errorView;
	/**
	 * Set in onAttach; it has to be present before any request, because loadCases reads the
	 * keyword from it.
	 */
	DesignerHost host ; 
	// 0: a refresh replaces the list, 1: load more appends to it
	private int loadMode = 0;
	private int pageIndex = 1;
	private int pageSize = 10;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle bundle) {
		View v = inflater.inflate(R.layout.xlistview, null);
		errorView = (CustomView) v.findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);
		
		listView = (XListView) v.findViewById(R.id.xlv);
		listView.setXListViewListener(this);
		adapter = new CaseListAdapter2(getActivity(), cases);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new CaseSearchItemListener(this));
		// The first load runs while the view is built; onAttach has already run by then, so host
		// is set.
		loadCases(1);
		return v;
	}
	
	
	public void loadCases(int showloading){
		CaseSearchHandler handler = new CaseSearchHandler();
		// The keyword is read at request time, so a refresh picks up whatever the host's search
		// box holds.
		DesignerApi.getInstance().searchCases(getActivity(), handler,host.getKeyword(), pageIndex, pageSize, showloading);
	}
	
	public class CaseSearchHandler implements DesignerApi.CaseSearchCallback{

		@Override
		public void onSuccess(int code, String msg, List<CaseListEntity> data, int count) {
			// A null data list leaves cases as it is, but a refresh still clears the old rows.
			if(cases!=null&&loadMode==0){
				cases.clear();
			}
			if(data!=null)
				cases.addAll(data);
			listView.stopRefresh();
			listView.stopLoadMore();
			refreshView();
			if(pageIndex>=count){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			// Undoes the page increase from onLoadMore, so the next pull asks for the same page;
			// pageIndex stays at least 1.
			if(pageIndex > 1){
				pageIndex--;
			}
			listView.stopRefresh();
			listView.stopLoadMore();
			if(cases.size()<=0){
				errorView.showLoadStateView(3);
			}
		}

		@Override
		public void onEmpty() {
			if(pageIndex > 1){
				pageIndex--;
			}
			listView.stopRefresh();
			listView.stopLoadMore();
			if(cases.size()<=0){
				errorView.showLoadStateView(3);
			}
		}
	};
	
	public void refreshView(){
		adapter.notifyDataSetChanged();
		if(cases.size() > 0){
			errorView.showLoadStateView(0);
		}else{
			errorView.showLoadStateView(2);
			// Unlike the case list screen, an empty result here also shows the no-data toast.
			BdToastUtil.show(getString(R.string.nodata_promt));
		}
	}
	
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadMode = 0;
		loadCases(0);
	}
	
	@Override
	public void onLoadMore() {
		pageIndex++;
		loadMode = 1;
		loadCases(0);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casting throws ClassCastException if the hosting activity does not implement
		// DesignerHost.
		host = (DesignerHost) activity;
	}
	@Override
	public void onLoadData() {
		listView.startRefresh();
	}
	
}
