/*
 * Shows the message categories in a pull-to-refresh list and loads them all in one request through
 * FourthApi.postListMessage, with no paging. initData refills mList_message in place, and mAdapter
 * reads that same list. Each reply also sets the CustomView state: 0 when there are rows, 2 when
 * the list is empty, and 3 on failure or network error. Tapping a row opens MessageListActivity
 * for that category. When that screen closes with RESULT_OK, the list is reloaded. While the
 * activity exists it is registered on MyApplication, and onDestroy clears that registration.
 */
package com.garsano.beenest.second.fourth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.fourth.adapter.MessageListAdapter;
import com.garsano.beenest.second.fourth.api.FourthApi;
import com.garsano.beenest.second.fourth.model.EntityListMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 :消息类别列表
 */
public class MessageActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>,
		CustomView.OnLoadStateLinstener {
	/**
	 * Request code for the per-category screen; onActivityResult reloads only when this code comes
	 * back together with RESULT_OK.
	 */
	public static final int REQUEST_DETAIL = 1;

	private PullToRefreshListView mPullToRefresh;
	private ListView mListView;
	private MessageListAdapter mAdapter;
	/**
	 * Shared with mAdapter and only cleared and refilled, never replaced, so notifyDataSetChanged
	 * is enough to redraw the rows.
	 */
	private List<EntityListMessage.Data> mList_message = new ArrayList<EntityListMessage.Data>();
	private CustomView mCustomView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list1);
		// Paired with the null set in onDestroy, so the application drops its reference once this
		// activity is destroyed.
		MyApplication.getInstance().setMessageActivity(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().setMessageActivity(null);
	}

	/**
	 * 列表数据接口
	 */
	private void initData() {
		FourthApi.getInstance().postListMessage(mActivity,
				new RequestCallBack() {
					@Override
					public void onSuccess(int statusCode, Object resultObject) {
						// Every callback closes the pull-to-refresh header first, so a pull
						// gesture never stays open, whatever the reply is.
						mPullToRefresh.onRefreshComplete();
						// Clear before the null check: a success with no content shows the empty
						// page.
						mList_message.clear();
						// 后续 接口回来的数据开始执行下面代码......
						EntityListMessage bean = (EntityListMessage) resultObject;
						// A reply without a bean or content leaves the list empty, so the check
						// below picks state 2.
						if (bean != null && bean.getContent() != null) {
							mList_message.addAll(bean.getContent());
						}
						mAdapter.notifyDataSetChanged();

						if (mList_message.size() == 0) {
							mCustomView.showLoadStateView(
									2, mList_message);
						} else {
							mCustomView.showLoadStateView(0,
									mList_message);
						}

					}

					@Override
					public void onFailure(int statusCode, Object resultObject) {
						mPullToRefresh.onRefreshComplete();
						// On failure the list is not cleared, so any rows from an earlier load
						// stay on screen under state 3.
						mCustomView.showLoadStateView(3,
								mList_message);
					}

					@Override
					public void onNetworkError() {
						mPullToRefresh.onRefreshComplete();
						mCustomView.showLoadStateView(3,
								mList_message);
					}
				});
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("消息");
		mCustomView = (CustomView) findViewById(R.id.customView);
		// 空页面
		mCustomView.setEmpty(R.mipmap.ic_xiaoxi, "您还没收到任何消息哦~");
		mCustomView.setLoadStateLinstener(this);
		// State 1 stays until the first callback replaces it.
		mCustomView.showLoadStateView(1);

		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// Only pulling from the top is enabled, which is why onPullUpToRefresh has an empty body.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefresh.setOnRefreshListener(this);

		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);

		// ListView条目点击监听（position减去下拉刷新头部）
		mListView.setOnItemClickListener(new NoDoubleItemClickListener() {
			@Override
			public void onDoubleItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, tapping the first data row gives position 1, which reads index 0.
				EntityListMessage.Data bean = mList_message.get(position - 1);
				Intent intent = new Intent(MessageActivity.this,
						MessageListActivity.class);
				intent.putExtra(MessageListActivity.TITLE, bean.getCaption());
				intent.putExtra(MessageListActivity.NAME, bean.getName());
				// MessageListActivity returns RESULT_OK only after setIsRead was called on it.
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		});

		mAdapter = new MessageListAdapter(mActivity, mList_message);
		mListView.setAdapter(mAdapter);
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks must pass; a back press that leaves no result does not reload.
		if (resultCode == RESULT_OK && requestCode == REQUEST_DETAIL) {
			// 从消息列表返回后刷新
			initData();
		}
	}

	/**
	 * @描述 :下拉刷新的两个重写方法
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull always reloads the whole list, because there are no pages to reset.
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * @描述：LoadStateLinstener重写方法
	 */
	@Override
	public void onLoadData() {
		// Retry from the CustomView page calls initData without first showing state 1 again.
		initData();
	}

	/**
	 * @描述 :点击监听
	 *
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			// Only the back button is wired to this listener.
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			}
		}
	};

}
