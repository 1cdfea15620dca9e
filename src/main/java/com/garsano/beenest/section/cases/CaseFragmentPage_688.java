/*
 * Lists case entries of one page type in a pull-to-refresh list, fetched page by page from CaseApi
 * with the current filters. onCreateView builds the views and sends the first request, and pulling
 * down or up goes through onRefresh or onLoadMore into loadCases. Each response lands in a
 * ListLoadCallback, which reads the shared pageIndex and loadMode to replace or extend caseList
 * and to decide whether more pages can be pulled.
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
import com.garsano.beenest.section.cases.entity.CaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class CaseFragmentPage_688 extends Fragment implements CustomView.OnLoadStateLinstener,XListViewListener{

	View rootView;
	XListView listView;
	private CustomView errorView;
	private com.garsano.beenest.section.cases.adapter.CaseListAdapter adapter;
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
	
	public static CaseFragmentPage_688 newInstance(int pageType){
		CaseFragmentPage_688 page=new CaseFragmentPage_688();
		page.pageType = pageType;
		return page;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.xlistview, null);
		// caseList must exist before initViews, which passes it to the adapter; at this point it
		// is still null.
		caseList = new ArrayList<CaseListEntity>();
		initViews(); 
		// Only this first request passes 1 as the request type; onRefresh and onLoadMore pass 0.
		loadCases(1);
		return rootView;
	}
	
	private void initViews() {
		errorView = (CustomView) rootView.findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		// refreshViews also shows state 2 for an empty list, so the view starts in the empty state
		// until a response arrives.
		errorView.showLoadStateView(2);
		
		listView = (XListView) rootView.findViewById(R.id.xlv);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new CasePageItemClickListener(this));
		adapter = new com.garsano.beenest.section.cases.adapter.CaseListAdapter(getActivity(),caseList);
		listView.setAdapter(adapter);
		// Image loading keeps going during an ordinary scroll and pauses only while the list is
		// flung.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
	
	private void loadCases(int requestType){
		ListLoadCallback callback = new ListLoadCallback();
		
		// A keyword of "0" is sent as an empty string; values from setFilters take effect only
		// here, on the next request.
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
		this.pageIndex = 1;
		this.loadMode = 0;
		loadCases(0);
	}
	@Override
	public void onLoadMore() {
		// Raised before the request so the callback can compare it with maxPage; failure callbacks
		// lower it again.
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
	
	public class ListLoadCallback implements CaseApi.CaseListCallback{
		@Override
		public void onLoadSuccess(int page, String msg, List<CaseListEntity> caseListEntity,	int maxPage){
			
			listView.stopRefresh();
			listView.stopLoadMore();
			
			// Refresh mode drops the old rows and restarts at page 1, while load-more mode appends
			// to them.
			if(loadMode==0){
				pageIndex = 1;
				caseList.clear();
			}
			caseList.addAll(caseListEntity);
			refreshViews();
			
			// For example, pageIndex 3 with maxPage 3 turns pulling up off, while pageIndex 2
			// leaves it on.
			if(pageIndex>=maxPage){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
		}

		@Override
		public void onLoadFailure(int page, String msg) {
			// Undoes onLoadMore's increment, so a failed page 2 leaves pageIndex at 1 and the next
			// pull-up asks for page 2 again.
			if(pageIndex>1){
				pageIndex--;
			}
			if(caseList!=null&&caseList.size()<=0){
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
			if(caseList!=null&&caseList.size()<=0){
				errorView.showLoadStateView(3);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
	
	@Override
	public void onLoadData() {
		listView.startRefresh();
	}
}
