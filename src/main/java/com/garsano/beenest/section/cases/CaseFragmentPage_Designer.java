/*
 * Lists designer case entries in a pull-to-refresh list, loading them page by page from CaseApi
 * with the stored filters. The first request goes out from onCreateView, later ones from onRefresh
 * and onLoadMore through loadCases. A DesignerListLoadCallback handles every response, using
 * pageIndex and loadMode to clear or extend caseList, redraw through refreshViews and switch
 * pulling up on or off. Failures roll pageIndex back so the same page is asked for next time.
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

/**@description 案例_设计师*/
public class CaseFragmentPage_Designer extends Fragment implements CustomView.OnLoadStateLinstener,XListViewListener{

	View rootView;
	XListView listView;
	private CustomView errorView;
	private com.garsano.beenest.section.cases.adapter.DesignerCaseListAdapter adapter;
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
	
	public static CaseFragmentPage_Designer newInstance(int pageType){
		CaseFragmentPage_Designer page=new CaseFragmentPage_Designer();
		page.pageType = pageType;
		return page;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.xlistview, null);
		// Created before initViews because the adapter is built from this list there.
		caseList = new ArrayList<CaseListEntity>();
		initViews(); 
		loadCases(1);
		return rootView;
	}
	
	private void initViews() {
		errorView = (CustomView) rootView.findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);
		
		listView = (XListView) rootView.findViewById(R.id.xlv);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a successful response shows pageIndex below maxPage.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new DesignerPageItemClickListener(this));
		adapter = new com.garsano.beenest.section.cases.adapter.DesignerCaseListAdapter(getActivity(),caseList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
	
	private void loadCases(int requestType){
		DesignerListLoadCallback callback = new DesignerListLoadCallback();
		
		// keyword "0" is replaced by an empty string before sending; category, style and area go
		// through as stored, including null when setFilters was never called.
		CaseApi.getInstance().requestCaseList(getActivity(), callback, pageType,
				keyword.equals("0")?"":keyword,
				category, style, area,
				pageIndex, pageSize, requestType);
	}
	
	public void refreshViews(){
		adapter.notifyDataSetChanged();
		// State 0 is shown once any rows exist, state 2 when the list is empty.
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
		// A page number is reserved before the response; if the request fails, the callback gives
		// it back.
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
	
	public class DesignerListLoadCallback implements CaseApi.CaseListCallback{
		@Override
		public void onLoadSuccess(int page, String msg, List<CaseListEntity> caseListEntity,	int maxPage){
			
			listView.stopRefresh();
			listView.stopLoadMore();
			
			// loadMode starts at 0, so the first response also takes this path and fills the empty
			// list.
			if(loadMode==0){
				pageIndex = 1;
				caseList.clear();
			}
			caseList.addAll(caseListEntity);
			refreshViews();
			
			// pageIndex equal to or past maxPage means the last page is shown, so pulling up is
			// disabled.
			if(pageIndex>=maxPage){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
		}

		@Override
		public void onLoadFailure(int page, String msg) {
			if(pageIndex>1){
				pageIndex--;
			}
			// State 3 appears only when nothing has loaded yet; rows already shown stay visible
			// after a failed load-more.
			if(caseList.size()<=0){
				errorView.showLoadStateView(3);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}

		@Override
		public void onLoadError() {
			// Never goes below 1, so a failed refresh keeps page 1 and a failed load-more returns
			// to the last loaded page.
			if(pageIndex>1){
				pageIndex--;
			}
			if(caseList.size()<=0){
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
