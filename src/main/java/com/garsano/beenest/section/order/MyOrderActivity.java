/*
 * Lists the user's orders in a paged pull-to-refresh XListView backed by OrderAdapter. Pages are
 * loaded through OrderDetailManager with an OrderListCallback tied to this activity. initData
 * builds the shared order list and requests page 1; refresh resets page to 1 and load-more
 * advances it. An OK result for request codes 2 to 5 runs the refresh again, and any click on a
 * registered view closes the screen.
 */
package com.garsano.beenest.section.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.CustomView.OnLoadStateLinstener;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.order.adapter.OrderAdapter;
import com.garsano.beenest.section.order.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 * 
 */
public class MyOrderActivity extends BaseActivity implements OnClickListener,
		OnLoadStateLinstener, XListViewListener {

	/**
	 * Request codes 2 to 5 are the only ones onActivityResult answers with a list refresh.
	 */
	public static final int REFRESH_CODE_2 = 2;
	public static final int REFRESH_CODE_3 = 3;
	public static final int REFRESH_CODE_4 = 4;
	public static final int REFRESH_CODE_5 = 5;
	/**
	 * Because this field is static, one value is shared by every instance and outlives the
	 * activity; it starts null.
	 */
	public static String pendingAction = null;

	private TextView titleView;
	XListView listView;
	CustomView errorView;
	OrderAdapter adapter;
	/**
	 * This list is the same instance the adapter was built with.
	 */
	List<OrderModel> orders;

	int page = 1, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_layout);

		initViews();

		initData();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (XListView) findViewById(R.id.xl4Order);
		errorView = (CustomView) findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		// Listening is set up before showLoadStateView, so a retry from errorView reaches
		// onLoadData.
		errorView.showLoadStateView(2);

		findViewById(R.id.btn_left).setOnClickListener(this);
		titleView.setText(getString(R.string.myorder));
	}

	private void initData() {
		orders = new ArrayList<OrderModel>();
		adapter = new OrderAdapter(this, orders);
		listView.setAdapter(adapter);
		// Load-more starts disabled, and each refresh disables it again.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		// Only this first call passes true; refresh and load-more pass false.
		loadOrders(true);
	}

	@Override
	public void onClick(View v) {
		// The view id is not checked, because btn_left is the only view this activity registers.
		goBack();
	}

	void loadOrders(boolean isFirst) {
		OrderDetailManager.getInstance().getOrderList(this, isFirst, page, pageSize,
				new OrderListCallback(this));
	}

	void goBack() {
		finish();
	}

	final void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(false);
		// A refresh always starts over at page 1.
		page = 1;
		loadOrders(false);
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request, so the request asks for the next page.
		page++;
		loadOrders(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REFRESH_CODE_2:
			case REFRESH_CODE_3:
			case REFRESH_CODE_4:
			case REFRESH_CODE_5:
				// The list's own refresh is started, so the reload runs from page 1.
				listView.startRefresh();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onLoadData() {
		listView.startRefresh();
	}
}
