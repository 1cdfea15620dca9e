/*
 * Shows a paged shopping cart: SaleApi pages are loaded into mList_shoppingCart, which
 * ShoppingCartAdapter shares, and every change to the selection goes through reSetTotalMoney to
 * refresh the total and the checkout count. Paging uses two counters. mPageNumTemp holds the page
 * being requested and is copied to mPageNum only when the request succeeds, while mIsLoading stops
 * a second load from starting before the first one returns. In edit mode, delete and collect send
 * the selected items one request at a time, chained through index callbacks. Checkout turns the
 * selection into EntityConfirmOrder objects and opens ConfirmOrderActivity, then reloads page 0
 * when that screen returns RESULT_OK.
 */
package com.garsano.beenest.second.sale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackIndex;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.second.sale.adapter.ShoppingCartAdapter;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityConfirmOrder;
import com.garsano.beenest.second.sale.model.EntityListShoppingCart;
import com.garsano.beenest.second.sale.model.EntitySaleOption;
import com.garsano.beenest.second.sale.model.EntityShoppingCart;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,CustomView.OnLoadStateLinstener{
	
	/**
	 * Request code for ConfirmOrderActivity; onActivityResult reloads the cart from page 0 when
	 * this code comes back with RESULT_OK.
	 */
	private final static int REQUEST_CONFIRM_ORDER = 100;

	/**
	 * Zero-based index of the last page that loaded successfully; the next page is computed from
	 * it.
	 */
	private int mPageNum = 0;
	/**
	 * Page number of the request about to be sent or in flight; it is not trusted until onSuccess
	 * commits it to mPageNum.
	 */
	private int mPageNumTemp = 0;
	/**
	 * Page count taken from the server response; it starts at 1, so before any response arrives
	 * only page 0 can be requested.
	 */
	private int mTotalPage = 1;

	private TextView mTv_right;
	private CustomView mCustomView;
	private ListView mListView;
	private PullToRefreshListView mPullToRefresh;
	private ShoppingCartAdapter mAdapter;
	/**
	 * The same list instance is passed to the adapter, so changes made here show up only after
	 * notifyDataSetChanged.
	 */
	private List<EntityShoppingCart> mList_shoppingCart = new ArrayList<>();
	private ExitDialog mDialog;
	private double mTotalMoney;
	private TextView mTv_money;
	private TextView mTv_pay;
	private TextView mTv_collect;
	private TextView mTv_delete;
	private View mView_pay;
	private View mView_edit;
	private View mView_edit1;
	/** 全选按钮 */
	private TextView mCheckBox;

	/**
	 * Toggled by the right title button; true shows the delete/collect footers and hides the pay
	 * footer.
	 */
	private boolean mIsEditState;
	/** True while a cart page request is in flight. */
	private boolean mIsLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart);

		initView();

		initData();

	}

	private void initData() {
		mIsLoading = true;
		// The page is captured here so the callback commits the page it actually requested, even
		// if mPageNumTemp changes while the request is out.
		final int requestPage = mPageNumTemp;
		SaleApi.getInstance().postListShopingCart(requestPage, mActivity,
				new RequestCallBack() {

					@Override
					public void onSuccess(int code, Object object) {
						mIsLoading = false;
						mPullToRefresh.onRefreshComplete();
						mPageNum = requestPage;
						EntityListShoppingCart entity = (EntityListShoppingCart) object;
						// If the response has no page data, the list is left as it was, but the
						// total is still recomputed below.
						if (entity != null && entity.getContent() != null
								&& entity.getContent().getPageData() != null) {

							mTotalPage = entity.getContent().getPageCount();
							List<EntityShoppingCart> list = entity.getContent().getPageData();

							// Page 0 replaces the list and later pages append to it; for example,
							// loading pages 0 and then 1 leaves page 0's items first.
							if (mPageNum == 0) {
								mList_shoppingCart.clear();
							}
							mList_shoppingCart.addAll(list);
							mAdapter.notifyDataSetChanged();

							if (mList_shoppingCart.size() == 0) {
								mCustomView.showLoadStateView(2,
										mList_shoppingCart);
							} else {
								// Every successful non-empty load selects all items, including
								// items from appended pages, so earlier manual selections are
								// reset.
								setSelectAll(true);
								mCustomView.showLoadStateView(0,
										mList_shoppingCart);
							}
						}
						reSetTotalMoney();
					}

					@Override
					public void onFailure(int code, Object object) {
						mIsLoading = false;
						mPullToRefresh.onRefreshComplete();
						// On failure mPageNum is not changed, so a later pull-up requests the same
						// page again.
						mCustomView.showLoadStateView(3, mList_shoppingCart);

					}

					@Override
					public void onNetworkError() {
						mIsLoading = false;
						mPullToRefresh.onRefreshComplete();
						mCustomView.showLoadStateView(3, mList_shoppingCart);

					}
				});

	}

	private void initView() {
		TextView mTv_title = (TextView) findViewById(R.id.tv_title);
		mTv_title.setText("购物车");
		mTv_right = (TextView) findViewById(R.id.tv_right);
		mTv_right.setVisibility(View.VISIBLE);
		mCustomView = (CustomView) findViewById(R.id.customView);
		// Load state 1 is shown until the first response replaces it.
		mCustomView.showLoadStateView(1);
		mCustomView.setLoadStateLinstener(this);
		mCustomView.setEmpty(R.mipmap.ic_car, "购物车嗷嗷待哺~");

		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page;
		// scrolling to the last item also loads the next page.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(this);
		mPullToRefresh
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						if (mIsLoading) {
							return;
						}

						// Same page guard as onPullUpToRefresh: the next page is only computed
						// here and is committed in onSuccess; past the last page no request is sent.
						mPageNumTemp = mPageNum + 1;
						if (mPageNumTemp > mTotalPage - 1) {
							BdToastUtil.show("已经是最后一页！");
							return;
						}
						initData();
					}
				});
		mListView = mPullToRefresh.getRefreshableView();
		mListView.setId(R.id.id_stickynavlayout_innerscrollview);
		mListView.setDividerHeight(0);
		mAdapter = new ShoppingCartAdapter(mActivity, mList_shoppingCart);
		mListView.setAdapter(mAdapter);
		mCheckBox = (TextView) findViewById(R.id.checkBox);
		mTv_money = (TextView) findViewById(R.id.tv_money);

		mView_edit = findViewById(R.id.view_edit);
		mView_edit1 = findViewById(R.id.view_edit1);
		mTv_pay = (TextView) findViewById(R.id.tv_pay);
		mView_pay = findViewById(R.id.view_pay);
		mTv_collect = (TextView) findViewById(R.id.tv_collect);
		mTv_delete = (TextView) findViewById(R.id.tv_delete);

		// Applies the starting non-edit layout: pay footer visible and the title button reading
		// the edit label.
		setEditState();
		// 全选按钮
		mCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles from the cached isSelectAll flag, not from each item's selected state.
				setSelectAll(!isSelectAll);
			}
		});

		mPullToRefresh.setVisibility(View.VISIBLE);
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		mTv_right.setOnClickListener(mNoDoubleClickListener);
		mTv_pay.setOnClickListener(mNoDoubleClickListener);
		mTv_collect.setOnClickListener(mNoDoubleClickListener);
		mTv_delete.setOnClickListener(mNoDoubleClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case REQUEST_CONFIRM_ORDER:
				onPullDownToRefresh(mPullToRefresh);
				break;

			default:
				break;
			}
		}

	}
	/**
	 * Deletes the selected items one after another: each successful callback starts the request
	 * for index + 1. With 3 items, indexes 0, 1 and 2 are sent in turn, and after index 2 the
	 * check 3 > 3 fails and the finishing branch runs. A failure stops the chain, and the list is
	 * not refreshed.
	 */
	private void shoppingCartDelete(final List<EntityShoppingCart> list_delete, final int deleteIndex) {
		SaleApi.getInstance().postDeleteShoppingCart(list_delete.get(deleteIndex).getId(), deleteIndex, mActivity,
				new RequestCallBackIndex() {

					@Override
					public void onSuccess(int index,int code, Object object) {
						if(list_delete.size() > index+1){
							shoppingCartDelete(list_delete,index+1);
						}else{
							BdToastUtil.show("已删除");
							// Reloads through the pull-to-refresh view instead of removing the
							// items locally.
							mPullToRefresh.autoPullRefreshing();
							List<EntityShoppingCart> list = getSelectedList();
							// Keeps the select-all icon in line with the items; an empty adapter
							// gives 0 == 0 and shows it as selected.
							setSelectAll(list.size() == mAdapter.getCount());
							reSetTotalMoney();
						}

					}

					@Override
					public void onFailure(int index,int code, Object object) {
						// list_delete is a separate list built by getSelectedList, so clearing it
						// leaves the adapter's items as they are.
						list_delete.clear();
						BdToastUtil.show("网络异常，请重试");
						List<EntityShoppingCart> list = getSelectedList();
						setSelectAll(list.size() == mAdapter.getCount());
					}

					@Override
					public void onNetworkError(int index) {
						list_delete.clear();
						BdToastUtil.show("网络异常，请重试");
						List<EntityShoppingCart> list = getSelectedList();
						setSelectAll(list.size() == mAdapter.getCount());
					}
				});

	}

	/**
	 * Same sequential chain as shoppingCartDelete, but each selected id goes to
	 * postFavoriteAdnDeleteShoppingCart; the last success refreshes the list, and a failure ends
	 * the chain without a refresh.
	 */
	private void shoppingCartCollect(final List<EntityShoppingCart> list_collect, final int collectIndex) {

		SaleApi.getInstance().postFavoriteAdnDeleteShoppingCart(list_collect.get(collectIndex).getId(), collectIndex, mActivity,
				new RequestCallBackIndex() {

					@Override
					public void onSuccess(int index,int code, Object object) {
						if(list_collect.size() > index+1){
							shoppingCartCollect(list_collect,index+1);
						}else{
							BdToastUtil.show("成功移动到收藏夹，您可以在收藏夹列表中查看");
							mPullToRefresh.autoPullRefreshing();
							List<EntityShoppingCart> list = getSelectedList();
							setSelectAll(list.size() == mAdapter.getCount());
							reSetTotalMoney();
						}
					}

					@Override
					public void onFailure(int index,int code, Object object) {
						list_collect.clear();
						BdToastUtil.show("网络异常，请重试");
						List<EntityShoppingCart> list = getSelectedList();
						setSelectAll(list.size() == mAdapter.getCount());
					}

					@Override
					public void onNetworkError(int index) {
						list_collect.clear();
						BdToastUtil.show("网络异常，请重试");
						List<EntityShoppingCart> list = getSelectedList();
						setSelectAll(list.size() == mAdapter.getCount());
					}
				});

	}

	/**
	 * 查找选中的列表
	 */
	private List<EntityShoppingCart> getSelectedList(){
		// Reads the adapter's item list and returns a new list, so callers can clear or keep the
		// result without changing the adapter.
		List<EntityShoppingCart> list = mAdapter.getListItem();
		List<EntityShoppingCart> list_selected = new ArrayList<>();
		for (EntityShoppingCart cart:list) {
			if(cart.isSelected()){
				list_selected.add(cart);
			}
		}

		return list_selected;
	}
	private void setEditState(){
		// Edit mode shows two edit footers and hides the pay footer; the title button text
		// switches between the two labels.
		if(mIsEditState){
			mView_edit.setVisibility(View.VISIBLE);
			mView_edit1.setVisibility(View.VISIBLE);
			mView_pay.setVisibility(View.GONE);
			mTv_right.setText("完成");
		}else{
			mView_edit.setVisibility(View.GONE);
			mView_edit1.setVisibility(View.GONE);
			mView_pay.setVisibility(View.VISIBLE);
			mTv_right.setText("编辑");
		}
	}

	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			// Only the pay branch uses this intent.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_right:
				// 编辑事件
				mIsEditState = !mIsEditState;
				setEditState();
				break;

			case R.id.tv_delete:
				// 删除事件
				final List<EntityShoppingCart> list_delete = getSelectedList();
				if(list_delete.size() < 1){
					BdToastUtil.show("您还没有选择宝贝哦");
				}else{
					View.OnClickListener listenerCancel = new NoDoubleClickListener(){
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					};
					View.OnClickListener listenerConfir = new NoDoubleClickListener(){
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							shoppingCartDelete(list_delete,0);
						}
					};
					// The confirm listener dismisses the dialog before starting the delete chain
					// at index 0.
					mDialog = BdDialogUtil.GeneralDialog(mActivity, listenerCancel, listenerConfir, "取消", "删除","确定删除"+list_delete.size()+"个宝贝吗？", "", "",true);
				}

				break;

			case R.id.tv_collect:
				// 收藏事件
				final List<EntityShoppingCart> list_collect = getSelectedList();
				if(list_collect.size() < 1){
					BdToastUtil.show("您还没有选择宝贝哦");
				}else{
					shoppingCartCollect(list_collect, 0);
				}
				break;

			case R.id.tv_pay:

				// 去结算事件
				List<EntityShoppingCart> list_pay = getSelectedList();
				if(list_pay.size() < 1){
					BdToastUtil.show("您还没有选择宝贝哦");
				}else{
					List<EntityConfirmOrder> list = new ArrayList<>();
					for (EntityShoppingCart goods:list_pay) {
						List<EntitySaleOption> optionList = goods.getAttributeOptionList();
						// Options are joined as name:value pairs and the trailing comma is
						// dropped; for example, color:red and size:L become "color:red,size:L".
						// With no options the result is an empty string.
						String descript = "";
						if (optionList != null && optionList.size() > 0) {
							for (int i = 0; i < optionList.size(); i++) {
								EntitySaleOption entityGoodOption = optionList.get(i);
								descript+= entityGoodOption.getAttributeName()+":"+entityGoodOption.getValue()+",";

							}
							if(descript.length()>1){
								descript = descript.substring(0,descript.length()-1);
							}
						}
						// Quantity is passed on as an int through intValue, and the fixed type
						// string "product" is sent with each item.
						EntityConfirmOrder entityConfirmOrder = new EntityConfirmOrder(goods.getId(),goods.getSkuId(),goods.getQuantity().intValue(),"product",goods.getName(),descript,goods.getDiscountPrice(),goods.getPageUrl(),goods.getStyleId());
						list.add(entityConfirmOrder);
					}
					intent.setClass(mActivity, ConfirmOrderActivity.class);
					// The list is cast to Serializable so it can go into the intent extra; it is
					// an ArrayList, which is serializable.
					intent.putExtra("key_list_good", (Serializable) list);
					startActivityForResult(intent, REQUEST_CONFIRM_ORDER);
				}
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both counters are reset so the loaded page 0 replaces the list instead of being appended
		// to it.
		mPageNum = 0;
		mPageNumTemp = 0;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mIsLoading) {
			// The pending request's callback completes the refresh indicator.
			return;
		}
		mPageNumTemp = mPageNum + 1;
		// Pages start at 0 and load stops once the next page would pass the last one, mTotalPage -
		// 1; onRefreshComplete is posted after 300 ms so the pull-up indicator can close after it
		// was shown.
		if (mPageNumTemp > mTotalPage - 1) {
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
		// Called by CustomView through the listener set in initView; it reloads from page 0 just
		// like pull-down.
		mPageNum = 0;
		mPageNumTemp = 0;
		initData();
	}

	/**
	 * Cached select-all state, used by the checkbox click handler to decide which way to toggle.
	 */
	private boolean isSelectAll = false;

	/**
	 * Updates the icon, pushes the state to every adapter item through setAllSelectedState, and
	 * then recomputes the total and the checkout count.
	 */
	public void setSelectAll(boolean selectAll) {
		isSelectAll = selectAll;
		Drawable drawable;
		if (selectAll) {
			drawable = getResources().getDrawable(R.mipmap.ic_gou_sel);
		} else {
			drawable = getResources().getDrawable(R.mipmap.ic_gou);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());// 设置边界
		mCheckBox.setCompoundDrawables(drawable, null, null, null);
		mAdapter.setAllSelectedState(selectAll);
		reSetTotalMoney();
	}

	/**
	 * Changes only the flag and the icon, leaving each item's selection as it is, and then
	 * recomputes the total.
	 */
	public void setNoSelectAll() {
		isSelectAll = false;
		Drawable drawable = getResources().getDrawable(R.mipmap.ic_gou);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());// 设置边界
		mCheckBox.setCompoundDrawables(drawable, null, null, null);
		reSetTotalMoney();
	}

	/**
	 * The total is quantity times discount price summed over the selected items, e.g. 2 × 9.5 + 1
	 * × 3.0 gives 22.0; the sum is rounded half up to two decimals before it is shown, so 0.1 + 0.2
	 * shows 0.3, not 0.30000000000000004.
	 */
	public void reSetTotalMoney() {
		// The total is computed from the adapter's items, not from mList_shoppingCart; only the
		// empty check below reads the activity list.
		List<EntityShoppingCart> list = mAdapter.getListItem();
		double total = 0;

		List<EntityShoppingCart> list_selected = new ArrayList<>();
		for (EntityShoppingCart cart:list) {
			if(cart.isSelected()){
				list_selected.add(cart);
				total+=cart.getQuantity().multiply(cart.getDiscountPrice()).doubleValue();
			}
		}
		mTotalMoney = total;

		mTv_money.setText("￥"+BigDecimal.valueOf(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
		// The pay button shows the number of selected items; for example, 2 selected gives
		// "去结算(2)".
		mTv_pay.setText("去结算("+list_selected.size()+")");

		// An empty cart always falls back to load state 2, even when this runs after a failed
		// load.
		if (mList_shoppingCart.size() == 0) {
			mCustomView.showLoadStateView(2);
		}

	}

}
