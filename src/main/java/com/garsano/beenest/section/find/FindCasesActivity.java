/*
 * Shows a paged, pull-to-refresh list of cases filtered by area, keyword and tag, with a filter
 * dialog opened from the title bar. Every request goes through loadCases, which reads the shared
 * pageIndex, selectedId, keyword and filterTag fields and hands a fresh CaseListHandler to
 * DesignerApi. onRefresh and onLoadMore set pageIndex and loadMode before each request, and the
 * handler uses loadMode to replace or extend cases, then updates the adapter, the state view and
 * the load-more switch. A city picked in SelectCityActivity comes back through onActivityResult
 * and is passed on to the filter dialog.
 */
package com.garsano.beenest.section.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.dialog.FilterDialog;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.section.cases.adapter.CaseListAdapter2;
import com.garsano.beenest.section.cases.entity.CaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class FindCasesActivity extends BaseActivity implements View.OnClickListener,CustomView.OnLoadStateLinstener,XListViewListener{

	private XListView listView;
	private CaseListAdapter2 adapter;
	List<CaseListEntity> cases = new ArrayList<CaseListEntity>();
	// 0: a refresh replaces the list, 1: load more appends to it
	int loadMode = 0;
	private TextView titleView;
	private CustomView errorView;
	private ImageView leftButton,rightButton;
	
	/**
	 * Must run after setContentView, because every lookup here reads the inflated layout; the
	 * adapter is bound to the same cases list the handler later changes in place.
	 */
	public void initViews(){
		errorView = (CustomView) findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);
		leftButton = (ImageView) findViewById(R.id.btn_left);
		rightButton = (ImageView) findViewById(R.id.btn_right_img);
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (XListView) findViewById(R.id.xlv);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		adapter = new CaseListAdapter2(this, cases);
		listView.setAdapter(adapter);
		// Universal Image Loader keeps loading images during a normal scroll (false) and pauses
		// only while the list is flinging (true).
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true));
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.find_cases_activity);
		initViews();
		titleView.setText("找案例");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.btn_shaixuan);
		listView.setXListViewListener(this);
		// Load-more stays off until the first successful response shows there is another page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new CaseItemClickListener(this));
		// The first load passes 1 for showLoading; refresh and load-more pass 0.
		loadCases(1);
		
		filterDialog = new FilterDialog(this,new FilterSelectListener(this));
		filterDialog.setItemVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
		filterDialog.initData();
	}
	
	int pageIndex = 1;
	private int pageSize = 10;
	String selectedId ="", keyword = "",filterTag="";
	
	final void loadCases(int showLoading){
		CaseListHandler handler = new CaseListHandler();
		// An area id of "-1" or "0" is sent as an empty string; for example, a city result with no
		// id extra becomes "0" through the 0L default and so sends no area.
		String areaId = selectedId.equals("-1")||selectedId.equals("0")?"":selectedId;
		DesignerApi.getInstance().getCaseList(this, handler, areaId, keyword, filterTag, pageIndex, pageSize,showLoading);
	}
	
	public class CaseListHandler implements DesignerApi.CaseListCallback{
		
		@Override
		public void onSuccess(int code, String msg, List<CaseListEntity> data, int count) {
			// After a refresh (mode 0) the old rows are dropped before the new page is added; in
			// mode 1 the page is appended.
			if(loadMode == 0){
				cases.clear();
			}
			cases.addAll(data);
			listView.stopRefresh();
			listView.stopLoadMore();
			refreshView();
			// Load-more stays on only while pageIndex is below count: with pageIndex 2 and count 3
			// it is enabled, and at pageIndex 3 it is turned off.
			if(pageIndex>=count){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			// onLoadMore has already advanced pageIndex, so this step steps back to let the next
			// pull ask for the same page again; it never goes below 1.
			if(pageIndex > 1){
				pageIndex--;
			}
			listView.stopRefresh();
			listView.stopLoadMore();
			// State 3 is shown only when nothing is held yet, so rows that are already loaded stay
			// visible after a failed page.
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
	
	/**
	 * Notifies the adapter first, then shows state 0 when there are rows and state 2 when the list
	 * is empty.
	 */
	public void refreshView(){
		adapter.notifyDataSetChanged();
		if(cases.size() > 0){
			errorView.showLoadStateView(0);
		}else{
			errorView.showLoadStateView(2);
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
		// The page number is raised before the request; the failure and empty callbacks undo this.
		pageIndex++;
		loadMode = 1;
		loadCases(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 20 is used; the numeric city id is stored as a string
		// so loadCases can compare it with "-1" and "0".
		if(resultCode == Activity.RESULT_OK && requestCode ==20){
			selectedId = "" + data.getLongExtra(SelectCityActivity.KEY_CITY_ID, 0L);
			region = "" + data.getStringExtra(SelectCityActivity.KEY_CITY_NAME);
			filterDialog.setSelection(region,selectedId);
		}
	}
	private String region = "全国";
	FilterDialog filterDialog;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_left:
				finish();
				break;
			case R.id.btn_right_img:
				// The same item visibilities as in onCreate are set again each time, before the
				// dialog is shown.
				filterDialog.setItemVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
				filterDialog.show();
				break;
		}
	}

	/**
	 * Called from the state view's listener; it starts the list's refresh.
	 */
	@Override
	public void onLoadData() {
		listView.startRefresh();
	}

}
