/*
 * Lists decoration team search results for the host activity's keyword, with pull-to-refresh and
 * paged load-more. The host is stored as a DesignerHost in onAttach, and loadItems reads its
 * keyword on each request and passes a new DecorationSearchHandler to DesignerApi. onRefresh and
 * onLoadMore set pageIndex and loadMode; the handler then replaces or extends decorations, updates
 * the adapter and state view, and switches load-more using the returned count. No request is made
 * when the view is created, so the first load comes from the host.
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
import com.garsano.beenest.section.decorationTeam.adapter.DecorationListAdapter;
import com.garsano.beenest.section.decorationTeam.entity.DecorationListEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchDecorationTeamFragment extends Fragment implements CustomView.OnLoadStateLinstener,XListViewListener{

	XListView listView;
	DecorationListAdapter adapter;
	List<DecorationListEntity> decorations = new ArrayList<DecorationListEntity>();
	private CustomView errorView;
	DesignerHost host ; 
	// 0: a refresh replaces the list, 1: load more appends to it
	private int loadMode = 0;
	private int pageIndex = 1;
	private int pageSize = 10;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
		View v = inflater.inflate(R.layout.xlistview, null);
		errorView = (CustomView) v.findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);
		
		listView = (XListView) v.findViewById(R.id.xlv);
		listView.setXListViewListener(this);
		adapter = new DecorationListAdapter(getActivity(), decorations);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new DecorationSearchItemListener(this));
		// Unlike the case fragment, no load starts here; SearchActivity.selectDecorationTab makes
		// the first request.
		return v;
	}
	
	public void loadItems(int showloading){
		DecorationSearchHandler handler = new DecorationSearchHandler();
		// The search text comes from the host on every call, so pageIndex and the keyword in use
		// always belong to the same request.
		DesignerApi.getInstance().searchDecorationTeams(getActivity(), handler,host.getKeyword(), pageIndex, pageSize, showloading);
	}
	
	public class DecorationSearchHandler implements DesignerApi.DecorationListCallback{

		@Override
		public void onSuccess(int code, String msg, List<DecorationListEntity> data, int count) {
			// Refresh results (mode 0) replace the list; in mode 1 the page is appended, and a
			// null data list adds nothing.
			if(loadMode==0){
				decorations.clear();
			}
			if(data!=null)
				decorations.addAll(data);
			listView.stopRefresh();
			listView.stopLoadMore();
			refreshView();
			// Example: with pageIndex 1 and count 4, load-more is enabled; once pageIndex reaches
			// 4 it is turned off.
			if(pageIndex>=count){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			listView.stopRefresh();
			listView.stopLoadMore();
			// Steps back the page that onLoadMore had already counted, so a retry asks for it
			// again; it never goes below 1.
			if(pageIndex > 1){
				pageIndex--;
			}
			if(decorations.size()<=0){
				errorView.showLoadStateView(3);
			}
		}

		@Override
		public void onEmpty() {
			listView.stopRefresh();
			listView.stopLoadMore();
			if(pageIndex > 1){
				pageIndex--;
			}
			if(decorations.size()<=0){
				errorView.showLoadStateView(3);
			}
		}
	};
	public void refreshView(){
		adapter.notifyDataSetChanged();
		if(decorations.size() > 0){
			errorView.showLoadStateView(0);
		}else{
			errorView.showLoadStateView(2);
			// An empty list shows state 2 and the no-data toast; any rows show state 0.
			BdToastUtil.show(getString(R.string.nodata_promt));
		}
	}
	
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadMode = 0;
		loadItems(0);
	}
	
	@Override
	public void onLoadMore() {
		pageIndex++;
		loadMode = 1;
		loadItems(0);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires the activity to implement DesignerHost; otherwise the cast throws
		// ClassCastException.
		host = (DesignerHost) activity;
	}
	@Override
	public void onLoadData() {
		listView.startRefresh();
	}
}
