/*
 * Shows designer search results in a pull-to-refresh list, paging through a search call that takes
 * its keyword from the host activity. onRefresh and onLoadMore set page and loadMode, then call
 * requestData. DesignerResultCallback merges the results into the shared entities list behind the
 * adapter, and it turns load-more on or off. The host is set only in onAttach, so requestData must
 * not run before the fragment is attached.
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
import com.garsano.beenest.section.designer.adapter.DesignerListAdapter;
import com.garsano.beenest.section.designer.entity.DesignerListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师——搜索结果页
 */
public class SearchDesignerFragment extends Fragment implements CustomView.OnLoadStateLinstener,
		XListViewListener {

	XListView listView;
	DesignerListAdapter adapter;
	DesignerHost host;
	List<DesignerListEntity> entities=new ArrayList<DesignerListEntity>();
	private CustomView errorView;
	/**
	 * 0 makes a successful result replace entities, and any other value appends to them; onRefresh
	 * sets 0 and onLoadMore sets 1.
	 */
	private int loadMode=0;
	/**
	 * Page number sent to the search, starting at 1. It is raised before a load-more request and
	 * lowered again by the failure callbacks.
	 */
	private int page = 1;
	private int pageSize = 10;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.xlistview, null);
		initViews(rootView);
		return rootView;
	}

	/**
	 *	初始化布局
	 */
	private void initViews(View view) {
		errorView = (CustomView) view.findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);
		listView = (XListView) view.findViewById(R.id.xlv);
		listView.setXListViewListener(this);
		adapter = new DesignerListAdapter(getActivity(), entities);
		listView.setAdapter(adapter);
		// Load-more stays off until a successful response shows there are more pages.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * 请求数据
	 */
	public void requestData(int serviceType) {
		DesignerResultCallback callback = new DesignerResultCallback();
		DesignerApi.getInstance().
		searchDesigners(getActivity(), callback,
				host.getKeyword(), page, pageSize, serviceType);
	}

	public class DesignerResultCallback implements DesignerApi.DesignerListCallback {

		@Override
		public void onSuccess(int code, String msg,
				List<DesignerListEntity> designers,int rows) {
			// Clearing only on success keeps the old rows on screen while a refresh is running or
			// has failed.
			if(loadMode==0){
				entities.clear();
			}
			if(designers != null){
				entities.addAll(designers);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
			showResult();
			// The page is compared with rows; for example, page 2 with rows 3 keeps load-more on,
			// while page 3 with rows 3 turns it off.
			if (page >= rows) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			listView.stopRefresh();
			listView.stopLoadMore();
			// This undoes the increment from onLoadMore, so the next pull asks for the same page
			// again; page never goes below 1.
			if (page > 1) {
				page--;
			}
			// Rows that are already shown stay in place; only an empty list switches the error
			// view to state 3.
			if (entities.size() > 0) {
			} else {
				errorView.showLoadStateView(3);
			}
		}

		@Override
		public void onError() {
			listView.stopRefresh();
			listView.stopLoadMore();
			if (page > 1) {
				page--;
			}
			if (entities.size() > 0) {
			} else {
				errorView.showLoadStateView(3);
			}
		}
	}
	
	/**
	 * 显示搜索结果
	 */
	public void showResult() {
		adapter.notifyDataSetChanged();
		// The state 2 shown at start-up is reused here for an empty result, together with a
		// no-data toast.
		if (entities.size() > 0) {
			errorView.showLoadStateView(0);
		} else {
			errorView.showLoadStateView(2);
			BdToastUtil.show(getString(R.string.nodata_promt));
		}
	}

	@Override
	public void onRefresh() {
		loadMode=0;
		page = 1;
		requestData(0);
	}

	@Override
	public void onLoadMore() {
		page++;
		loadMode=1;
		requestData(0);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (DesignerHost) activity;
	}

	@Override
	public void onLoadData() {
		// A retry from the error view goes through the list's refresh instead of calling
		// requestData directly.
		listView.startRefresh();
	}
}
