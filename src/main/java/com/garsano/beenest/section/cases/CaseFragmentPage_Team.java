/*
 * Lists team case entries in a pull-to-refresh list, requested from CaseApi one page at a time.
 * onCreateView inflates the layout and issues the first load, and list gestures call onRefresh or
 * onLoadMore, which set pageIndex and loadMode before calling loadCases. The TeamListLoadCallback
 * created for each request reads those fields when the response comes back, replacing or appending
 * rows in caseList and enabling pulling up only while pages remain.
 */
package com.garsano.beenest.section.cases;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garsano.beenest.R;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.cases.adapter.CaseListAdapter2;
import com.garsano.beenest.section.cases.entity.CaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class CaseFragmentPage_Team extends Fragment implements CustomView.OnLoadStateLinstener,XListViewListener{

	View rootView;
	XListView listView;
	private CustomView errorView;
	private CaseListAdapter2 adapter;
	List<CaseListEntity> caseList;
	private String keyword = "";
	private String region = "全国";
	private String category;
	private String style;
	private String area;
	
	int pageType = 0;
	private int pageIndex = 1;
	private int pageSize = 10;
	private int loadMode = 0;//加载模式：0-下拉刷新，1-上拉加载更多
	
	public static CaseFragmentPage_Team newInstance(int pageType){
		CaseFragmentPage_Team page=new CaseFragmentPage_Team();
		page.pageType = pageType;
		return page;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.xlistview, null);
		// The adapter built in initViews takes this list, so it is created first.
		caseList = new ArrayList<CaseListEntity>();
		initViews(); 
		// The first load passes request type 1, unlike the 0 sent by onRefresh and onLoadMore.
		loadCases(1);
		return rootView;
	}
	
	private void initViews() {
		errorView = (CustomView) rootView.findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		// Starts in the same state refreshViews uses for an empty list.
		errorView.showLoadStateView(2);
		
		listView = (XListView) rootView.findViewById(R.id.xlv);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new TeamPageItemClickListener(this));
		adapter = new CaseListAdapter2(getActivity(),caseList);
		listView.setAdapter(adapter);
		// Pauses image loading only during a fling, not during a normal scroll.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
	
	private void loadCases(int requestType){
		TeamListLoadCallback callback = new TeamListLoadCallback();
		
		// Filters saved by setFilters reach the server only through this call; a "0" keyword
		// becomes an empty string.
		CaseApi.getInstance().requestCaseList(getActivity(), callback, pageType,
				keyword.equals("0")?"":keyword,
				category, style, area,
				pageIndex, pageSize, requestType);
	}
	
	public void refreshViews(){
		adapter.notifyDataSetChanged();
		if (caseList.size()>0) {
			errorView.showLoadStateView(0);
		}else{
			errorView.showLoadStateView(2);
		}
	}
	
	public void stopRefresh(){
		if(listView!=null){
			listView.startRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// Resets to the first page, and loadMode 0 makes the callback clear the old rows.
		this.pageIndex = 1;
		this.loadMode = 0;
		loadCases(0);
	}
	@Override
	public void onLoadMore() {
		this.pageIndex++;
		this.loadMode = 1;
		loadCases(0);
	}
	
	public void setFilters(String keyword, String region,String category, String style, String area) {
		this.keyword = keyword;
		this.region = region;
		this.category = category;
		this.style = style;
		this.area = area;
	}
	
	public void setPageType(int pageType){
		this.pageType = pageType;
	}
	
	public class TeamListLoadCallback implements CaseApi.CaseListCallback{
		@Override
		public void onLoadSuccess(int page, String msg, List<CaseListEntity> caseListEntity,	int maxPage){
			
			listView.stopRefresh();
			listView.stopLoadMore();
			
			if(loadMode==0){
				pageIndex = 1;
				caseList.clear();
			}
			// Rows are appended after the optional clear, so a load-more of page 2 adds ten new
			// entries below the first ten when pageSize is 10.
			caseList.addAll(caseListEntity);
			refreshViews();
			
			if(pageIndex>=maxPage){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
		}

		@Override
		public void onLoadFailure(int page, String msg) {
			// Steps pageIndex back after a failed load-more, e.g. from 3 to 2, keeping it at the
			// last page that loaded.
			if(pageIndex>1){
				pageIndex--;
			}
			if(caseList.size()<=0){
				errorView.showLoadStateView(3);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}

		@Override
		public void onLoadError() {
			if(pageIndex>1){
				pageIndex--;
			}
			// State 3 is shown only when the list is empty.
			if(caseList.size()<=0){
				errorView.showLoadStateView(3);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
	
	@Override
	public void onLoadData() {
		// errorView calls this through the listener registered in initViews, and it answers by
		// starting the list's refresh.
		listView.startRefresh();
	}
}
