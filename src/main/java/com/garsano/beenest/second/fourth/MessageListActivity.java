/*
 * Shows the messages of one category, named by the NAME extra, as a list requested page by page
 * through FourthApi.postChildListMessage. Pages count from 0. mPage holds the next page to request
 * and grows by one after each usable reply, and mPageCount comes from the server. onResume resets
 * to page 0 and loads, and that is also the first load, because onCreate only builds the views.
 * Load-more is triggered when the last item becomes visible, and it stops once mPage reaches
 * mPageCount. After setIsRead has been called, finish returns RESULT_OK, which makes
 * MessageActivity reload its categories.
 */
package com.garsano.beenest.second.fourth;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.fourth.adapter.MessageListChildAdapter;
import com.garsano.beenest.second.fourth.api.FourthApi;
import com.garsano.beenest.second.fourth.model.EntityChildListMessage;
import com.garsano.beenest.second.fourth.model.EntityChildListPageData;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 :消息列表
 */
public class MessageListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>,
		CustomView.OnLoadStateLinstener {
	/**
	 * Extra keys read in onCreate; MessageActivity puts the category caption under TITLE and its
	 * name under NAME.
	 */
	public static final String TITLE = "title";
	public static final String NAME = "name";
	public static final int REQUEST_DETAIL = 1;

	private String mMyTitle;
	private String mName;

	private PullToRefreshListView mPullToRefresh;
	private ListView mListView;
	private MessageListChildAdapter mAdapter;
	/**
	 * Index of the next page to request, counted from 0.
	 */
	private int mPage = 0;
	/**
	 * Stays 0 until the first reply, so before then the check mPage 0 >= 0 shows the last-page
	 * toast instead of loading.
	 */
	private int mPageCount;
	private List<EntityChildListPageData> mList = new ArrayList<>();
	private CustomView mCustomView;
	/**
	 * Once set to true it is never reset, and only finish reads it.
	 */
	private boolean mIsRead = false;//是否已读

	/**
	 *@描述 :标记已读，关闭时返回RESULT_OK
	 */
	public void setIsRead(){
		// Public so that other code holding this activity can mark the category as read.
		mIsRead = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list1);
		mMyTitle = getIntent().getStringExtra(TITLE);
		mName = getIntent().getStringExtra(NAME);
		// No request here; onResume, which runs right after, starts the first load.
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		TextView tv_title = ((TextView) findViewById(R.id.tv_title));
		tv_title.setText(mMyTitle);

		mCustomView = (CustomView) findViewById(R.id.customView);
		// 空页面
		mCustomView.setEmpty(R.mipmap.ic_xiaoxi, "您还没收到任何消息哦~");
		mCustomView.setLoadStateLinstener(this);
		mCustomView.showLoadStateView(1);

		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		//下拉刷新的两个重写方法
		mPullToRefresh.setOnRefreshListener(this);
		// 上拉监听(即加载更多)
		mPullToRefresh
				.setOnLastItemVisibleListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Load more only while mPage has not reached mPageCount; e.g. with
						// mPageCount 3 pages 0 to 2 are requested.
						if (mPage >= mPageCount) {
							BdToastUtil.show("已经是最后一页！");
						} else {
							initData();
						}
					}
				});

		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);
		mAdapter = new MessageListChildAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		findViewById(R.id.img_back).setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void finish() {
		if(mIsRead){
			// Set before super.finish so the result reaches MessageActivity; otherwise no result
			// is set.
			setResult(RESULT_OK);
		}
		super.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back to the foreground always reloads from page 0, and that reply replaces the
		// list rather than appending to it.
		mPage = 0;
		initData();
	}

	/**
	 * @描述：LoadStateLinstener重写方法
	 */
	@Override
	public void onLoadData() {
		initData();
	}

	/**
	 * @描述：下拉刷新的两个重写方法
	 *
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 0;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// At the last page, the footer is closed after 300 ms and the toast is shown, instead of
		// sending a request.
		if(mPage >= mPageCount){
			mPullToRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefresh.onRefreshComplete();
					BdToastUtil.show("已经是最后一页！");
				}
			},300);
		}else{
			initData();
		}
	}

	/**
	 *@描述 :消息明细列表数据接口
	 */
	private void initData() {
		// Sends the current mPage with the category name; mPage only moves after the reply is
		// handled.
		FourthApi.getInstance().postChildListMessage(this,mPage,mName,new RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, Object resultObject) {
				// 后续 接口回来的数据开始执行下面代码......
				EntityChildListMessage bean = (EntityChildListMessage) resultObject;
				if(bean != null && bean.getContent() != null){
					// Page 0 replaces the rows, and any later page is appended to them.
					if(mPage == 0){
						mList.clear();
					}
					// Refreshed on every usable reply, so a change in the server's page count
					// takes effect at once.
					mPageCount = bean.getContent().getPageCount();
					mList.addAll(bean.getContent().getPageData());
					mAdapter.notifyDataSetChanged();

					if (mList.size() == 0) {
						mCustomView.showLoadStateView(
								2, mList);
					} else {
						mCustomView.showLoadStateView(0,
								mList);
					}
					// For example, with mPageCount 2, loading page 0 makes mPage 1, and loading
					// page 1 makes it 2, which stops load-more.
					mPage++;
				}
				// Reached even when the bean or content is null, so the header always closes on
				// success.
				mPullToRefresh.onRefreshComplete();
			}

			@Override
			public void onFailure(int statusCode, Object resultObject) {
				mPullToRefresh.onRefreshComplete();
				// mPage is left unchanged on failure, so a retry through onLoadData asks for the
				// same page again.
				mCustomView.showLoadStateView(3,
						mList);
			}

			@Override
			public void onNetworkError() {
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(3,
						mList);
			}
		});
	}

}
