/*
 * Shows one product's detail page, with price, stock, banners and three tabs for introduce images,
 * specifications and comments. Loading is chained: the sellable-city list is fetched first, and
 * only its success triggers the product detail request, whose response fills the shared lists and
 * views. A bottom dialog, built on first use and then reused, lets the user pick attributes and a
 * quantity through GoodsSelectAdapter. Once that adapter holds a sku id, add-to-cart posts to the
 * server and buy-now hands an order entry to ConfirmOrderActivity. Collect, cart and buy actions
 * first send users with no stored user id to LoginActivity.
 */
package com.garsano.beenest.second.sale;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshLinearLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.umeng.UMengShareUtil;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.utils.ZoomOutPageTransformer;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.NetworkImageHolderView;
import com.garsano.beenest.general.view.StickyNavLayout;
import com.garsano.beenest.general.view.StickyNavLayout.ScrollListener;
import com.garsano.beenest.general.view.convenientbanner.ConvenientBanner;
import com.garsano.beenest.general.view.convenientbanner.holder.CBViewHolderCreator;
import com.garsano.beenest.general.view.convenientbanner.listener.OnItemClickListener;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.viewpager_indicator.TabPageIndicator;
import com.garsano.beenest.second.a_util.model.CityAttribute;
import com.garsano.beenest.second.a_util.model.EntityListCity;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.second.first.FirstFragment;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.Banner;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityConfirmOrder;
import com.garsano.beenest.second.sale.model.EntitySaleSku;
import com.garsano.beenest.second.third.adapter.GoodsSelectAdapter;
import com.garsano.beenest.second.third.model.EntityEvaluation;
import com.garsano.beenest.second.third.model.EntityGoodsDetails.EntityCategory;
import com.garsano.beenest.second.third.model.EntityGoodsDetails.EntityGoodsDetails;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 * 
 */
public class GoodDetailActivity extends BaseActivity implements OnRefreshListener2<LinearLayout> {
	/**
	 * Intent extra key for the product id, read as a long; when it is absent, -1 is used and sent
	 * unchanged to the detail request.
	 */
	public static final String	KEY_ID					= "key_id";
	private String				mName;
	private TextView			mTv_name;
	private PullToRefreshLinearLayout mPullToRefresh;
	private CustomView			customView;
	private long				mId;																					//商品id
	private TextView			mTv_title, tv_main_descript, tv_number, tv_Mainprice, tv_Mainstock, tv_mfcTag, express;//商品主信息
	private TextView			mTvLogisticsCost;/*物流费用*/
	private TextView			mTvOldPrice;/*市场价*/
	private ImageView			mIv_case;																				//商品主信息
	private TabPageIndicator	mTabPageIndicator;
	/**
	 * Tab titles. The length drives the pager's page count and the last-tab check in
	 * onPageSelected, and the order must match the fragment order (info, specification, comment).
	 * initData rewrites the last title to include the comment count.
	 */
	private String[]			mArr_type				= new String[] { "商品详情", "规格参数", "评价" };					//tab名字
	private int					mCurrentTab				= 0;
	private ArrayList<Banner>			mBannerList				= new ArrayList<Banner>();
	private ArrayList<Banner>			mIntroduceList			= new ArrayList<Banner>();
	private FragmentPagerAdapter mPagerAdapter;
	private GoodDetail_InfoFragment mGoodDetail_infoFragment;
	private GoodDetail_CommentFragment mGoodDetail_commentFragment;
	private GoodDetail_SpecificationFragment mGoodDetail_specificationFragment;
	private List<Fragment>		mList_fragment;
	private ViewPager			mViewPager;
	private StickyNavLayout		stickyNavLayout;
	private ConvenientBanner	mConvenientBanner;
	private List<EntityCategory.EntityAttributes>			mAttributes				= new ArrayList<EntityCategory.EntityAttributes>();
	private TextView mTv_dot;
	/**
	 * Stock from the latest detail load, shown on the page and passed to the select adapter when
	 * the dialog is first built.
	 */
	private int mSkock;
	/**
	 * Formatted discount price, either a single value or a "min~max" range built in initData.
	 */
	private String mPrice;
	private EntityGoodsDetails	mEntity;
	/**
	 * Relative image path from the detail response; each use prefixes it with the
	 * R.string.image_url base.
	 */
	private String				mDialogImageUrl;
	private List<EntitySaleSku>	mSkusList				= new ArrayList<EntitySaleSku>();								//购买数据源
	private Dialog				mDialog;
	private GoodsSelectAdapter	mAdapter_goodsSelect;
	//数量
	private BigDecimal			mBuyNumber				= BigDecimal.ONE;
	/**
	 * Read once in onCreate; the dialog list height is derived from it.
	 */
	private int					mScreenHeight;
	/**
	 * Index of the tab on screen, updated in onPageSelected; initData checks it to decide which
	 * fragment lists to refresh.
	 */
	private int					mFragmentPosition		= 0;
	/**
	 * Accumulates comment pages across loads; it is cleared only when the comment fragment's
	 * pageNum is 0.
	 */
	private List<EntityEvaluation> mEvaluationList			= new ArrayList<EntityEvaluation>();									//评论列表
	/**
	 * Set from the evaluation page count on every successful detail load that carries comments.
	 */
	public int					commentsTotalPageNumber;												//所有评论的总页数
	private View				mBottomView;
	private View				mGood_detail;
	/**
	 * Refilled before each detail load and joined into the express text by initData.
	 */
	private List<CityAttribute>			mOpenCityList			= new ArrayList<CityAttribute>();										//可售卖城市

	/**
	 * Exposes the outer pull-to-refresh layout.
	 */
	public PullToRefreshLinearLayout getmPullToRefresh() {
		return mPullToRefresh;
	}

	/**
	 * The order matters: initView must create mPullToRefresh and customView before
	 * initOpenCityList, because its callbacks use both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		setContentView(R.layout.activity_linearlayout_bottom);
		mId = getIntent().getLongExtra(KEY_ID, -1);

		initView();
		//获取可售城市列表
		initOpenCityList();
	}

	/**
	 * 获取可售城市列表
	 */
	private void initOpenCityList() {
		// On success, replaces the city list and then calls initData, so the detail request always
		// follows a city load and the express line uses fresh cities.
		AccountApi.getInstance().getProvince(this, new RequestCallBack() {
			@Override
			public void onSuccess(int tag, Object object) {
				EntityListCity entity = (EntityListCity) object;
				// A missing body stops the chain: the refresh spinner ends, load state 2 is shown,
				// and no detail request is made.
				if (entity == null || entity.getContent() == null) {
					mPullToRefresh.onRefreshComplete();
					customView.showLoadStateView(2);
					return;
				}

				// Clearing first keeps repeated refreshes from duplicating cities.
				mOpenCityList.clear();
				mOpenCityList.addAll(entity.getContent());
				//初始化数据
				initData();
			}


			@Override
			public void onNetworkError() {
				mPullToRefresh.onRefreshComplete();
				customView.showLoadStateView(3);
				BdToastUtil.show("网络异常");

			}


			@Override
			public void onFailure(int tag, Object object) {
				// The failure object is treated as EntityBase; its message is toasted, with a
				// generic network text when it is null.
				mPullToRefresh.onRefreshComplete();
				customView.showLoadStateView(3);
				EntityBase entity = (EntityBase) object;
				if (entity != null) {
					BdToastUtil.show(entity.getMsg());
				} else {
					BdToastUtil.show("网络异常");
				}
			}
		});
	}

	/**
	 * Binds the header and cart badge, then inflates the detail content hidden until the first
	 * successful load. It sets up the pager with three fragments, the banner and the sticky scroll
	 * listener, and routes all page clicks to mNoDoubleClickListener.
	 */
	private void initView() {
		customView = (CustomView) findViewById(R.id.customView);
		mTv_title = (TextView) findViewById(R.id.tv_title);
		mTv_title.setText("商品详情");
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		((ImageView) findViewById(R.id.img_right)).setImageResource(R.mipmap.btn_shopping);
		findViewById(R.id.view_right).setVisibility(View.VISIBLE);
		mTv_dot = (TextView) findViewById(R.id.tv_dot);
		mTv_dot.setVisibility(View.VISIBLE);
		// The badge shows the stored cart count and is hidden at 0; for example, a count of 3
		// shows "3".
		int shoppingCartCount = UserConfig.getInstance().getShoppingCartCount(mActivity);
		mTv_dot.setText(shoppingCartCount + "");
		mTv_dot.setVisibility((shoppingCartCount == 0) ? View.GONE : View.VISIBLE);
		mBottomView = findViewById(R.id.view_edit);
		// The bottom action bar stays hidden until initData succeeds.
		mBottomView.setVisibility(View.GONE);

		mPullToRefresh = (PullToRefreshLinearLayout) findViewById(R.id.pullToRefreshLinearLayout);
		mPullToRefresh.setMode(Mode.PULL_FROM_START);
		mPullToRefresh.setOnRefreshListener(this);
		LinearLayout scrollView = mPullToRefresh.getRefreshableView();

		mGood_detail = this.getLayoutInflater().inflate(R.layout.activity_good_detail, null);
		// Kept hidden so an empty layout is not shown before data arrives; initData makes it
		// visible.
		mGood_detail.setVisibility(View.GONE);
		mTv_name = (TextView) mGood_detail.findViewById(R.id.tv_name);
		tv_main_descript = (TextView) mGood_detail.findViewById(R.id.tv_descript);
		tv_Mainprice = (TextView) mGood_detail.findViewById(R.id.tv_price);
		tv_Mainstock = (TextView) mGood_detail.findViewById(R.id.tv_stock);
		tv_mfcTag = (TextView) mGood_detail.findViewById(R.id.tv_mfcTag);
		express = (TextView) mGood_detail.findViewById(R.id.express);
		mTvOldPrice = (TextView) mGood_detail.findViewById(R.id.tv_oldprice);
		mTvLogisticsCost = (TextView) mGood_detail.findViewById(R.id.tv_logistics_cost);
		mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线


		stickyNavLayout = (StickyNavLayout) mGood_detail.findViewById(R.id.stickyNavLayout);


		mViewPager = (ViewPager) mGood_detail.findViewById(R.id.id_stickynavlayout_viewpager);
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());//设置动画效果
		// Records the selected tab. On the last (comment) tab, the fragment is filled from
		// mEvaluationList if it has not loaded yet, and swipe-back is enabled only on the first
		// tab.
		mViewPager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				mFragmentPosition = index;
				//最后一项
				if (index == mArr_type.length - 1 && mGoodDetail_commentFragment.mIsLoad == false) {
					mGoodDetail_commentFragment.refreshData(mEvaluationList);
				}
				if (mSwipeBackPage != null) {
					mSwipeBackPage.setSwipeBackEnable(index > 0 ? false : true);
				}
			}


			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}


			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});


		//ViewPager的栏目
		mTabPageIndicator = (TabPageIndicator) mGood_detail.findViewById(R.id.id_stickynavlayout_indicator);


		mConvenientBanner = (ConvenientBanner) mGood_detail.findViewById(R.id.convenientBanner);

		// Pull-to-refresh is allowed only while the sticky layout is scrolled to the top (scrollY
		// 0); any other scroll position disables it.
		stickyNavLayout.setScrollListener(new ScrollListener() {

			@Override
			public void scrollYListener(int scrollY, int topViewHeight) {
				if (scrollY == 0) {
					mPullToRefresh.setMode(Mode.PULL_FROM_START);
				} else {
					mPullToRefresh.setMode(Mode.DISABLED);
				}
			}
		});

		mConvenientBanner.setPageIndicator(new int[] { R.mipmap.icon_point, R.mipmap.icon_point_pre });

		// The banner is bound to the mBannerList object itself, and initData refills that same
		// list in place and calls notifyDataSetChanged, so the field must never be reassigned.
		mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

			@Override
			public NetworkImageHolderView createHolder() {

				return new NetworkImageHolderView();
			}
		}, mBannerList, this);

		mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(int index) {
				// Opens the image viewer over every banner image, starting at the tapped one.
				checkImage(mConvenientBanner, mBannerList, index);
			}
		});

		//拿到所有Fragments
		mList_fragment = new ArrayList<Fragment>();


		mGoodDetail_infoFragment = new GoodDetail_InfoFragment();
		mGoodDetail_commentFragment = new GoodDetail_CommentFragment();
		mGoodDetail_specificationFragment = new GoodDetail_SpecificationFragment();


		// The add order fixes the tab order and must stay in step with mArr_type.
		mList_fragment.add(mGoodDetail_infoFragment);
		mList_fragment.add(mGoodDetail_specificationFragment);
		mList_fragment.add(mGoodDetail_commentFragment);

		// Returns the prebuilt fragment instances. The count comes from mArr_type, so
		// mList_fragment must hold at least that many entries.
		mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				Fragment fg = mList_fragment.get(position);

				return fg;
			}


			@Override
			public CharSequence getPageTitle(int position) {
				return mArr_type[position];
			}


			@Override
			public int getCount() {
				return mArr_type.length;
			}
		};

		mViewPager.setAdapter(mPagerAdapter);

		scrollView.addView(mGood_detail);

		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		// Header and bottom-bar targets all share the no-double-click listener below.
		findViewById(R.id.view_right).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.view_selType).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.tv_collect).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.tv_shoppingCart).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.tv_order).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.iv_share).setOnClickListener(mNoDoubleClickListener);
	}

	/**
	 * Builds the selection dialog once and reuses it. mPrice, mSkock and mDialogImageUrl are read
	 * only at that first build, while the attribute and sku lists are passed as list objects that
	 * initData refills in place.
	 */
	private void showDialog() {
		if (mDialog == null) {
			NoDoubleClickListener listener = new NoDoubleClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					switch (v.getId()) {

						//看大图
						case R.id.iv_case:
							// A null banner list makes checkImage show only the dialog's product
							// image.
							checkImage(mIv_case, null, 0);
							break;
						//加
						case R.id.tv_add:
							// Each tap adds one unit, and the adapter receives the new quantity
							// through setprice.
							mBuyNumber = mBuyNumber.add(BigDecimal.ONE);
							tv_number.setText(String.valueOf(mBuyNumber));
							mAdapter_goodsSelect.setprice(mBuyNumber);

							break;
						//减
						case R.id.tv_subtract:
							// compareTo == 1 means the quantity is above 1, so 3 becomes 2 but 1
							// stays 1; the quantity never drops below one.
							mBuyNumber = mBuyNumber.compareTo(BigDecimal.ONE) == 1 ? mBuyNumber.subtract(BigDecimal.ONE) : BigDecimal.ONE;
							tv_number.setText(String.valueOf(mBuyNumber));
							mAdapter_goodsSelect.setprice(mBuyNumber);

							break;
						case R.id.iv_close:
							mDialog.dismiss();
							break;
						//加入购物车
						case R.id.tv_shoppingCart:
							// A null id means the adapter has no sku chosen yet, so nothing is
							// posted.
							if (mAdapter_goodsSelect.getid() == null) {
								BdToastUtil.show("请选择商品属性");

								break;
							}
							// A user who is not logged in is sent to login, and the dialog stays
							// open.
							if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
								intent.setClass(mActivity, LoginActivity.class);
								startActivity(intent);
							} else {
								addShoppingCart();
								mDialog.dismiss();
							}
							break;
						//立即购买
						case R.id.tv_order:
							if (mAdapter_goodsSelect.getid() == null) {
								BdToastUtil.show("请选择商品属性");

								break;
							}
							if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
								intent.setClass(mActivity, LoginActivity.class);
								startActivity(intent);
							} else {
								immediatelyBuy();
								mDialog.dismiss();
							}
							break;

						default:
							break;
					}
				}
			};

			// view is the dialog body; v is the quantity footer appended below the attribute list.
			View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_gooddetail_agrs, null);

			View v = LayoutInflater.from(mActivity).inflate(R.layout.footview_gooddetail, null);
			tv_number = (TextView) v.findViewById(R.id.tv_num);
			// mBuyNumber lives on the activity, so the chosen quantity survives closing and
			// reopening the dialog.
			tv_number.setText(mBuyNumber + "");
			ListView listview = (ListView) view.findViewById(R.id.listview);
			listview.setDivider(getResources().getDrawable(R.color.transparent));
			listview.addFooterView(v);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listview.getLayoutParams();
			// For example, a 1920-pixel screen and a 96-pixel title bar give 640 + 96 = 736
			// pixels.
			linearParams.height = mScreenHeight / 3 + mTv_title.getHeight();//列表高度为屏幕高度的三分之一加标题栏高度
			listview.setLayoutParams(linearParams);
			listview.setDividerHeight(0);
			mIv_case = (ImageView) view.findViewById(R.id.iv_case);
			TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
			TextView tv_stock = (TextView) view.findViewById(R.id.tv_stock);
			tv_price.setText(mPrice);
			tv_stock.setText("库存" + mSkock + "件");
			TextView tv_descript = (TextView) view.findViewById(R.id.tv_descript);
			ImageLoaderMgr.getInstance().display(getResources().getString(R.string.image_url) + mDialogImageUrl, mIv_case);

			// The adapter receives views from both the dialog (price, stock, description, image)
			// and the main page (description, price, stock), along with the shared attribute and
			// sku lists.
			mAdapter_goodsSelect = new GoodsSelectAdapter(this, mAttributes, mSkusList, tv_price, tv_stock, tv_descript, mSkock, mPrice, tv_main_descript, mBuyNumber, tv_Mainprice, tv_Mainstock, mIv_case, mDialogImageUrl);
			listview.setAdapter(mAdapter_goodsSelect);
			// Clicks on the dialog body reach the listener but fall through to default.
			view.setOnClickListener(listener);
			mIv_case.setOnClickListener(listener);
			view.findViewById(R.id.iv_close).setOnClickListener(listener);
			v.findViewById(R.id.tv_add).setOnClickListener(listener);
			v.findViewById(R.id.tv_subtract).setOnClickListener(listener);
			view.findViewById(R.id.tv_shoppingCart).setOnClickListener(listener);
			view.findViewById(R.id.tv_order).setOnClickListener(listener);
			// Created only on the first call; later calls skip this block and just show it.
			mDialog = BdDialogUtil.customBottomScaleDialog(mActivity, view, null, 1.0f);
		}
		mDialog.show();
	}

	/**
	 * Builds the image list for ReviewImagesActivity. Each entry holds a full URL plus the clicked
	 * view's screen position and size, and banner entries all share the same view geometry.
	 * position picks the first image shown.
	 */
	private void checkImage(View imageView, ArrayList<Banner> bannerList, int position) {
		Intent intent = new Intent(mActivity, ReviewImagesActivity.class);
		ArrayList<EntityUrl> mypics = new ArrayList<EntityUrl>();
		if (bannerList == null) {
			EntityUrl entityUrl = new EntityUrl();
			int[] location = new int[2];
			imageView.getLocationOnScreen(location);//获取在当前屏幕内的绝对坐标
			entityUrl.setX(location[0]);
			entityUrl.setY(location[1]);
			entityUrl.setHeight(imageView.getHeight());
			entityUrl.setWidth(imageView.getWidth());
			entityUrl.setFileId(getResources().getString(R.string.image_url) + mDialogImageUrl);
			mypics.add(entityUrl);

		} else {
			for (int i = 0; i < bannerList.size(); i++) {
				EntityUrl entityUrl = new EntityUrl();
				int[] location = new int[2];
				imageView.getLocationOnScreen(location);//获取在当前屏幕内的绝对坐标
				entityUrl.setX(location[0]);
				entityUrl.setY(location[1]);
				entityUrl.setHeight(imageView.getHeight());
				entityUrl.setWidth(imageView.getWidth());
				entityUrl.setFileId(getResources().getString(R.string.image_url) + bannerList.get(i).getImageUrl());
				mypics.add(entityUrl);
			}
		}

		intent.putExtra("isaddhttp", true);
		intent.putExtra("images", mypics);
		intent.putExtra("position", position);
		mActivity.startActivity(intent);
		// Turns off the default window transition for the viewer launch.
		mActivity.overridePendingTransition(0, 0);
	}

	/**
	 * Resetting the comment page to 0 makes initData treat the next response as a fresh load, and
	 * the city-then-detail chain runs again.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<LinearLayout> refreshView) {
		mGoodDetail_commentFragment.pageNum=0;
		//重新初始化数据
		initOpenCityList();
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<LinearLayout> refreshView) {
		// Loads nothing; it only ends the refresh indicator after 3000 ms.
		mPullToRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefresh.onRefreshComplete();
			}
		}, 3000);
	}

	/**
	 * Main-page click handler. For cart and buy, a logged-in user acts directly only when the
	 * dialog's adapter already holds a sku id; otherwise the dialog opens. The adapter stays null
	 * until the dialog is first shown.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				//返回
				case R.id.img_back:
					finish();
					break;
				//购物车
				case R.id.view_right:
					intent.setClass(mActivity, ShoppingCartActivity.class);
					startActivity(intent);
					break;
				//选择属性
				case R.id.view_selType:
					showDialog();
					break;
				//收藏
				case R.id.tv_collect:
					if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
						intent.setClass(mActivity, LoginActivity.class);
						startActivity(intent);
					} else {
						addOrEditFavorites();
					}
					break;
				//分享
				case R.id.iv_share:
					umengShare();
					break;
				//加入购物车
				case R.id.tv_shoppingCart:
					if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
						intent.setClass(mActivity, LoginActivity.class);
						startActivity(intent);
					} else {
						if (mAdapter_goodsSelect != null && mAdapter_goodsSelect.getid() != null) {
							addShoppingCart();
						} else {
							showDialog();
						}
					}
					break;
				//立即购买
				case R.id.tv_order:
					if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
						intent.setClass(mActivity, LoginActivity.class);
						startActivity(intent);
					} else {
						if (mAdapter_goodsSelect != null && mAdapter_goodsSelect.getid() != null) {
							immediatelyBuy();
						} else {
							showDialog();
						}
					}
					break;
			
				default:
					break;
			}
		}
	};

	/**
	 * 立即购买
	 */
	private void immediatelyBuy() {
		// Builds "name:value" pairs joined by commas, then drops the trailing comma; for example,
		// names 颜色 and 尺寸 with values 红 and L give "颜色:红,尺寸:L". Index i of the adapter's array
		// must line up with mAttributes. Callers reach this only after checking that getid is
		// non-null.
		String attributes = "";
		mAdapter_goodsSelect.getAttributeArray();
		for (int i = 0; i < mAdapter_goodsSelect.getAttributeArray().length; i++) {
			attributes += mAttributes.get(i).getName() + ":" + mAdapter_goodsSelect.getAttributeArray()[i] + ",";
		}

		List<EntityConfirmOrder> list = new ArrayList<EntityConfirmOrder>();
		// The quantity is parsed back from the footer text, and the price is the adapter's
		// discount price for the chosen sku.
		EntityConfirmOrder entityConfirmOrder=new EntityConfirmOrder(null,mAdapter_goodsSelect.getid(), Integer.valueOf(tv_number.getText().toString().trim()), "product", mName, attributes.substring(0, attributes.length() - 1), mAdapter_goodsSelect.getDiscountPrice(), mDialogImageUrl, mEntity.getContent().getStyleId());
		list.add(entityConfirmOrder);	
		Intent intent = new Intent(mActivity, ConfirmOrderActivity.class);
		// One-item list passed as a Serializable extra; ArrayList is Serializable.
		intent.putExtra("key_list_good", (Serializable) list);
		startActivity(intent);
	}

	/**
	 * 添加到购物车
	 */
	private void addShoppingCart() {
		// Posts the chosen sku id and the quantity parsed from the footer. On success, the stored
		// cart count goes up by 1 whatever the quantity (for example, 2 becomes 3), and the badge
		// is redrawn from the stored value.
		SaleApi.getInstance().postAddShoppingCart(mAdapter_goodsSelect.getid(), Integer.valueOf(tv_number.getText().toString().trim()), this, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object object) {
				BdToastUtil.show("加入成功！");
				int shoppingCartCount = UserConfig.getInstance().getShoppingCartCount(mActivity);
				UserConfig.getInstance().setShoppingCartCount(mActivity, shoppingCartCount + 1);
				shoppingCartCount = UserConfig.getInstance().getShoppingCartCount(mActivity);
				mTv_dot.setText(shoppingCartCount + "");
				mTv_dot.setVisibility((shoppingCartCount == 0) ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onNetworkError() {
				BdToastUtil.show("网络异常,请重试");

			}


			@Override
			public void onFailure(int code, Object object) {
				EntityBase entity = (EntityBase) object;
				BdToastUtil.show(entity.getMsg());
			}
		});
	}


	/**
	 * Requests details for mId with the comment fragment's current page number. On success, it
	 * fills the page texts, refills the shared lists in place, refreshes the fragment for the
	 * active tab, then shows the content and bottom bar and ends the refresh. Errors show load
	 * state 3.
	 */
	public void initData() {
		SaleApi.getInstance().postSaleDetai(mId, mGoodDetail_commentFragment.pageNum, mActivity, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object object) {
				mEntity = (EntityGoodsDetails) object;
				// An empty body shows load state 2 and leaves every view as it was.
				if (mEntity == null || mEntity.getContent() == null) {
					customView.showLoadStateView(2);
					EntityBase base = (EntityBase) object;
					if (base != null) {
						BdToastUtil.show(base.getMsg());
					}
					return;
				}
				// Page 0 means a fresh load: the comments start again whichever tab is shown. The
				// other lists come whole with every load and are replaced below.
				if (mGoodDetail_commentFragment.pageNum == 0) {
					mEvaluationList.clear();
					switch (mFragmentPosition) {
					case 0:
						mBannerList.clear();
						break;
					case 2:
						mEvaluationList.clear();
						break;

					default:
						break;
					}
				}
				mName = mEntity.getContent().getName();
				mTv_name.setText(mName);
				AppLog.redLog("----价格--", mEntity.getContent().getMinPrice() + "----" + mEntity.getContent().getMaxPrice());
				// Equal min and max show one price, otherwise a range; for example, 9.0 and 19.5
				// give "￥9~19.5" after doubleTrans.
				if (mEntity.getContent().getMinDiscountPrice().equals(mEntity.getContent().getMaxDiscountPrice())) {
					mPrice = "￥" + doubleTrans(mEntity.getContent().getMinDiscountPrice());
				} else {
					mPrice = "￥" + doubleTrans(mEntity.getContent().getMinDiscountPrice()) + "~" + doubleTrans(mEntity.getContent().getMaxDiscountPrice());
				}
				tv_Mainprice.setText(mPrice);

				String oldprice;
				// The market price uses the same single-or-range format and is drawn struck
				// through.
				if (mEntity.getContent().getMinPrice().equals(mEntity.getContent().getMaxPrice())) {
					oldprice = "￥" + doubleTrans(mEntity.getContent().getMinPrice());
				} else {
					oldprice = "￥" + doubleTrans(mEntity.getContent().getMinPrice()) + "~" + doubleTrans(mEntity.getContent().getMaxPrice());
				}
				mTvOldPrice.setText(oldprice);

				String logisticsCost;
				// Logistics cost follows the same single-or-range rule.
				if (mEntity.getContent().getMinLogisticsAmout().equals(mEntity.getContent().getMaxLogisticsAmout())) {
					logisticsCost = "￥" + doubleTrans(mEntity.getContent().getMinLogisticsAmout());
				} else {
					logisticsCost = "￥" + doubleTrans(mEntity.getContent().getMinLogisticsAmout()) + "~" + doubleTrans(mEntity.getContent().getMaxLogisticsAmout());
				}
				mTvLogisticsCost.setText(logisticsCost);

				// Refilled in place because the select adapter holds this same list.
				mSkusList.clear();
				mSkusList.addAll(mEntity.getContent().getSkuList());
				mDialogImageUrl = mEntity.getContent().getPageUrl();
				mSkock = mEntity.getContent().getStock();
				tv_mfcTag.setText(mEntity.getContent().getLableContent());

				tv_Mainstock.setText("库存" + mSkock + "件");

				// Cities are joined with "、", and the trailing separator is removed; for example,
				// A and B give "A、B", and an empty list gives an empty text.
				StringBuffer citySB = new StringBuffer();
				for (CityAttribute temp : mOpenCityList) {
					citySB.append(temp.getCityName()).append("、");
				}
				if (citySB.length() > 0) {
					citySB.deleteCharAt(citySB.length() - 1);
				}
				express.setText(citySB.toString());

				if (mEntity.getContent().getIntroduceImageList() != null) {//图文详情
					if (mFragmentPosition == 0) {
						// Introduce images are refreshed only while the info tab is showing.
						mIntroduceList.clear();
						mIntroduceList.addAll(mEntity.getContent().getIntroduceImageList());
						if (mGoodDetail_infoFragment != null)
							mGoodDetail_infoFragment.refreshData(mIntroduceList);
					}
				}
				// Refilled in place and notified, since the banner is bound to this list.
				if (mEntity.getContent().getAdImageList() != null) {//轮播图
					mBannerList.clear();
					mBannerList.addAll(mEntity.getContent().getAdImageList());
					mConvenientBanner.notifyDataSetChanged();
				}
				// The last tab title becomes "评论(N)" using the total record count, and
				// setViewPager is run again so the indicator picks up the new title. The page data
				// is appended, so loads with pageNum above 0 add to the list.
				if (mEntity.getContent().getEvaluationList() != null && mEntity.getContent().getEvaluationList().getPageData() != null) {//评论
					mArr_type[mArr_type.length - 1] = ("评论" + "(" + mEntity.getContent().getEvaluationList().getRecordTotalCount() + ")").trim();
					mTabPageIndicator.setViewPager(mViewPager);
					commentsTotalPageNumber = mEntity.getContent().getEvaluationList().getPageCount();
					mEvaluationList.addAll(mEntity.getContent().getEvaluationList().getPageData());
					//初始化数据
					if (mFragmentPosition == 2) {
						mGoodDetail_commentFragment.refreshData(mEvaluationList);
						mGoodDetail_commentFragment.mPullToRefresh.onRefreshComplete();
					}
				}

				if (mEntity.getContent().getCategory() != null) {//选择规格
					// The description joins the attribute names with "、", with no separator before
					// the first name.
					mAttributes.clear();
					mAttributes.addAll(mEntity.getContent().getCategory().getAttributeList());
					// 规格参数描述
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < mAttributes.size(); i++) {
						sb.append(i == 0 ? mAttributes.get(i).getName() : "、" + mAttributes.get(i).getName());
					}
					tv_main_descript.setText(sb);
				}

				// The specification fragment is refreshed on every load, whichever tab is shown.
				if (mEntity.getContent().getSpecificationList() != null && mGoodDetail_specificationFragment != null) {//规格参数
					mGoodDetail_specificationFragment.refreshData(mEntity.getContent().getSpecificationList());
				}
				// Load state 0 replaces the loading or error view with the content.
				customView.showLoadStateView(0);
				//显示底部
				mBottomView.setVisibility(View.VISIBLE);
				mGood_detail.setVisibility(View.VISIBLE);
				mPullToRefresh.onRefreshComplete();
			}


			@Override
			public void onNetworkError() {
				// A network error ends the spinner and shows load state 3, without a toast.
				mPullToRefresh.onRefreshComplete();
				customView.showLoadStateView(3);
			}


			@Override
			public void onFailure(int code, Object object) {
				// The failure message is toasted before the spinner ends and load state 3 is
				// shown.
				EntityBase base = (EntityBase) object;
				BdToastUtil.show(base.getMsg());
				mPullToRefresh.onRefreshComplete();
				customView.showLoadStateView(3);

			}
		});
	}

	/**
	 * 收藏商品
	 */
	private void addOrEditFavorites() {
		// Posts the product id. Success toasts a message, a network error is ignored, and a
		// failure toasts the server message.
		SaleApi.getInstance().postAddOrEditFavorites(mId, mActivity, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object object) {
				BdToastUtil.show("加入成功");
			}


			@Override
			public void onNetworkError() {
			}


			@Override
			public void onFailure(int code, Object object) {
				EntityBase base = (EntityBase) object;
				BdToastUtil.show(base.getMsg());

			}
		});
	}



	/**
	 * 模块分享
	 */
	private void umengShare() {
		// 分享到微信监听
				NoDoubleClickListener mWechatListener = new NoDoubleClickListener() {
		
					@Override
					public void onClick(View v) {
						// Each of the three targets closes the share dialog first. With at least
						// one ad image, it shares share type 1 with the first banner's full URL;
						// otherwise it shares share type 2 with the launcher icon. The link is
						// FirstFragment.mProductShareURL plus "?spuId=" and the product id, and
						// nothing is shared before details have loaded.
						BdDialogUtil.dimissShareDialog();
						if (mEntity != null && mEntity.getContent() != null && mEntity.getContent().getAdImageList() != null
								&& mEntity.getContent().getAdImageList().size() > 0) {
							UMengShareUtil.getInstance().share("蜜蜂巢", mEntity.getContent().getName(), 1, getResources().getString(R.string.image_url) + mEntity.getContent().getAdImageList().get(0).getImageUrl(),
									FirstFragment.mProductShareURL + "?spuId=" + mEntity.getContent().getId(), SHARE_MEDIA.WEIXIN, mActivity, null);
						} else if (mEntity != null && mEntity.getContent() != null) {
							UMengShareUtil.getInstance().share("蜜蜂巢", mEntity.getContent().getName(), 2, R.mipmap.ic_launcher, FirstFragment.mProductShareURL + "?spuId=" + mEntity.getContent().getId(), SHARE_MEDIA.WEIXIN, mActivity, null);
						}
					}
				};
				// 分享到微信朋友圈监听
				NoDoubleClickListener mWechatMomentsListener = new NoDoubleClickListener() {
		
					@Override
					public void onClick(View v) {
						// Same rule as above, sent to the moments target.
						BdDialogUtil.dimissShareDialog();
						if (mEntity != null && mEntity.getContent() != null && mEntity.getContent().getAdImageList() != null
								&& mEntity.getContent().getAdImageList().size() > 0) {
							UMengShareUtil.getInstance().share("蜜蜂巢", mEntity.getContent().getName(), 1, getResources().getString(R.string.image_url) + mEntity.getContent().getAdImageList().get(0).getImageUrl(),
									FirstFragment.mProductShareURL + "?spuId=" + mEntity.getContent().getId(), SHARE_MEDIA.WEIXIN_CIRCLE, mActivity, null);
						} else if (mEntity != null && mEntity.getContent() != null) {
							UMengShareUtil.getInstance().share("蜜蜂巢", mEntity.getContent().getName(), 2, R.mipmap.ic_launcher, FirstFragment.mProductShareURL + "?spuId=" + mEntity.getContent().getId(), SHARE_MEDIA.WEIXIN_CIRCLE, mActivity, null);
						}
					}
				};
				// 分享到新浪微博监听
				NoDoubleClickListener mSinaWeiboListener = new NoDoubleClickListener() {
		
					@Override
					public void onClick(View v) {
						// Same rule as above, sent to the SINA target.
						BdDialogUtil.dimissShareDialog();
						if (mEntity != null && mEntity.getContent() != null && mEntity.getContent().getAdImageList() != null
								&& mEntity.getContent().getAdImageList().size() > 0) {
							UMengShareUtil.getInstance().share("蜜蜂巢", mEntity.getContent().getName(), 1, getResources().getString(R.string.image_url) + mEntity.getContent().getAdImageList().get(0).getImageUrl(),
									FirstFragment.mProductShareURL + "?spuId=" + mEntity.getContent().getId(), SHARE_MEDIA.SINA, mActivity, null);
						} else if (mEntity != null && mEntity.getContent() != null) {
							UMengShareUtil.getInstance().share("蜜蜂巢", mEntity.getContent().getName(), 2, R.mipmap.ic_launcher, FirstFragment.mProductShareURL + "?spuId=" + mEntity.getContent().getId(), SHARE_MEDIA.SINA, mActivity, null);
						}
					}
				};
				// Shows the bottom share dialog with the three listeners in this order.
				BdDialogUtil.showShareDialogBottom(mActivity, mWechatListener, mWechatMomentsListener, mSinaWeiboListener);
	}

	/**
	 * Drops a zero fractional part so prices read naturally: 12.0 gives "12", while 12.5 stays
	 * "12.5".
	 */
	public static String doubleTrans(double num) {
		if (num % 1.0 == 0) {
			return String.valueOf((long) num);
		}
		return String.valueOf(num);
	}

}
