/*
 * Shows a list of 3D scene items taken from MyApplication's shared list when the screen is
 * created. mList is filled once in onCreate and shown through M3DListAdapter. Pull gestures are
 * disabled, and the refresh and reload callbacks have no body, so none of the shown code reloads
 * the list. The back icon in the title bar closes the screen.
 */
package com.garsano.beenest.second.first;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.first.adapter.M3DListAdapter;
import com.garsano.beenest.second.first.model.Entity3DItem;

import java.util.ArrayList;

/**
 * 3D实景的界面
 */
public class Video3DLsitActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {
	/**
	 * Compared against mPageNumber when the last list item becomes visible.
	 */
	private int mPage = 0;
	// 上拉刷新控件
	private PullToRefreshListView mPullToRefresh;
	public ListView mListView;
	private int mPageNumber;
	private ArrayList<Entity3DItem> mList = new ArrayList<Entity3DItem>();
	private CustomView mCustomView;
	private M3DListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list1);
		// Entries are copied at creation time, so items added to the application list afterwards
		// are not shown here.
		mList.addAll(MyApplication.getInstance().getM3dList());
		mCustomView = (CustomView) findViewById(R.id.customView);
		mCustomView.showLoadStateView(0);
		mCustomView.setLoadStateLinstener(this);
		View view = findViewById(R.id.title_layout);
		view.findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		((TextView)view.findViewById(R.id.tv_title)).setText("3D实景");
		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// DISABLED turns off both pull directions, so gestures do not trigger the
		// OnRefreshListener2 callbacks.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefresh
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// The toast appears only once mPage is greater than mPageNumber; equal
						// values show nothing.
						if (mPage > mPageNumber) {
							BdToastUtil.show("已经是最后一页！");
						}
					}
				});
		mPullToRefresh.setOnRefreshListener(this);
		mListView = mPullToRefresh.getRefreshableView();
		adapter = new M3DListAdapter(this, mList);
		mListView.setAdapter(adapter);
		// Removes the divider between rows.
		mListView.setDividerHeight(0);
	}

	/**
	 * Left empty; pulling is disabled in onCreate.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	/**
	 * 点击监听
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.img_back:
				finish();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Reload callback registered with mCustomView through setLoadStateLinstener; it has no body.
	 */
	@Override
	public void onLoadData() {
		
	}

}
