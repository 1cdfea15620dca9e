/*
 * Lists the payment records of the project id passed in the intent. initData loads the list
 * through CashierApi. An empty list shows state 2, a non-empty list fills the list view, and a
 * null list, failure or network error show state 3. The CustomView retry calls initData again.
 */
package com.garsano.beenest.second.cashier;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.cashier.adapter.PayRecordAdapter;
import com.garsano.beenest.second.cashier.api.CashierApi;
import com.garsano.beenest.second.cashier.model.EntityListPayRecord;
import com.garsano.beenest.second.cashier.model.EntityProjectPaymentInfoListItem;

import java.util.List;

public class CashierDecorationRecordActivity extends BaseActivity implements CustomView.OnLoadStateLinstener {

	/**
	 * The same string as the cashier screen's key, so the extra it puts is read here.
	 */
	public static final String KEY_PROJECT_ID = "key_projectId";
	private long mPojectId;

	private CustomView mCustomView;
	private View mScrollView;
	private ListView mListView;
	/**
	 * Rebuilt on each successful load, even when the list is empty.
	 */
	private PayRecordAdapter mAdapter_record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cahsier_decoration_record);
		mPojectId = getIntent().getLongExtra(CashierDecorationRecordActivity.KEY_PROJECT_ID, -1L);

		initView();
		initData();
	}

	private void initData() {
		mCustomView.showLoadStateView(1);// 加载中
		CashierApi.getInstance().postGetProjectPayRecordByProjectId(mPojectId, mActivity, new RequestCallBack() {

			@Override
			public void onSuccess(int code, Object data) {
				EntityListPayRecord entity = (EntityListPayRecord) data;
				List<EntityProjectPaymentInfoListItem> list = entity.getContent();
				if (list != null) {
					mAdapter_record = new PayRecordAdapter(mActivity, list);
					// An empty list leaves the scroll view hidden and the adapter unattached, so
					// only the no-data state is visible.
					if (list.size() == 0) {
						mCustomView.showLoadStateView(2);// 无数据
					} else {
						mScrollView.setVisibility(View.VISIBLE);
						mListView.setAdapter(mAdapter_record);
						mCustomView.showLoadStateView(0);// 加载成功
					}
				} else {
					mCustomView.showLoadStateView(3);// 加载异常
				}

			}

			@Override
			public void onFailure(int code, Object data) {
				mCustomView.showLoadStateView(3);
			}

			@Override
			public void onNetworkError() {
				mCustomView.showLoadStateView(3);
			}
		});

	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("支付记录");

		mCustomView = (CustomView) findViewById(R.id.customView);
		mCustomView.showLoadStateView(1);
		mCustomView.setLoadStateLinstener(this);

		mScrollView = findViewById(R.id.scrollView);
		mScrollView.setVisibility(View.GONE);

		mListView = (ListView) findViewById(R.id.noScrollListView);
		// A zero divider height removes the default line between record rows.
		mListView.setDividerHeight(0);

		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
	}

	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Retry from the error view reloads the records with the same project id.
	 */
	@Override
	public void onLoadData() {
		initData();
	}

}
