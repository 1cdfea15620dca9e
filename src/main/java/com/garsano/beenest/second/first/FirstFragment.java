/*
 * Builds the home screen: a banner carousel, a rotating headline ticker, four short lists and a
 * set of shortcut buttons inside a pull-to-refresh scroll view, all filled from one per-city
 * server request. onCreateView wires the views and then fetches the list of opened cities, and
 * only when that request succeeds are the headline and home-data requests sent. The saved
 * "city_name" preference ties things together: the location callback, the city picker return and
 * the switch-city dialog write or compare it, and initData reads it to choose which city to load.
 * Buttons open web pages or activities using the URLs kept from the last successful load.
 */
package com.garsano.beenest.second.first;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evmevex.qysdk.activity.QyListActivity;
import com.evmevex.qysdk.model.EntityQyListItem;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.baidumap.BdMapLocationUtils;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.LooperTextView;
import com.garsano.beenest.general.view.MyListView;
import com.garsano.beenest.general.view.NetworkImageHolderView;
import com.garsano.beenest.general.view.convenientbanner.ConvenientBanner;
import com.garsano.beenest.general.view.convenientbanner.holder.CBViewHolderCreator;
import com.garsano.beenest.general.view.convenientbanner.listener.OnItemClickListener;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.general.view.dialog.MyDialog;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.a_util.model.CityAttribute;
import com.garsano.beenest.second.a_util.model.EntityListCity;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.second.decoration.DecorationDetailActivity;
import com.garsano.beenest.second.decoration.MyDecorationActivity;
import com.garsano.beenest.second.first.adapter.FirstLogListAdapter;
import com.garsano.beenest.second.first.adapter.FirstSDSJListAdapter;
import com.garsano.beenest.second.first.adapter.FirstSGXCListAdapter;
import com.garsano.beenest.second.first.adapter.IndexAdapter;
import com.garsano.beenest.second.first.api.FirstApi;
import com.garsano.beenest.second.first.constructionlog.SeeLogListActivity;
import com.garsano.beenest.second.first.model.Banner;
import com.garsano.beenest.second.first.model.CasesList;
import com.garsano.beenest.second.first.model.Entity3DItem;
import com.garsano.beenest.second.first.model.EntityFirst;
import com.garsano.beenest.second.first.model.EntityHeadLine;
import com.garsano.beenest.second.first.model.EntityHomeShow;
import com.garsano.beenest.second.first.model.EntitySeeLogListItem;
import com.garsano.beenest.second.first.model.HeadLine;
import com.garsano.beenest.second.second.CaseDetailActivity;
import com.garsano.beenest.second.second.DecorationCaseActivity;
import com.garsano.beenest.second.second.PostDemandActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own pull-to-refresh view, for row taps on the case list, and for
 * the retry request of the load-state view; each of these ends up calling initData.
 */
public class FirstFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
		AdapterView.OnItemClickListener, CustomView.OnLoadStateLinstener {
	/**
	 * Static and public, so the product share URL from the latest successful load can be read
	 * through the class. It is written only on initData's success path when the reply carries an
	 * HTML5 URL list.
	 */
	public static String mProductShareURL;

	private PullToRefreshScrollView mPullToRefreshScrollView;

	// 广告位
	private ArrayList<Banner> mBennerList = new ArrayList<Banner>();
	/**
	 * Cases shown in the bottom list. Its size is the "has anything loaded yet" test in initData's
	 * failure callbacks, and onItemClick indexes into it by row position.
	 */
	private ArrayList<CasesList> mCasesList = new ArrayList<CasesList>();
	// 允许开通城市集合
	private List<CityAttribute> mOpenCityList = new ArrayList<CityAttribute>();
	/**
	 * Given mBennerList once in initHerdView. initData refills that same list object and then
	 * calls notifyDataSetChanged instead of passing in a new list, and banner clicks also index
	 * into it.
	 */
	public ConvenientBanner mConvenientBanner;

	// 施工现场
	private ListView mLogListView_sgxc;
	// 施工日志
	private ListView mLogListView_sgrz;
	// 实点实景
	private ListView mLogListView_sdsj;
	// 案例纵深
	private ListView mListView_alsp;

	// 右侧电话按钮
	private ImageView mImg_right;
	// 选择城市
	private TextView mTv_left;
	// 标题
	private TextView mTitle;

	// 通用提示弹窗
	private ExitDialog mDialog;
	private MyDialog myDialog;
	/**
	 * Action codes passed to Determine. The informational dialogs pass 0, which matches no case,
	 * so their button only dismisses.
	 */
	private final int PHONE_CALL = 1;
	// 选择城市回调 点击确认
	private final int SWITCHCITY = 2;
	// 是否登录
	private final int ISLOGIN = 3;
	private final int APPUPDATE = 5;
	/**
	 * Service number from the city's site info. The call button substitutes a fixed number when it
	 * is empty, and Determine dials whatever is stored here at the moment of the click.
	 */
	private String mTelephone;

	// 加载失败view
	private CustomView mCustomView;
	// 包含了一切可见的内容
	private View mContent_layout;

	/**
	 * Cast from the host in onCreateView; the "honey" headline uses it to move the host's pager.
	 */
	private MainActivity activity;
	/**
	 * Shows the headline strings; its current position indexes mOHeadLineList when the
	 * gift-package area is tapped.
	 */
	private LooperTextView looperTextView;
	private String mobile;
	// 装修贷款url
	private String mDecorationLoanUrl;
	/**
	 * Page URLs taken from the HTML5 URL list of the last successful load. Each stays null until
	 * such a load, and the matching button passes the field's current value to WebActivity.
	 */
	private String mPartnerUrl;
	private String mFirstBrandUrl;
	private String _160ProcessUrl;
	private String mVideoSupervisionUrl;
	private String mStrategicPartnerUrl;
	private String mGroupBackgroundUrl;
	private String _360Url;
	private String _688Url;
	private String _888Url;
	/**
	 * After a successful load with site info, exactly one of these two is visible. The single 688
	 * image shows when the city has no 888 package URL; otherwise the combined 688/888 row shows.
	 */
	private View img_688;
	private View view_688and888;

	/**
	 * City IDs whose promotion dialog has already been decided during this fragment's life, so
	 * loading the same city again does not show it twice.
	 */
	private List<Long> cityIdList = new ArrayList<Long>();

	private List<EntityHomeShow> mHomeShowProductList;

	// 施工现场日志
	private ArrayList<EntitySeeLogListItem> mWorkingProjectList = new ArrayList<EntitySeeLogListItem>();

	/**
	 * Devices shown by the site-video list; it is cleared and refilled on each successful load.
	 */
	private ArrayList<EntityQyListItem> mVideoList = new ArrayList<EntityQyListItem>();

	/**
	 * Also handed to the application object when the 3D list screen opens, so that screen gets
	 * this same list.
	 */
	private ArrayList<Entity3DItem> m3dList = new ArrayList<Entity3DItem>();

	/**
	 * Kept in the same order as the ticker's tip strings, so a ticker position maps straight to
	 * its headline.
	 */
	private List<HeadLine> mOHeadLineList = new ArrayList<HeadLine>();

	/**
	 * Inflates with a null parent, so the root's layout params are not resolved against a
	 * container. initHerdView and initView must both run before initOpenCityList, because its
	 * callbacks touch mCustomView, the lists and the banner.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.layout_first,
				null);
		// Throws ClassCastException if the hosting activity is not a MainActivity.
		activity = (MainActivity) getActivity();
		initHerdView(v);
		initView(v);
		initOpenCityList();
		return v;
	}

	/**
	 * Starts location once per activity creation and compares the located city with the saved one.
	 * There are four cases. If nothing is saved yet, the located city is saved silently. If it
	 * matches the saved city, only the label is refreshed. If it is not among the opened cities,
	 * it is saved anyway and an info dialog is shown. Otherwise a dialog offers to switch, and
	 * only its confirm button saves the city and reloads.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 百度定位
		BdMapLocationUtils.newInstance(getActivity()).startLocation(
				new BdMapLocationUtils.BdLocationSuccessListenner() {
					@Override
					public void locationResult(String currentCity) {
						// An empty location result leaves the label, the preference and the data
						// unchanged.
						if (!StringUtils.isEmpty(currentCity)) {
							// 如果第一次进入程序
							if (mTv_left != null
									&& StringUtils.isEmpty(SharedPreUtils
											.getString("city_name",
													getActivity()))) {
								// Only the preference is written in this branch; the label and the
								// loaded data are not refreshed here.
								SharedPreUtils.putString("city_name", currentCity, getActivity());
								// 定位城市与已保存城市相同
							} else if (currentCity
									.equals(SharedPreUtils.getString("city_name", getActivity()))) {
								mTv_left.setText(SharedPreUtils
										.getString("city_name",
												getActivity()));
								// 定位到的新城市不在开通城市之列
							} else if (!isEquals(mOpenCityList, currentCity)) {
								// isEquals reads mOpenCityList, which initOpenCityList fills
								// asynchronously. While that list is still empty, any located city
								// that differs from the saved one lands in this branch.
								SharedPreUtils.putString("city_name",
										currentCity, getActivity());
								// Determine(0, "") performs no action beyond closing the dialog,
								// so this is purely a notice.
								mDialog = BdDialogUtil.GeneralDialog(
										getActivity(),
										new Cancel(),
										new Determine(0, ""),
										"",
										"知道了",
										"蜜蜂巢定位到您当前所在城市还未开通站点，请稍待，我们很快就来~",
										"","",false);
								// 如果定位城市在已开通城市列表中
							} else {
								// When confirmed, Determine(SWITCHCITY, city) saves the city,
								// updates the label and calls initData; cancelling leaves the
								// saved city as it was.
								mDialog = BdDialogUtil.GeneralDialog(
										getActivity(),
										new Cancel(),
										new Determine(SWITCHCITY, currentCity),
										"取消", "切换",
										"蜜蜂巢定位到您现在在"
												+ currentCity
												+ ",是否切换到"
												+ currentCity
												+ "?",
										"","",false);
							}
						}
					}
				});
	}

	/**
	 * Binds the banner, the four lists and the shortcut buttons. Every button shares
	 * mNoDoubleClickListener, which branches on the view ID.
	 */
	private void initHerdView(ViewGroup v) {

		mConvenientBanner = (ConvenientBanner) v
				.findViewById(R.id.convenientBanner);

		// The creator makes a new image holder per page. The list passed here is empty at first
		// and is filled later by initData.
		mConvenientBanner.setPages(
				new CBViewHolderCreator<NetworkImageHolderView>() {
					@Override
					public NetworkImageHolderView createHolder() {
						return new NetworkImageHolderView();
					}
				}, mBennerList, getActivity());
		mConvenientBanner.setPageIndicator(new int[]{R.mipmap.icon_point,
				R.mipmap.icon_point_pre});
		mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// position is the page index into mBennerList; each banner's web URL and title are
				// carried into WebActivity.
				Banner banner = mBennerList.get(position);
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("web_url", banner.getWebUrl());
				intent.putExtra("web_title", banner.getName());
				startActivity(intent);
			}
		});

		// Each list is a MyListView inside the scroll view. Dividers are set to zero height, and
		// only the case list gets a row click handler, this fragment's onItemClick.
		mLogListView_sgxc = (MyListView) v.findViewById(R.id.listview_sgxc);
		mLogListView_sgxc.setDividerHeight(0);
		mLogListView_sgrz = (MyListView) v.findViewById(R.id.listview_sgrz);
		mLogListView_sgrz.setDividerHeight(0);
		mLogListView_sdsj = (MyListView) v.findViewById(R.id.listview_sdsj);
		mLogListView_sdsj.setDividerHeight(0);
		mListView_alsp = (MyListView) v.findViewById(R.id.listview_alsp);
		mListView_alsp.setOnItemClickListener(this);
		mListView_alsp.setDividerHeight(0);
		looperTextView = (LooperTextView) v.findViewById(R.id.LooperTextView);

		// All shortcuts below share one listener, and its switch on view ID decides where each tap
		// goes. A new button therefore needs both a registration here and a case there.
		v.findViewById(R.id.img_mifengchao).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.img_zhanlue).setOnClickListener(
				mNoDoubleClickListener);

		v.findViewById(R.id.tv_zeroDecoration).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.tv_quickQuotation).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.tv_freeOrder).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.tv_360Nesting).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.tv_partner).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.view_688).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.view_888).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.view_giftPackage).setOnClickListener(
				mNoDoubleClickListener);

		v.findViewById(R.id.view_sgxc).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.view_sgrz).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.view_sdsj).setOnClickListener(
				mNoDoubleClickListener);
		v.findViewById(R.id.view_alsp).setOnClickListener(
				mNoDoubleClickListener);

	}

	/**
	 * Sets up the title bar, the pull-to-refresh view and the load-state view. The city label
	 * starts from the saved preference, or from the fixed default city name when none is saved,
	 * which is the same fallback initData uses.
	 */
	private void initView(ViewGroup v) {
		// 头部标题
		View title_layout = v.findViewById(R.id.title_layout);
		img_688 = v.findViewById(R.id.img_688);
		img_688.setOnClickListener(mNoDoubleClickListener);

		view_688and888 = v.findViewById(R.id.view_688and888);

		// The home screen hides the shared title bar's back button.
		title_layout.findViewById(R.id.img_back).setVisibility(View.GONE);

		// 上拉下拉刷新控件
		mPullToRefreshScrollView = (PullToRefreshScrollView) v
				.findViewById(R.id.pullToRefreshScrollView);

		mContent_layout = v.findViewById(R.id.content_layout);

		// Pull-down only; the pull-up callback below is left empty to match.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mPullToRefreshScrollView.setOnRefreshListener(this);

		mTitle = (TextView) title_layout.findViewById(R.id.tv_title);
		mTitle.setText("首页");


		mTv_left = (TextView) title_layout.findViewById(R.id.tv_left);
		mTv_left.setText(

				StringUtils.isEmpty(SharedPreUtils.getString("city_name", getActivity())) ? "厦门" : SharedPreUtils
						.getString("city_name", getActivity()));
		mTv_left.setVisibility(View.VISIBLE);

		mTitle = (TextView) title_layout.findViewById(R.id.tv_title);

		mImg_right = (ImageView) title_layout.findViewById(R.id.img_right);
		mImg_right.setImageResource(R.mipmap.home_nav_phone);

		v.findViewById(R.id.view_right).setVisibility(View.VISIBLE);
		mCustomView = (CustomView) v.findViewById(R.id.customView);
		// The load-state view calls back onLoadData, which retries initData.
		mCustomView.setLoadStateLinstener(this);
		v.findViewById(R.id.view_right).setOnClickListener(
				mNoDoubleClickListener);

		mTv_left.setOnClickListener(mNoDoubleClickListener);
	}

	// 获取允许开通城市列表
	private void initOpenCityList() {
		// Fetches the opened-city list once per view creation. Success is the only path that
		// starts the first headline and home-data requests. If this request fails, the screen
		// stays in the error state until a retry, and the retry calls initData directly.
		AccountApi.getInstance().getProvince(getActivity(),
				new RequestCallBack() {
					@Override
					public void onSuccess(int responseCode, Object result) {
						EntityListCity entity = (EntityListCity) result;
						if (entity != null && entity.getContent() != null) {
							// Both follow-up requests start only after the list is stored, so
							// later isEquals checks made from the city picker see it.
							mOpenCityList.addAll(entity.getContent());
							initHeadLine();
							initData();
						} else {
							// Load-state codes used in this class: 0 after a successful load, 2
							// for a reply without content, and 3 for a network or server failure.
							mCustomView.showLoadStateView(2);
						}
					}

					@Override
					public void onNetworkError() {
						mCustomView.showLoadStateView(3);
						BdToastUtil.show("网络异常");
					}

					@Override
					public void onFailure(int responseCode, Object result) {
						mCustomView.showLoadStateView(3);
						// The failure payload is cast to EntityBase so the server's message can be
						// shown; a null payload falls back to the generic network text.
						EntityBase entity = (EntityBase) result;
						if (entity != null) {
							BdToastUtil.show(entity.getMsg());
						} else {
							BdToastUtil.show("网络异常");
						}
					}
				});
	}

	public void initHeadLine() {
		// Turns each headline into "[title]content" and hands the list to the ticker; for example,
		// title "News" and content "Done" give "[News]Done". An empty or failed response keeps the
		// previous headlines, so the ticker and mOHeadLineList stay in step.
		FirstApi.getInstance().postFirstHeadLine(getActivity(),
				new RequestCallBack() {
					@Override
					public void onSuccess(int responseCode, Object result) {
						EntityHeadLine entity = (EntityHeadLine) result;
						if (entity != null && entity.getContent() != null
								&& entity.getContent().size() > 0) {
							// Cleared and refilled together with the tip list, so index i in the
							// ticker is headline i.
							mOHeadLineList.clear();
							mOHeadLineList.addAll(entity.getContent());
							List<String> datas = new ArrayList<String>();
							for (int i = 0; i < mOHeadLineList.size(); i++) {
								datas.add("[" + mOHeadLineList.get(i).getTitle()
										+ "]"
										+ mOHeadLineList.get(i).getContent());
							}
							looperTextView.setTipList(datas);
						}
					}

					@Override
					public void onNetworkError() {

					}

					@Override
					public void onFailure(int responseCode, Object result) {

					}
				});
	}

	public void initData() {

		// Loads the home payload for the saved city name, or for the default name when none is
		// saved. It runs on first start, pull-down, retry, city switch and picker return. On
		// success the server's city ID and name overwrite the saved ones.
		String currentCity = StringUtils.isEmpty(SharedPreUtils.getString("city_name", getActivity())) ? "厦门" : SharedPreUtils
				.getString("city_name", getActivity());

		FirstApi.getInstance().postFirstData(currentCity, getActivity(),
				new RequestCallBack() {

					@Override
					public void onNetworkError() {

						// The error view appears only when nothing has been loaded yet; if cases
						// are already shown, a failed refresh keeps the old content.
						if (mCasesList.size() == 0) {
							mCustomView.showLoadStateView(3,
									mCasesList);
						}
						// The refresh header is closed one second later through the view's message
						// queue.
						mCustomView.postDelayed(new Runnable() {
							@Override
							public void run() {
								mPullToRefreshScrollView.onRefreshComplete();
							}
						}, 1000);

					}

					@Override
					public void onSuccess(int responseCode, Object result) {
						EntityFirst entity = (EntityFirst) result;
						// A reply without content shows state 2 and leaves the earlier lists and
						// URLs untouched.
						if (entity.getContent() != null) {
							// The saved name now follows the server's spelling. The promotion
							// check below keys on the same city ID.
							SharedPreUtils.putLong("city_id", entity
									.getContent().getCityId(), getActivity());
							SharedPreUtils.putString("city_name", entity
									.getContent().getCityName(), getActivity());
							// All five lists are cleared before refilling, so a refresh replaces
							// rather than appends; mOHeadLineList is handled separately by
							// initHeadLine.
							mCasesList.clear();
							mBennerList.clear();
							mWorkingProjectList.clear();
							mVideoList.clear();
							m3dList.clear();
							// 允许开通城市信息以及分享固定url
							if (entity.getContent().getSiteCity() != null) {
								// An empty 888 URL means the city offers only the 688 package. The
								// single 688 image is then shown and the paired row is hidden.
								if (StringUtils.isEmpty(entity.getContent()
										.getSiteCity().getPackage888Url())) {
									view_688and888.setVisibility(View.GONE);
									img_688.setVisibility(View.VISIBLE);
								} else {
									view_688and888.setVisibility(View.VISIBLE);
									img_688.setVisibility(View.GONE);
								}

								mTelephone = entity.getContent().getSiteCity()
										.getTelephone();
								_688Url = entity
										.getContent()
										.getSiteCity().getPackage688Url();
								_888Url = entity.getContent()
										.getSiteCity().getPackage888Url();
								// The 688 URL is also stored in UserConfig so other screens can
								// read it.
								UserConfig
										.getInstance()
										.set688PackageUrl(getActivity(), _688Url);
								// 城市宣传弹窗
								if (entity.getContent()
										.getSiteCity().getEnablePropaganda()) {
									// The promotion dialog shows at most once per city ID for this
									// fragment instance, and only when the reply's city ID equals
									// the site city's ID. For example, loading city 5 twice shows
									// it once. If the site city's ID were 7, nothing would show,
									// yet 5 would still be recorded.
									if (!cityIdList.contains(entity.getContent()
											.getCityId())) {
										if (entity.getContent()
												.getCityId().longValue() == entity
												.getContent().getSiteCity()
												.getCityId().longValue()) {
											BdDialogUtil.showadvertisingDialog(
													getActivity(),entity
															.getContent().getSiteCity()
															.getImageUrl(),entity.getContent().getSiteCity()
															.getHtml5Url());
										}
										// 一个城市只提示一次
										cityIdList.add(entity.getContent()
												.getCityId());
									}
								}

							}

							// The share, about-us and strategy URLs are stored here. The other
							// page URLs come from the same object further down.
							if (entity.getContent().getHtml5UrlList() != null) {
								mProductShareURL = entity.getContent()
										.getHtml5UrlList().getYZ_PRODUCT_SHARE();
								UserConfig
										.getInstance()
										.setAboutUsUrl(
												getActivity(),
												entity.getContent()
														.getHtml5UrlList()
														.getYZ_ABOUTUS());
								UserConfig
										.getInstance()
										.setDecorationRaiders(
												getActivity(),
												entity.getContent()
														.getHtml5UrlList()
														.getYZ_DECORATION_STRATEGY());
							}

							// The construction-log adapter is replaced only when the new list is
							// non-empty; with an empty reply, the previously set adapter is kept.
							if (entity.getContent().getWorkingProjectList() != null
									&& entity.getContent()
									.getWorkingProjectList().size() > 0) {
								mWorkingProjectList.addAll(entity.getContent()
										.getWorkingProjectList());
								mLogListView_sgrz
										.setAdapter(new FirstLogListAdapter(
												getActivity(),
												mWorkingProjectList));
							}
							// Like the working-project list, a null list from the server is
							// skipped here.
							if (entity.getContent().getM3dRealList() != null) {
								m3dList.addAll(entity.getContent().getM3dRealList());
							}
							// 3D实景列表设置adapter
							mLogListView_sdsj
									.setAdapter(new FirstSDSJListAdapter(
											getActivity(), m3dList));

							// 视频列表设置adapter
							if (entity.getContent().getDeviceList() != null) {
								mVideoList.addAll(entity.getContent()
										.getDeviceList());
							}
							// Unlike the log list, the 3D and video adapters are rebuilt on every
							// successful load, even when their lists are empty.
							mLogListView_sgxc.setAdapter(new FirstSGXCListAdapter(
									getActivity(), mVideoList));
							if (entity.getContent().getActivityList() != null) {
								mBennerList.addAll(entity.getContent()
										.getActivityList());
							}
							if (entity.getContent().getCasesList() != null) {
								mCasesList.addAll(entity.getContent().getCasesList());
							}

							// Called after mBennerList is refilled in place, so the banner redraws
							// from the same list object.
							mConvenientBanner.notifyDataSetChanged();

							if (entity.getContent().getHtml5UrlList() != null) {
								mDecorationLoanUrl = entity.getContent()
										.getHtml5UrlList().getYZ_DECORATION_LOAN();
								mPartnerUrl = entity.getContent()
										.getHtml5UrlList().getYZ_PARTNER();
								mFirstBrandUrl = entity.getContent()
										.getHtml5UrlList().getYZ_FIRST_BRAND();
								_160ProcessUrl = entity.getContent()
										.getHtml5UrlList().getYZ_PROCESS_160();
								mVideoSupervisionUrl = entity.getContent()
										.getHtml5UrlList().getYZ_VIDEO_SUPERVISION();
								mStrategicPartnerUrl = entity
										.getContent().getHtml5UrlList()
										.getYZ_STRATEGIC_PARTNER();
								mGroupBackgroundUrl = entity
										.getContent().getHtml5UrlList()
										.getYZ_GROUP_BACKGROUND();

								_360Url = entity.getContent()
										.getHtml5UrlList().getYZ_NESTING_360();
								mStrategicPartnerUrl = entity.getContent().getHtml5UrlList().getYZ_STRATEGIC_COOPERATION();
								mGroupBackgroundUrl = entity.getContent().getHtml5UrlList().getYZ_ENTER_MFC();
							}


							// The case list gets a new adapter on each load; onItemClick reads
							// mCasesList by position, the list this adapter was built from.
							mListView_alsp.setAdapter(new IndexAdapter(
									getActivity(), mCasesList));
							// 数据获取完成后隐藏自定义加载控件
							mCustomView.showLoadStateView(0);
							// The content layout is revealed here, after a successful load.
							mContent_layout.setVisibility(View.VISIBLE);
							mHomeShowProductList = entity
									.getContent().getCategoryList();
						} else {
							mCustomView.showLoadStateView(2,
									mCasesList);
						}

						// On success the refresh header closes at once, while both failure paths
						// close it after a one-second delay.
						mPullToRefreshScrollView.onRefreshComplete();
					}

					@Override
					public void onFailure(int responseCode, Object result) {

						if (mCasesList.size() == 0) {
							mCustomView.showLoadStateView(3,
									mCasesList);
						}
						mCustomView.postDelayed(new Runnable() {
							@Override
							public void run() {
								mPullToRefreshScrollView.onRefreshComplete();
							}
						}, 1000);

					}
				});
	}

	@Override
	public void onResume() {
		// Banner auto-paging runs only while the fragment is resumed, at 3000 ms per page, and
		// stops in onPause.
		super.onResume();
		// 开始自动翻页
		mConvenientBanner.startTurning(3000);
	}

	// 停止自动翻页
	@Override
	public void onPause() {
		super.onPause();
		// 停止翻页
		mConvenientBanner.stopTurning();
	}


	/**
	 * Shared by every shortcut. NoDoubleClickListener is the base class, and this onClick sorts
	 * taps by view ID. Web shortcuts pass a fixed title and the URL field as it stands at the time
	 * of the tap.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.tv_left:
					intent.setClass(getActivity(), SelectCityActivity.class);
					// Started through the host activity, so the result for request code 1001 goes
					// to the host. This class's public no-argument onActivityResult is not an
					// override and runs only when it is called.
					getActivity().startActivityForResult(intent, 1001);
					getActivity().overridePendingTransition(R.anim.in_from_top, 0);
					break;
				case R.id.tv_zeroDecoration:
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("web_title", "装修贷款");
					intent.putExtra("web_flag", 3);
					intent.putExtra("web_url", mDecorationLoanUrl);
					startActivity(intent);
					break;
				case R.id.tv_quickQuotation:
					intent.setClass(getActivity(), QuickQuotationActivity.class);
					startActivity(intent);
					break;
				case R.id.tv_freeOrder:
					intent.setClass(getActivity(), PostDemandActivity.class);
					startActivity(intent);
					break;
				case R.id.tv_360Nesting:
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("web_title", "360筑巢");
					intent.putExtra("web_url", _360Url);
					startActivity(intent);
					break;
				case R.id.tv_partner:
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("web_title", "合伙人计划");
					intent.putExtra("web_url", mPartnerUrl);
					startActivity(intent);
					break;
				case R.id.img_688:
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("web_title", "688套餐");
					intent.putExtra("web_flag", 1);
					intent.putExtra("web_url", _688Url);
					startActivity(intent);
					break;
				case R.id.view_688:
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("web_title", "688套餐");
					intent.putExtra("web_flag", 1);
					intent.putExtra("web_url", _688Url);
					startActivity(intent);
					break;
				case R.id.view_888:
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("web_title", "888套餐");
					intent.putExtra("web_flag", 4);
					intent.putExtra("web_url", _888Url);
					startActivity(intent);

					break;
				case R.id.view_giftPackage:
					// The index comes from the looper's current position, so mOHeadLineList must
					// stay in the same order as the tip strings built in initHeadLine. If the list
					// is empty or the index runs past its end, the tap is ignored.
					if (looperTextView.getPosition() >= mOHeadLineList.size()) {
						break;
					}
					HeadLine headLine = mOHeadLineList.get(looperTextView.getPosition());
					//您的需求
					if (headLine.getJumpType().equals("requirement")) {
						intent.setClass(getActivity(), MyDecorationActivity.class);
						intent.putExtra("key_is_order", true);
						startActivity(intent);
						//项目详情
					} else if (headLine.getJumpType().equals("project")) {
						intent.setClass(getActivity(), DecorationDetailActivity.class);
						intent.putExtra("key_id", headLine.getProjectId());
						startActivity(intent);
						//去量房
					} else if (headLine.getJumpType().equals("check")) {
						//跳到发布需求页面
					} else if (headLine.getJumpType().equals("publish")) {
						intent.setClass(getActivity(), PostDemandActivity.class);
						startActivity(intent);
						//蜜蜂学院
					} else if (headLine.getJumpType().equals("honey")) {
						// Moves the host's pager to page 1 and records that index as the host's
						// selected position as well.
						activity.mViewPager.setCurrentItem(1);
						activity.mSelectedposition = 1;
					}
					break;
				case R.id.view_sgxc://施工现场直播
					//判断是否登录，登录显示列表和点击操作，没登陆弹窗提示
					if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
						mDialog = BdDialogUtil.GeneralDialog(getActivity(),
								new Cancel(), new Determine(ISLOGIN, ""),
								"取消", "立即登录","亲，要登录后才能才看哦~！","","", false);
					} else {
						intent.setClass(getActivity(), QyListActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.view_sgrz://施工日志
										intent.setClass(getActivity(), SeeLogListActivity.class);
										startActivity(intent);
					break;
				case R.id.view_sdsj://实点实景
					intent.setClass(getActivity(), Video3DLsitActivity.class);
					// The 3D list reaches the next screen through the application object, not
					// through the intent.
					MyApplication.getInstance().setM3dList(m3dList);
					startActivity(intent);
					break;
				case R.id.view_alsp://案例纵深
					intent.setClass(getActivity(), DecorationCaseActivity.class);
					startActivity(intent);

					break;
				case R.id.img_mifengchao://蜜蜂巢
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("web_title", "走进蜜蜂巢");
					intent.putExtra("web_url",
							mGroupBackgroundUrl);
					startActivity(intent);
					break;
				case R.id.img_zhanlue://战略合作
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("web_title", "战略合作");
					intent.putExtra("web_url",
							mStrategicPartnerUrl);
					startActivity(intent);
					break;
				case R.id.view_right://拨打电话
					// Uses a fixed number when the city supplied none. The value is kept in
					// mTelephone, so Determine dials the same number the dialog shows.
					if (StringUtils.isEmpty(mTelephone)) {
						mTelephone = "4000000000";
					}
					mDialog = BdDialogUtil.GeneralDialog(getActivity(),
							new Cancel(), new Determine(PHONE_CALL,""), "取消", "立即拨打",
							"是否拨打电话" + mTelephone.trim() + "？","","",false);
					break;
			}
		}
	};

	// 确认
	private class Determine implements View.OnClickListener {
		/**
		 * Confirm-button handler for every dialog here. type picks the action, and city is used
		 * only by SWITCHCITY. Any other type, such as 0, just closes the dialog.
		 */
		private int type;
		private String city;

		public Determine(int type, String city) {
			this.type = type;
			this.city = city;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (type) {
				case PHONE_CALL:
					// ACTION_DIAL opens the dialer with the number filled in; it does not place
					// the call itself.
					intent.setAction(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + mTelephone);
					intent.setData(data);
					startActivity(intent);
					mDialog.dismiss();
					break;
				case SWITCHCITY:
					SharedPreUtils.putString("city_name", city, getActivity());
					mTv_left.setText(city);
					// Reloads for the chosen city; initData then rewrites the saved name from the
					// server reply.
					initData();
					break;
				case ISLOGIN:
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
					break;
				default:
					break;

			}
			// mDialog holds the dialog this fragment created most recently, and every confirm path
			// ends by dismissing it.
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}
	}

	// 取消
	private class Cancel implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The cancel button for all dialogs only dismisses the current one.
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Refreshes both the home data and the headlines; the refresh header is closed only by
		// initData's callbacks.
		initData();
		initHeadLine();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
		// position maps directly to mCasesList, the list the IndexAdapter was built from.
		intent.putExtra("key_id", mCasesList.get(position).getId());
		startActivity(intent);
	}

	/**
	 * Not the framework override, since it takes no parameters: it re-reads the saved city after
	 * the picker returns. An unopened city gets an info dialog and no reload, and an opened one is
	 * reloaded. Either way the label then shows the saved name.
	 */
	public void onActivityResult() {
		if (!isEquals(
				mOpenCityList,
				SharedPreUtils.getString("city_name",
						getActivity()))) {
			mDialog = BdDialogUtil.GeneralDialog(getActivity(),
					new Cancel(), new Determine(0,""), "", "知道了", "您的城市还未开通站点，蜜蜂巢百城百巢计划热燃中~", "","",false);
		} else {
			initData();
		}
		mTv_left.setText(SharedPreUtils.getString("city_name",
				getActivity()));
	}

	// 判断是否在允许开通城市范围内
	private boolean isEquals(List<CityAttribute> openCitys, String currentCity) {
		// Exact, case-sensitive match against each opened city's name, so a located name must be
		// spelled as the server lists it; an empty list gives false.
		boolean result = false;
		for (int i = 0; i < openCitys.size(); i++) {
			if (openCitys.get(i).getCityName().equals(currentCity)) {
				return true;
			}
		}
		return result;
	}

	@Override
	public void onLoadData() {
		// A retry from the load-state view reloads only the home data; the opened-city list and
		// the headlines are not fetched again.
		initData();
	}
}
