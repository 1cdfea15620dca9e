/*
 * Shows a paged, pull-to-refresh list of projects fetched through FirstApi.qyList and drawn by
 * DyListAdapter from the shared mList. Pulling down and the retry of the load-state view both
 * reset mPage to 0 and fetch again. Pulling up fetches the next page until mPage reaches the page
 * count taken from the first page's answer. Each answer ends the refresh animation and sets the
 * CustomView to the empty, none or error state.
 */
package com.evmevex.qysdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevex.qysdk.adapter.DyListAdapter;
import com.evmevex.qysdk.model.EntityPageData;
import com.evmevex.qysdk.model.EntityQyList;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.first.api.FirstApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 施工现场直播: the signed-in owner's projects with their camera channels, two channels a row;
 * a channel opens its live view. Pages load as the list is pulled.
 */
public class QyListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {
	/**
	 * Next page to ask for; it goes up by one after each successful answer.
	 */
	private int mPage = 0;
	/**
	 * Page count from page 0's answer. It is 0 until that answer arrives, so a pull-up before then
	 * only shows the last-page toast.
	 */
	private int mPageNumber;
	private PullToRefreshListView mPullToRefresh;
	/**
	 * Shared with the adapter, which draws from it; it is changed in place and the adapter is told
	 * afterwards.
	 */
	private ArrayList<EntityPageData> mList = new ArrayList<EntityPageData>();
	private CustomView mCustomView;
	private DyListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list1);
		mCustomView = (CustomView) findViewById(R.id.customView);
		mCustomView.showLoadStateView(CustomView.STATE_ING);
		mCustomView.setLoadStateLinstener(this);
		((TextView) findViewById(R.id.tv_title)).setText("施工现场直播");
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(this);
		adapter = new DyListAdapter(this, mList);
		mPullToRefresh.getRefreshableView().setAdapter(adapter);
		getDataList();
	}

	/** Asks for page mPage; page 0 replaces the list, later pages are added to it. */
	private void getDataList() {
		FirstApi.getInstance().qyList(this, mPage, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object object) {
				// Each of the three callbacks ends the refresh first, so the pull indicator stops
				// whatever the outcome.
				mPullToRefresh.onRefreshComplete();
				EntityQyList.Content content = ((EntityQyList) object).getContent();
				if (mPage == 0) {
					mPageNumber = content.getPageCount();
					mList.clear();
				}
				mList.addAll(content.getPageData());
				adapter.notifyDataSetChanged();
				// mPage counts the pages received. After page 0 it is 1, so with a pageCount of 3
				// pull-up asks for pages 1 and 2, then stops.
				mPage++;
				if (mList.isEmpty()) {
					mCustomView.showLoadStateView(CustomView.STATE_EMPTY);
				} else {
					mCustomView.showLoadStateView(CustomView.STATE_NONE);
				}
			}

			@Override
			public void onFailure(int code, Object object) {
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(CustomView.STATE_ERROR, mList);
				BdToastUtil.show(((EntityBase) object).getMsg());
			}

			@Override
			public void onNetworkError() {
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(CustomView.STATE_ERROR, mList);
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 0;
		getDataList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mPage >= mPageNumber) {
			BdToastUtil.show("已经是最后一页！");
			// Posted so that the refresh ends after this callback has returned.
			mPullToRefresh.post(new Runnable() {
				@Override
				public void run() {
					mPullToRefresh.onRefreshComplete();
				}
			});
		} else {
			getDataList();
		}
	}

	@Override
	public void onLoadData() {
		// A retry from the load-state view starts again from page 0, just as a pull-down does.
		mPage = 0;
		getDataList();
	}
}
