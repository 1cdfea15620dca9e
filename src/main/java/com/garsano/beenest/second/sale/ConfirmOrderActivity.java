/*
 * Shows the order-confirmation screen for a list of goods passed in the intent, and submits them
 * as an order. onCreate builds the views and requests logistics and install costs. When that
 * succeeds, the code requests the address list, groups the goods by styleId into orderLists and
 * recomputes the total. The adapter shares orderLists, so groups are changed in place and the list
 * is never replaced. Submitting posts one JSON object per style group, then opens the cashier
 * screen. When the cashier returns OK, this screen finishes with RESULT_OK. Every failed request
 * shows load state 3, and onLoadData reruns the chain from the cost request.
 */
package com.garsano.beenest.second.sale;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.cashier.CashierSaleActivity;
import com.garsano.beenest.second.sale.adapter.ConfirmOrderListAdapter;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityConfirmOrder;
import com.garsano.beenest.second.sale.model.EntityConfirmOrderList;
import com.garsano.beenest.second.sale.model.EntityCostCalculition;
import com.garsano.beenest.second.sale.model.EntityCreateOrder;
import com.garsano.beenest.second.sale.model.EntityCreateOrderItem;
import com.garsano.beenest.second.sale.model.EntityListReceipt;
import com.garsano.beenest.second.sale.model.EntityReceiptAddress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 * 
 */
public class ConfirmOrderActivity extends BaseActivity implements CustomView.OnLoadStateLinstener{

	/**
	 * Intent extra key under which the caller passes the Serializable List<EntityConfirmOrder>
	 * that onCreate reads.
	 */
	public static final String KEY_LIST_GOOD = "key_list_good";
	
	/**
	 * Request codes that onActivityResult uses to tell the address picker's result from the
	 * cashier's result.
	 */
	private static final int REQUEST_ADDRESS = 1;
	private static final int REQUEST_CASHIER = 2;
	
	private CustomView mCustomView;
	
	/**
	 * Flat list of goods, refilled from tempOrderLists on each successful cost request; the first
	 * item's orderType is sent for every group.
	 */
	private List<EntityConfirmOrder> mList_good = new ArrayList<EntityConfirmOrder>();
	/**
	 * Chosen delivery address; it stays null until the address list or the picker supplies one,
	 * and submitting is refused while it is null.
	 */
	private EntityReceiptAddress mEntityReceipt;

	private ConfirmOrderListAdapter mAdapter;

	private View mScrollView;
	private View mView_noneAddress;
	private View mView_address;
	private TextView mTv_name;
	private TextView mTv_phone;
	private TextView mTv_address;
	private TextView mTv_money;
	private ListView mNoScrollListView;
	
	/**
	 * Cost response, handed to the constructor of each new style group.
	 */
	private EntityCostCalculition mEntityCostCalculition;
	
	private List<EntityConfirmOrderList> orderLists = new ArrayList<EntityConfirmOrderList>();
	/**
	 * Rounded order total from reSetTotalMoney; it is sent as the order amount when the order is
	 * created.
	 */
	private Double mTotalMoney;
	
	private LoadDialog mLoadDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_orderl);
		
		// getSerializableExtra returns null when the extra is absent; grouping is then skipped and
		// the total stays zero.
		tempOrderLists = (List<EntityConfirmOrder>) getIntent().getSerializableExtra(KEY_LIST_GOOD);
		// The views must exist first, because the request callbacks started by initCostCalculition
		// write to them.
		initView();
		initCostCalculition();
	}

	List<EntityConfirmOrder> tempOrderLists;
	/**
	 * Linear search returning the first group with a matching styleId, or appending a new one
	 * built from the cost entity. Example: goods with styleIds 5, 7, 5 give two groups, and the
	 * style 5 group holds two goods.
	 */
	private EntityConfirmOrderList getItemByStyle(EntityCostCalculition mEntityCostCalculition, long styleId){
		for (EntityConfirmOrderList item :  orderLists) {
			if(item.getStyleId() == styleId)
			{
				return item;
			}
		}
		
		EntityConfirmOrderList mEntityConfirmOrderList = new EntityConfirmOrderList(mEntityCostCalculition);
		mEntityConfirmOrderList.setStyleId(styleId);
		orderLists.add(mEntityConfirmOrderList);
		return mEntityConfirmOrderList;
	}
	
	
	/**
	 * 获取物流费用和安装费用
	 */
	private void initCostCalculition(){
		// Success requires a non-null response with code 1; any other code shows load state 3 and
		// skips the address and grouping steps.
		SaleApi.getInstance().postGetCostCalculition(0L, "", mActivity, new RequestCallBack() {
			
			@Override
			public void onSuccess(int code, Object obj) {
				mEntityCostCalculition = (EntityCostCalculition) obj;
				if(mEntityCostCalculition != null && mEntityCostCalculition.getCode() == 1)
				{
					// The address request runs asynchronously while the goods are grouped here on
					// the same callback.
					initData();
					
					// A retry through onLoadData starts the goods and their groups afresh.
					if(tempOrderLists != null && tempOrderLists.size() > 0 )
					{
						mList_good.clear();
						orderLists.clear();
						mList_good.addAll(tempOrderLists);
						for (EntityConfirmOrder item : mList_good) {
							getItemByStyle(mEntityCostCalculition, item.getStyleId()).getOrderList().add(item);
						}
						// The total is recomputed only after every good has been placed in its
						// group.
						reSetTotalMoney();
					}
					
				}else
				{
					mCustomView.showLoadStateView(3);
				}
			}
			
			@Override
			public void onFailure(int code, Object obj) {
				mCustomView.showLoadStateView(3);
			}
			
			@Override
			public void onNetworkError() {
				mCustomView.showLoadStateView(3);
			}
		});
	}
	
	/**
	 * Selects an address from the list: first the list's first entry, then the first entry whose
	 * isDefaultAddress is 1. Example: [A, B(default 1), C] selects B. An empty list shows the
	 * no-address view and leaves mEntityReceipt unchanged.
	 */
	private void initData(){
		/**
		 * 获得地址列表
		 */
		SaleApi.getInstance().postReceiptAddress(0,mActivity,new RequestCallBack() {
			
			@Override
			public void onSuccess(int code, Object obj) {
				// State 0 is set before the content check, and a missing page list then switches
				// the state to 3.
				mCustomView.showLoadStateView(0);
				EntityListReceipt entity = (EntityListReceipt) obj;
				if(entity == null || entity.getContent() == null
						|| entity.getContent().getPageData() == null){
					mCustomView.showLoadStateView(3);
					return;
				}
				// The scroll view hidden in initView becomes visible only here, once an address
				// response with content arrives.
				mScrollView.setVisibility(View.VISIBLE);

				List<EntityReceiptAddress> list = entity.getContent()
						.getPageData();
				if (list.size() != 0) {
					mView_noneAddress.setVisibility(View.GONE);
					mView_address.setVisibility(View.VISIBLE);
					mEntityReceipt = list.get(0);
					for (EntityReceiptAddress item : list) {
						if (item.getIsDefaultAddress() != null
								&& item.getIsDefaultAddress().intValue() == 1) {
							mEntityReceipt = item;
							break;
						}
					}

					initUI_receiptAddress();

				}else
				{
					mView_noneAddress.setVisibility(View.VISIBLE);
					mView_address.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFailure(int code, Object obj) {
				mCustomView.showLoadStateView(3);
			}
			
			@Override
			public void onNetworkError() {
				mCustomView.showLoadStateView(3);
			}
		});
		
	}

	/**
	 * 刷新收货地址UI
	 */
	private void initUI_receiptAddress() {
		mTv_name.setText(mEntityReceipt.getReceiverName());
		mTv_phone.setText(mEntityReceipt.getMobile());
		// Province, city, zone and street are joined with no separator between them.
		mTv_address.setText(mEntityReceipt.getProvinceName()
				+ mEntityReceipt.getCityName() + mEntityReceipt.getZoneName()
				+ mEntityReceipt.getAddress());
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("确认订单");
		
		
		mCustomView = (CustomView) findViewById(R.id.customView);
		mCustomView.setLoadStateLinstener(this);
		// Load state 1 is shown until a request callback changes it; onLoadData sets it again
		// before a retry.
		mCustomView.showLoadStateView(1);
		
		mLoadDialog = new LoadDialog(mActivity);
		
		mScrollView = findViewById(R.id.scrollView);
		mScrollView.setVisibility(View.GONE);
		
		/**
		 * 收货地址
		 */
		mView_noneAddress = findViewById(R.id.view_noneAddress);
		mView_address = findViewById(R.id.view_address);
		mTv_name = (TextView) findViewById(R.id.tv_name);
		mTv_phone = (TextView) findViewById(R.id.tv_phone);
		mTv_address = (TextView) findViewById(R.id.tv_address);
		
		mTv_money = (TextView) findViewById(R.id.tv_money);
		
		mNoScrollListView = (ListView) findViewById(R.id.noScrollListView);
		mNoScrollListView.setDividerHeight(0);
		// The adapter receives the same orderLists instance that getItemByStyle fills later.
		mAdapter = new ConfirmOrderListAdapter(mActivity, orderLists);
		mNoScrollListView.setAdapter(mAdapter);
		
		// No groups exist yet, so this shows a total of zero.
		reSetTotalMoney();
		
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		mView_noneAddress.setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.view_address).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.tv_order).setOnClickListener(mNoDoubleClickListener);
	}
	
	/**
	 * Both address views open the same picker in selection mode; the picked address comes back
	 * through onActivityResult under REQUEST_ADDRESS.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.view_noneAddress:
				/**
				 * 没有收货地址
				 */
				intent.setClass(mActivity, ReceiptAddressListActivity.class);
				intent.putExtra("key_is_selected_address", true);
				startActivityForResult(intent, REQUEST_ADDRESS);
				break;
			case R.id.view_address:
				/**
				 * 已有收货地址
				 */
				intent.setClass(mActivity, ReceiptAddressListActivity.class);
				intent.putExtra("key_is_selected_address", true);
				startActivityForResult(intent, REQUEST_ADDRESS);
				break;
			case R.id.tv_order:
				/**
				 * 提交订单
				 */
				if(mEntityReceipt == null){
					BdToastUtil.show("请选择收货地址");
				}else{
					tv_order();
				}
				break;
			case R.id.img_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 正在提交订单
	 */
	private void tv_order() {
		mLoadDialog.show();
		
		JSONArray jsonArray = new JSONArray();
		
		// Cart ids from all groups are joined with a trailing comma, e.g. "12,15,".
		String shoppingCartIdStr = "";
		
		for (EntityConfirmOrderList orderList : orderLists) {

			JSONObject jobj = new JSONObject();
			JSONArray lineList = new JSONArray();
			int quantity = 0;// 购买数量和
			BigDecimal lineTotal = new BigDecimal("0"); //商品价格和
			BigDecimal total = new BigDecimal("0");// 订单总金额

			for (EntityConfirmOrder item : orderList.getOrderList()) {
				
				// Goods without a cart id are left out of the id string but still appear in
				// lineList.
				if(item.getShoppingCartId() != null)
				{
					shoppingCartIdStr += item.getShoppingCartId()+",";
				}

				JSONObject jsonObject = new JSONObject();
				
				try {
					jsonObject.put("targetId", item.getTargetId());
					jsonObject.put("quantity", item.getQuantity());
					quantity += item.getQuantity();
					jsonObject.put("price", item.getDiscountPrice());
					// The product is computed in double before it becomes a BigDecimal; rounding
					// happens once per group below.
					lineTotal = lineTotal.add(new BigDecimal(item.getDiscountPrice().doubleValue() * item.getQuantity()));
					lineList.add(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
					BdToastUtil.show("网络异常，请重试");
					return;
				}
			}


			jobj.put("installTotal", orderList.getInstallCost());
			jobj.put("logisticsTotal", orderList.getLogisticsCost());

			// orderType is taken from the first good of mList_good for every group.
			jobj.put("orderType", mList_good.get(0).getOrderType());
			jobj.put("quantity", quantity);
			jobj.put("styleId", orderList.getStyleId());

			lineTotal = lineTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
			jobj.put("lineTotal", lineTotal);

			total = orderList.getInstallCost().add(orderList.getLogisticsCost())
					.add(lineTotal);
			jobj.put("total", total);

			jobj.put("lineList", lineList);
			jsonArray.add(jobj);
		}
		
		Log.w("test", jsonArray.toString());
		
		// The request carries mTotalMoney from reSetTotalMoney, while the per-group totals travel
		// inside the JSON string.
		SaleApi.getInstance().postCreateSaleOrder(shoppingCartIdStr, mEntityReceipt.getId(), mTotalMoney, jsonArray.toString(), mActivity, new RequestCallBack() {
			
			
			@Override
			public void onSuccess(int code, Object obj) {
				mLoadDialog.dismiss();
				BdToastUtil.show("订单生成成功");
				
				EntityCreateOrder entity = (EntityCreateOrder) obj;
				// When no order ids come back, the success toast still shows but the screen stays
				// open.
				if(entity.getContent() == null || entity.getContent().getReturnOrderIdList() == null){
					return;
				}
				
				
				// Returned order ids are joined with a trailing comma for the cashier screen.
				String goodIds = "";
				List<EntityCreateOrderItem> returnValues = entity.getContent().getReturnOrderIdList();
				for (EntityCreateOrderItem item : returnValues) {
					goodIds += item.getId()+",";
				}
				
				Intent intent = new Intent(mActivity,CashierSaleActivity.class);
				intent.putExtra("key_total_money", entity.getContent().getCurrentPaymentTotal()
						.doubleValue());// 应付总额
				intent.putExtra("key_amount", entity
						.getContent().getCurrentBuyQuantity());// 买的商品数量
				intent.putExtra("key_good_ids", goodIds);
				// The cashier's OK result finishes this screen through REQUEST_CASHIER.
				startActivityForResult(intent, REQUEST_CASHIER);
			}
			
			@Override
			public void onFailure(int code, Object obj) {
				mLoadDialog.dismiss();
				// The failure object is cast to EntityBase, and its message is shown only when it
				// is non-null.
				EntityBase entity = (EntityBase) obj;
				if(entity != null)
					BdToastUtil.show(entity.getMsg());
			}
			
			@Override
			public void onNetworkError() {
				mLoadDialog.dismiss();
				BdToastUtil.show("网络异常，请重试");
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so cancelling the picker keeps the current
		// address.
		if(resultCode == RESULT_OK)
		{
			switch (requestCode) {
			case REQUEST_ADDRESS:
				/**
				 * 接收收货地址
				 */
				EntityReceiptAddress entityReceipt = (EntityReceiptAddress) data.getSerializableExtra("key_address");
				if(entityReceipt != null)
				{
					mEntityReceipt = entityReceipt;
					mView_noneAddress.setVisibility(View.GONE);
					mView_address.setVisibility(View.VISIBLE);
					initUI_receiptAddress();
				}
				break;
			case REQUEST_CASHIER:
				// Passes success back to this screen's caller, then closes.
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onLoadData() {
		mCustomView.showLoadStateView(1);
		initCostCalculition();
	}
	
	/**
	 * Sums quantity x discount price for every good plus each group's install and logistics cost,
	 * in double, then rounds the sum half-up to two places for the label and mTotalMoney; the label
	 * shows the rounded double, e.g. a sum of 198.89999999999998 shows "￥198.9".
	 */
	public void reSetTotalMoney(){
		double total = 0;
		for (EntityConfirmOrderList orderList : orderLists) {
			for (EntityConfirmOrder item : orderList.getOrderList()) {
				total += item.getQuantity() * item.getDiscountPrice().doubleValue();
			}
			// Install and logistics costs are added once per group, whatever the number of goods
			// in it.
			total += orderList.getInstallCost().doubleValue() + orderList.getLogisticsCost().doubleValue();
		}
		mTotalMoney = BigDecimal.valueOf(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		mTv_money.setText("￥"+mTotalMoney);
	}
}
