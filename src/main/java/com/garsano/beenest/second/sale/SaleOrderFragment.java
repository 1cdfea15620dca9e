/*
 * Shows one tab of the user's sale orders, filtered by order state: the type argument picks a
 * state string for SaleApi.postListSaleOrder, and returned pages are kept in one list that
 * SaleOrderAdapter displays. Pull-down, the retry in CustomView, refreshData and a successful
 * child screen all restart at page 0, while pull-up and reaching the last row ask for the next
 * page until mTotalPage is reached. mPageNum is the last page applied and mPageNumTemp the page
 * being asked for. The first load runs in onActivityCreated for the selected tab, or else on the
 * tab's first visible hint. On the unpaid tab, selected orders can be paid together through
 * CashierSaleActivity.
 */
package com.garsano.beenest.second.sale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.cashier.CashierSaleActivity;
import com.garsano.beenest.second.sale.adapter.SaleOrderAdapter;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityListSaleOrder;
import com.garsano.beenest.second.sale.model.EntitySaleOrder;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener,SaleOrderAdapter.SaleOrderAdapterListener {

	/**
	 * onActivityResult does not check which of these codes came back; any RESULT_OK triggers a
	 * reload.
	 */
	public final static int REQUEST_ORDER_DETAIL = 100;
	public final static int REQUEST_ORDER_FEEDBACK = 101;
	public final static int REQUEST_ORDER_EVALUATION = 102;
	public final static int REQUEST_ORDER_PAY = 103;
	public final static String KEY_FRAGMENT_INDEX = "key_fragment_index";
	public final static String KEY_FRAGMENT_SELECTD = "key_fragment_select";
	public final static String KEY_TYPE = "key_type";
	/**
	 * Each type maps to a state filter in initData and to an empty-view icon in onActivityCreated.
	 */
	public final static int TYPE_ALL = 0,
			TYPE_DFK = 1, 
			TYPE_DFH = 2, 
			TYPE_DSH = 3, 
			TYPE_DPJ = 4;

	/**
	 * Set only after a reply that carries page data; while false, the next visible hint starts a
	 * load, so setting it false makes the tab reload when shown again.
	 */
	private boolean mLoaded = false;

	public void setmLoaded(boolean mLoaded) {
		this.mLoaded = mLoaded;
	}

	private ViewGroup mRootView;
	private CustomView mCustomView;
	private PullToRefreshListView mPullToRefresh;
	private ListView mListView;
	/**
	 * Null until onActivityCreated reads the arguments; setUserVisibleHint can run before that, so
	 * it checks for null.
	 */
	private Integer mType; // 判断哪一页的Fragment
	private View mView_bottom;
	private View mTv_consolidatedPayment;
	private SaleOrderAdapter mAdapter;

	/**
	 * Pages are 0-based; mTotalPage starts at 1 so only page 0 can be asked for before the first
	 * reply gives the real count.
	 */
	private int mPageNum = 0;
	private int mPageNumTemp = 0;
	private int mTotalPage = 1;
	private List<EntitySaleOrder> mList_saleOrder = new ArrayList<EntitySaleOrder>();
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root view is inflated and set up once and then reused; it is detached from its old
		// parent first because a view can belong to only one parent.
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		} else {
			mRootView = (ViewGroup) inflater.inflate(R.layout.activity_list1,
					null);
			initView(mRootView);
		}

		return mRootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The hint is passed on as false while the type is still unknown, and no load starts then.
		super.setUserVisibleHint(isVisibleToUser && mType != null);
		if (isVisibleToUser && !mLoaded && mType != null) {
			onPullDownToRefresh(mPullToRefresh);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The defaults differ (100 and 0), so a fragment without an index never loads here and
		// waits for setUserVisibleHint instead.
		int fragmentIndex = getArguments().getInt(KEY_FRAGMENT_INDEX, 100);
		int fragmentSelected = getArguments().getInt(KEY_FRAGMENT_SELECTD, 0);
		mType = getArguments().getInt(KEY_TYPE, 0);
		mAdapter = new SaleOrderAdapter(this,getActivity(), mList_saleOrder,this, mType);
		mListView.setAdapter(mAdapter);
		if (fragmentIndex == fragmentSelected) {
			initData();
		}
		switch (mType) {
			case TYPE_ALL:
				mCustomView.setEmpty(R.mipmap.ic_all,"您还没有任何订单");
				break;
			case TYPE_DFK:
				mCustomView.setEmpty(R.mipmap.ic_fahuo,"您还没有相关订单");
				break;
			case TYPE_DFH:
				mCustomView.setEmpty(R.mipmap.ic_fahuo,"您还没有相关订单");
				break;
			case TYPE_DSH:
				mCustomView.setEmpty(R.mipmap.ic_shouhuo,"您还没有相关订单");
				break;
			case TYPE_DPJ:
				mCustomView.setEmpty(R.mipmap.ic_pingjia,"您还没有相关订单");
				break;
		}
	}

	private void initData() {
		// TYPE_ALL sends null, meaning no state filter; a type outside the five constants also
		// leaves it null.
		String state = null;
		switch (mType) {
		case TYPE_ALL:
			state = null;
			break;
		case TYPE_DFK:
			state = "unPayment";
			break;
		case TYPE_DFH:
			state = "unShip";
			break;
		case TYPE_DSH:
			state = "unReceipt";
			break;
		case TYPE_DPJ:
			state = "unEvaluation";
			break;
		}
		// Captured so the callback knows which page it answers even if mPageNumTemp changes before
		// the reply.
		final int requestPage = mPageNumTemp;
		SaleApi.getInstance().postListSaleOrder(state, requestPage, getActivity(),new RequestCallBack() {
											@Override
											public void onSuccess(int requestCode, Object object) {
												mPullToRefresh.onRefreshComplete();
												// A page asked for twice (list end and pull-up before
												// its answer) is added once.
												if (requestPage > 0 && requestPage == mPageNum) {
													return;
												}
												// Page 0 is never skipped, so every refresh replaces
												// the list; mPageNum only moves forward when a reply
												// actually arrives.
												mPageNum = requestPage;
												EntityListSaleOrder listMySaleOrder = (EntityListSaleOrder) object;
												if (listMySaleOrder != null
														&& listMySaleOrder.getContent() != null
														&& listMySaleOrder.getContent().getPageData() != null) {
													mLoaded = true;
													mPullToRefresh
															.setVisibility(View.VISIBLE);
													mTotalPage = listMySaleOrder
															.getContent()
															.getPageCount();
													List<EntitySaleOrder> list = listMySaleOrder
															.getContent()
															.getPageData();
													// Page 0 replaces the list; any later page is
													// appended.
													if (mPageNum == 0) {
														mList_saleOrder.clear();
													}
													mList_saleOrder.addAll(list);
													mAdapter.notifyDataSetChanged();
													// Load state 2 is used for an empty result, 0 when
													// rows exist, 3 for missing data or failure, and 1
													// while a load is under way.
													if (mList_saleOrder.size() == 0) {
														mCustomView
																.showLoadStateView(
																		2,
																		mList_saleOrder);
													} else {
														mCustomView
																.showLoadStateView(
																		0,
																		mList_saleOrder);
													}
												} else {
													// mLoaded stays false here, so the next visible hint
													// tries again.
													mCustomView
															.showLoadStateView(
																	3,
																	mList_saleOrder);
												}
											}

											@Override
											public void onFailure(
													int requestCode,
													Object object) {
												mPullToRefresh
														.onRefreshComplete();
												mCustomView
														.showLoadStateView(
																3,
																mList_saleOrder);
											}

											@Override
											public void onNetworkError() {
												mPullToRefresh
														.onRefreshComplete();
												mCustomView
														.showLoadStateView(
																3,
																mList_saleOrder);
											}
										});
	}
	
	private void initView(ViewGroup viewGroup){
		viewGroup.findViewById(R.id.title_layout).setVisibility(View.GONE);
		
		mCustomView = (CustomView) viewGroup.findViewById(R.id.customView);
		mCustomView.showLoadStateView(1);
		mCustomView.setLoadStateLinstener(this);
		
		mPullToRefresh = (PullToRefreshListView) viewGroup.findViewById(R.id.pullToRefreshListView);
		// Both ends pull: the top resets to page 0 and the bottom asks for the next page.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(this);
		mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override
			public void onLastItemVisible() {
				// Same bound check as onPullUpToRefresh; for example with mTotalPage 3 and
				// mPageNum 2 it tries page 3, which is past the last index 2, so only the toast is
				// shown.
				mPageNumTemp = mPageNum + 1;
				// Pages start at 0, so the last page is mTotalPage - 1.
				if (mPageNumTemp > mTotalPage - 1) {
					BdToastUtil.show("已经是最后一页！");
				} else {
					initData();
				}
			}
		});
		// onActivityCreated, which runs after onCreateView, sets the adapter on this list.
		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);
		
		mView_bottom = viewGroup.findViewById(R.id.view_bottom);
		mTv_consolidatedPayment = viewGroup.findViewById(R.id.tv_consolidatedPayment);
		mTv_consolidatedPayment.setOnClickListener(mNoDoubleClickListener);
	}
	
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_consolidatedPayment:// 合并付款
			{
				// Builds a comma-terminated id list from the selected orders, e.g. orders 12 and
				// 15 give "12,15," with amount 2 and the sum of their totals as a double.
				int amount = 0;
				double total_money = 0;
				String good_ids = "";
				List<EntitySaleOrder> list = mAdapter.getList();
				for (EntitySaleOrder item : list) {
					if (item.isSelected()) {
						good_ids += item.getId() + ",";
						total_money += item.getTotal().doubleValue();
						amount++;
					}
				}
				Intent intent = new Intent();
				intent.setClass(mActivity, CashierSaleActivity.class);
				intent.putExtra("key_amount", amount);
				intent.putExtra("key_total_money", total_money);
				intent.putExtra("key_good_ids", good_ids);
				startActivityForResult(intent,REQUEST_ORDER_PAY);
			}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// The host has to be MySaleOrderActivity for this cast to work; every tab is notified
			// before this tab reloads from page 0.
			MySaleOrderActivity activity = (MySaleOrderActivity)getActivity();
			activity.notifiSetChangeAllFragment();
			mPageNum = 0;
			mPageNumTemp = 0;
			initData();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum = 0;
		mPageNumTemp = 0;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNumTemp = mPageNum + 1;
		if (mPageNumTemp > mTotalPage - 1) {
			// When no page is left, the pull indicator is closed after 300 ms and no request is
			// made.
			mPullToRefresh.postDelayed(new Runnable() {

				@Override
				public void run() {
					mPullToRefresh.onRefreshComplete();
					BdToastUtil.show("已经是最后一页！");
				}
			}, 300);
		} else {
			initData();
		}
	}

	@Override
	public void onLoadData() {
		mPageNum = 0;
		mPageNumTemp = 0;
		mCustomView.showLoadStateView(1);
		initData();
	}
	
	@Override
	public void consolidatedPayment() {
		List<EntitySaleOrder> list = mAdapter.getList();
		int i = 0;
		for (EntitySaleOrder item : list) {
			if (item.isSelected()) {
				i++;
			}
		}
		mView_bottom.setVisibility((mType == TYPE_DFK && i > 0)?View.VISIBLE:View.GONE);
	}
	
	@Override
	public void refreshData() {
		onPullDownToRefresh(mPullToRefresh);
	}

}
