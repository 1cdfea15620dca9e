/*
 * Fetches one direct-sale order's details by KEY_ID, with an optional KEY_MESSAGE_ID, and fills
 * the receiver, address, bill number, payment method, timestamps and line-item list. The scroll
 * view stays hidden and CustomView shows state 1 until a response with content and a line list
 * arrives. Failures show state 3, and CustomView's onLoadData retry runs initData again. The
 * loaded entity is kept in mEntity for the click handler. That handler opens the product or
 * soft-package detail page, or the logistics page for the same order id.
 */
package com.garsano.beenest.second.sale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.sale.adapter.SaleOrderDetailAdapter;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityReceiptAddress;
import com.garsano.beenest.second.sale.model.EntitySaleOrderDetail;
import com.garsano.beenest.second.sale.softpackage.GoodsPackageDetailActivity;

/**
 * 直销订单详情
 */
public class MySaleOrderDetailActivity extends BaseActivity implements CustomView.OnLoadStateLinstener{
	public static final String KEY_ID = "key_id";
	public static final String KEY_MESSAGE_ID = "key_message_id";

	private View mScrollView;
	private CustomView mCustomView;

	private TextView mTv_name;
	private TextView mTv_address;
	private TextView mTv_phone;
	private TextView mTv_ddbh;
	private TextView mTv_zffs;
	private TextView mTv_cjsj;
	private TextView mTv_zfsj;
	private TextView mTv_fhsj;
	private TextView mTv_shsj;
	private View mView_fhsj;
	private View mView_shsj;
	private ListView mNoScrollListView;
	private View mTv_logisticsInfo;

	/**
	 * -100 marks a missing value; onCreate overwrites it from the intent with the same default.
	 */
	private long mId = -100;
	private long mMessageId;
	private EntitySaleOrderDetail mEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_detail);

		mId = getIntent().getLongExtra(KEY_ID, -100);
		// A missing extra gives -100, which initData turns into a null message id for the request.
		mMessageId = getIntent().getLongExtra(KEY_MESSAGE_ID, -100);
		initView();
		initData();
	}

	private void initData() {
		// For example, an intent carrying only KEY_ID 42 sends id 42 and a null message id; any
		// other message id is sent as a boxed Long.
		SaleApi.getInstance().postSaleOrderDetail(mId, mMessageId == -100 ? null : mMessageId, mActivity,new RequestCallBack() {

			@Override
			public void onSuccess(int statusCode, Object object) {
				mEntity = (EntitySaleOrderDetail) object;
				// Null content or a null line list shows state 3 and returns early, so the scroll
				// view stays hidden and no field is filled.
				if(mEntity.getContent() == null || mEntity.getContent().getLineList() == null){
					mCustomView.showLoadStateView(3);
					return;
				}
				mScrollView.setVisibility(View.VISIBLE);
				mCustomView.showLoadStateView(0);
				
				// Already known to be non-null from the check above.
				EntitySaleOrderDetail.Content c = mEntity.getContent();
				if(c == null){
					return;
				}
				mNoScrollListView.setAdapter(new SaleOrderDetailAdapter(mActivity, c.getLineList(), c.getOrderType()));

				// 地址
				EntityReceiptAddress receiptAddress = c.getReceiptAddress();
				mTv_name.setText(receiptAddress.getReceiverName());
				mTv_phone.setText(receiptAddress.getMobile());

				// Empty province, city and zone parts are skipped, then a space and the street
				// address are always added. For example, province "P", an empty city, zone "Z" and
				// address "A" give "PZ A".
				String address = "";
				if (!StringUtils.isEmpty(receiptAddress.getProvinceName())) {
					address += receiptAddress.getProvinceName();
				}

				if (!StringUtils.isEmpty(receiptAddress.getCityName())) {
					address += receiptAddress.getCityName();
				}

				if (!StringUtils.isEmpty(receiptAddress.getZoneName())) {
					address += receiptAddress.getZoneName();
				}
				address += " " + receiptAddress.getAddress();
				mTv_address.setText(address);

				// 单据编号
				mTv_ddbh.setText(c.getBillNumber());

				// 支付方式alipay支付宝支付、weChat微信支付 、offline线下支付
				String paymentType = c.getPaymentType();
				// A non-empty value other than these three leaves whatever text the view already
				// holds.
				if (StringUtils.isEmpty(paymentType)) {
					mTv_zffs.setText("暂无");
				} else if ("alipay".equals(paymentType)) {
					mTv_zffs.setText("支付宝支付");
				} else if ("weChat".equals(paymentType)) {
					mTv_zffs.setText("微信支付");
				} else if ("offline".equals(paymentType)) {
					mTv_zffs.setText("线下支付");
				}

				// 创建时间
				mTv_cjsj.setText(StringUtils.long2String(c.getCreateTime()));

				// 物流信息
				mTv_logisticsInfo.setVisibility(c.getPaymentTime() == null ? View.GONE
						: View.VISIBLE);

				// 支付时间
				if (c.getPaymentTime() != null) {
					mTv_zfsj.setText(StringUtils.long2String(c.getPaymentTime()));
				} else {
					mTv_zfsj.setText("暂无");
				}

				// 发货时间
				if (c.getShipTime() != null) {
					// The ship and receipt rows hide their whole containers when the time is null,
					// while a missing payment time shows the 暂无 placeholder instead.
					mTv_fhsj.setText(StringUtils.long2String(c.getShipTime()));
					mView_fhsj.setVisibility(View.VISIBLE);
				} else {
					mView_fhsj.setVisibility(View.GONE);
				}

				// 收货时间
				if (c.getReceiptTime() != null) {
					mTv_shsj.setText(StringUtils.long2String(c.getReceiptTime()));
					mView_shsj.setVisibility(View.VISIBLE);
				} else {
					mView_shsj.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(int statusCode, Object object) {
				mCustomView.showLoadStateView(3);
			}

			@Override
			public void onNetworkError() {
				mCustomView.showLoadStateView(3);
			}
		});
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("订单详情");

		// 自定义加载界面
		mCustomView = ((CustomView) findViewById(R.id.customView));
		mCustomView.setLoadStateLinstener(this);
		// Shows state 1 while the scroll view below is hidden, until the request's callback
		// changes it.
		mCustomView.showLoadStateView(1);

		mScrollView = findViewById(R.id.scrollView);
		mScrollView.setVisibility(View.GONE);

		mNoScrollListView = (ListView) findViewById(R.id.noScrollListView);
		mTv_name = (TextView) findViewById(R.id.tv_name);
		mTv_address = (TextView) findViewById(R.id.tv_address);
		mTv_phone = (TextView) findViewById(R.id.tv_phone);

		mTv_ddbh = (TextView) findViewById(R.id.tv_ddbh);

		mTv_zffs = (TextView) findViewById(R.id.tv_zffs);
		mTv_logisticsInfo = findViewById(R.id.tv_logisticsInfo);

		mTv_cjsj = (TextView) findViewById(R.id.tv_cjsj);
		mTv_zfsj = (TextView) findViewById(R.id.tv_zfsj);
		mView_fhsj = findViewById(R.id.view_fhsj);
		mTv_fhsj = (TextView) findViewById(R.id.tv_fhsj);
		mTv_shsj = (TextView) findViewById(R.id.tv_shsj);
		mView_shsj = findViewById(R.id.view_shsj);

		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		// The logistics entry uses the same listener, and initData shows it only when the order
		// has a payment time.
		mTv_logisticsInfo.setOnClickListener(mNoDoubleClickListener);
	}

	@Override
	public void onLoadData() {
		mCustomView.showLoadStateView(1);
		initData();
	}

	/**
	 * A field initializer, so it is assigned before onCreate and can be registered in initView.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;

			case R.id.view_orderDetail:
				// Before a successful load mEntity is null, so this click does nothing.
				if (mEntity == null || mEntity.getContent() == null) {
					return;
				}
				// orderType picks the target page: "product" opens GoodDetailActivity and
				// "softPackage" opens GoodsPackageDetailActivity, both with the order's objectId
				// as key_id.
				if ("product".equals(mEntity.getContent().getOrderType())) {
					intent.setClass(mActivity, GoodDetailActivity.class);
					intent.putExtra("key_id", mEntity.getContent().getObjectId());
				} else if ("softPackage".equals(mEntity.getContent().getOrderType())) {
					intent.setClass(mActivity, GoodsPackageDetailActivity.class);
					intent.putExtra("key_id", mEntity.getContent().getObjectId());
				}
				startActivity(intent);
				break;

			case R.id.tv_logisticsInfo:
				intent.setClass(mActivity, LogisticsInfoActivity.class);
				// Passes this order's id, so the logistics screen requests by the same mId used
				// for the detail.
				intent.putExtra(LogisticsInfoActivity.KEY_ID, mId);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
}
