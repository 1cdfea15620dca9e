/*
 * Builds the home tab: a pull-to-refresh list whose header holds the banner, shortcut entries and
 * project buttons, and whose rows come from an IndexEntity. When the view is created it shows any
 * JSON cached under index_info, then asks CityService for fresh data for the current city.
 * IndexLoadCallback then replaces the adapter, switches the load-state and empty views, caches a
 * few entity fields in shared preferences and, after the first result, may show the version update
 * dialog. The header view and the fragment share indexData, the city fields and the project and
 * progress states that updateProjectState derives from the order. The header's click handler reads
 * those states to pick a screen or a prompt, and city changes come back through
 * handleActivityResult and trigger a reload.
 */
package com.garsano.beenest.section.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garsano.beenest.R;
import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.ScreenUtils;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.dialog.DownloadingSoftwareDialog;
import com.garsano.beenest.general.widget.AdCycle.CycleViewPager;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.HomeActivity;
import com.garsano.beenest.section._688Combo._688Details;
import com.garsano.beenest.section.decorationTeam.DecorationListActivity;
import com.garsano.beenest.section.demand.DemandService;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.second.second.DesignerListActivity;
import com.garsano.beenest.section.index.adapter.IndexAdapter;
import com.garsano.beenest.section.index.entity.IndexEntity;
import com.garsano.beenest.section.index.live.QyDeviceActivity;
import com.garsano.beenest.section.order.SeeLogActivity;
import com.garsano.beenest.section.personal.MenuLeftFragment;
import com.garsano.beenest.section.personal.newlog.NewLogActivity;

import java.util.ArrayList;

/**
 * Also acts as the list's pull listener, so onRefresh reloads the same city the right button
 * shows.
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener, XListViewListener {

	ImageView leftButton;
	Button rightButton;
	TextView titleView;
	ImageView moreButton;
	XListView listView;
	/**
	 * Latest home payload, taken from the cache or the last successful load; it stays null until
	 * one of them supplies data, and the header, the callbacks and the result handler all read it.
	 */
	IndexEntity indexData;
	LayoutInflater layoutInflater;
	IndexHeaderView headView;
	MenuLeftFragment menuFragment;
	ImageView avatarView;
	CycleViewPager bannerPager;
	TextView packageView;
	TextView designerView;
	TextView teamView;
	TextView serviceView;
	/**
	 * errorView and emptyView live inside the header layout and are assigned by
	 * IndexHeaderView.initHeader, so they are set only after initViews has built the header.
	 */
	private CustomView errorView;
	ConfirmDialog dialog;
	protected DownloadingSoftwareDialog downloadDialog;
	private View rootView;

	private IndexAdapter indexAdapter;
	private View emptyView;
	/**
	 * There is one scaler per shortcut entry; they are created in initHeader, and onResume takes a
	 * non-null packageScaler as the sign that the header exists before it reapplies all four.
	 */
	private ScaleAnimator packageScaler;
	private ScaleAnimator designerScaler;
	private ScaleAnimator teamScaler;
	private ScaleAnimator serviceScaler;

	private ArrayList<String> slideImages;
	/**
	 * City whose data is requested; setCityName overwrites it, and while it holds 全国,
	 * openCitySelect passes the all flag.
	 */
	private String cityName = "全国";
	/**
	 * Filled only from a city selection result; the load itself is keyed on cityName.
	 */
	private String cityId = "";

	boolean isLoaded = true;
	/**
	 * Created with this fragment and handed to the banner each time the header is updated.
	 */
	private CycleViewPager.OnPageClickListener bannerListener = new BannerClickListener(this);
	/**
	 * Makes showUpdateDialog run only once, on whichever callback arrives first, because every
	 * callback clears it.
	 */
	private boolean isFirstLoad = true;

	/**
	 * Must run before updateViews, because building the header here is what assigns errorView,
	 * emptyView, bannerPager and the scalers that updateViews and the callbacks use.
	 */
	public void initViews() {
		listView = (XListView) rootView.findViewById(R.id.xlv);
		leftButton = (ImageView) rootView.findViewById(R.id.btn_left);
		rightButton = (Button) rootView.findViewById(R.id.btn_right);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		moreButton = (ImageView) rootView.findViewById(R.id.sandian);
		avatarView = (ImageView) rootView.findViewById(R.id.head);
		avatarView.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		listView.setXListViewListener(this);
		// Only pull-to-refresh is enabled; onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		headView = new IndexHeaderView(getActivity());
		listView.addHeaderView(headView);
		headView.setVisibility(View.VISIBLE);

		// indexData is usually still null at this point, so the adapter starts without a payload
		// until updateViews or a load replaces it.
		indexAdapter = new IndexAdapter(getActivity(), indexData);
		listView.setAdapter(indexAdapter);
		// Per the two flags passed, image loading pauses while the list flings but not during an
		// ordinary scroll.
		listView.setOnScrollListener(new PauseOnScrollListener(
				com.nostra13.universalimageloader.core.ImageLoader.getInstance(), false, true));
	}

	/**
	 * Inflates without a parent, wires the views, and then starts the first load at once through
	 * updateViews.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_index_layout, null);

		initViews();
		updateViews();
		return rootView;
	}

	/**
	 * Shows the cached payload right away when one exists, then always starts a network load with
	 * type 1, so the list is filled from the cache while fresh data is fetched.
	 */
	public void updateViews() {
		layoutInflater = LayoutInflater.from(getActivity());

		titleView.setText("首页");
		titleView.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		avatarView.setVisibility(View.VISIBLE);

		// 有缓存加载缓存数据
		String indexDataStr = SharedPreUtils.getString("index_info", "", getActivity());
		// A missing key returns the empty default, so reaching the else branch means no cache has
		// been stored.
		if (!indexDataStr.equals("")) {
			Gson gson = new Gson();
			indexData = gson.fromJson(indexDataStr, IndexEntity.class);

			// A new adapter is installed rather than the old one refreshed, because the old one
			// was built around the earlier, possibly null, payload.
			indexAdapter = new IndexAdapter(getActivity(), indexData);
			listView.setAdapter(indexAdapter);
			headView.setVisibility(View.VISIBLE);
			headView.updateHeader();

			errorView.showLoadStateView(0);
			emptyView.setVisibility(View.GONE);
		} else {
			errorView.showLoadStateView(2);
			emptyView.setVisibility(View.VISIBLE);
		}
		// The avatar is drawn only for a logged-in user; otherwise avatarView keeps whatever image
		// the layout gives it.
		if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
			ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(UserConfig.getInstance().getUserAvatar(getActivity()), 0), avatarView, true);
		}
		// Both branches pick the same value: the stored city_name, or 厦门 when none is stored.
		if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
			this.cityName = (StringUtils.isEmpty(SharedPreUtils.getString("city_name", getActivity()))?"厦门":SharedPreUtils.getString("city_name", getActivity()));
		} else {
			this.cityName = (StringUtils.isEmpty(SharedPreUtils.getString("city_name", getActivity()))?"厦门":SharedPreUtils.getString("city_name", getActivity()));
		}
		loadIndexData(1);
	}

	/**
	 * Besides storing the name, turns the right button into the city picker label with a dropdown
	 * arrow; the drawable needs explicit bounds because setCompoundDrawables, unlike its
	 * intrinsic-bounds variant, draws nothing without them.
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(cityName);
		Drawable drawableRight = getResources().getDrawable(R.drawable.btn_xiala_n);
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		rightButton.setCompoundDrawables(null, null, drawableRight, null);
		rightButton.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Every load first refreshes the city label and then requests data for cityName; the type
	 * value is passed to CityService unchanged and comes back in the callback.
	 */
	private void loadIndexData(int type) {
		setCityName(cityName);
		IndexLoadCallback callback = new IndexLoadCallback();
		CityService.getInstance().loadIndex(getActivity(), cityName, callback, type);
	}

	/**
	 * Callbacks for loadIndex; each of the three ends by stopping the list's refresh and load-more
	 * indicators, so a pull gesture always completes.
	 */
	public class IndexLoadCallback implements CityService.Callback {
		@Override
		public void onLoadSuccess(int type, String loadCityName, IndexEntity entity) {

			if (isFirstLoad) {
				showUpdateDialog();
			}
			isFirstLoad = false;

			headView.setVisibility(View.VISIBLE);
			// When the payload's mark differs from the requested city, the label and cityName fall
			// back to 全国; for example, asking for 厦门 and getting back mark 全国 switches the button
			// to 全国 and shows a toast.
			if (entity != null && !entity.getCasasMark().getMark().equals(cityName)) {
				setCityName("全国");
				BdToastUtil.show("当前城市无数据，显示默认数据！");
			}

			indexData = entity;
			// A null entity still replaces the adapter, so a successful call that returns no data
			// clears the list and shows the empty view.
			indexAdapter = new IndexAdapter(getActivity(), indexData);
			listView.setAdapter(indexAdapter);
			if (entity == null) {
				errorView.showLoadStateView(2);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				errorView.showLoadStateView(0);
				emptyView.setVisibility(View.GONE);
				// Copies entity fields into shared preferences so other screens can read them
				// without needing this payload.
				SharedPreUtils.putString("aboutUs", entity.getAboutUs(), getActivity());
				SharedPreUtils.putString("service", entity.getService(), getActivity());
				SharedPreUtils.putString("_688_pic", entity.get_688().getLogo(), getActivity());
				SharedPreUtils.putInt("_688_id", entity.get_688().getId(), getActivity());
				SharedPreUtils.putString("_688_url", entity.get_688().getUrl(), getActivity());
				UserConfig.getInstance().setIsExcuse(entity.getIsExcuse() == 1, getActivity());
				headView.updateHeader();
			}
			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
				ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(UserConfig.getInstance().getUserAvatar(getActivity()), 0), avatarView, true);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}

		/**
		 * Leaves indexData untouched, so after a failure the list keeps showing the cached or
		 * previous payload, and falls back to the error state only when there was none.
		 */
		@Override
		public void onLoadFailed(int type, String message) {
			if(isFirstLoad){
				showUpdateDialog();
			}
			isFirstLoad = false;
			indexAdapter.notifyDataSetChanged();
			if (indexData == null) {
				errorView.showLoadStateView(3);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				errorView.showLoadStateView(0);
				emptyView.setVisibility(View.GONE);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}

		/**
		 * Applies the same rule as onLoadFailed, but also tolerates an adapter that was never
		 * created.
		 */
		@Override
		public void onLoadFinished() {
			if(isFirstLoad){
				showUpdateDialog();
			}
			isFirstLoad = false;
			if (indexAdapter != null) {
				indexAdapter.notifyDataSetChanged();
			}

			if (indexData == null) {
				errorView.showLoadStateView(3);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				errorView.showLoadStateView(0);
				emptyView.setVisibility(View.GONE);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	/**
	 * Starts the picker from the host activity with request code 21, so the result reaches the
	 * activity first and arrives here only through handleActivityResult.
	 */
	public void openCitySelect() {
		Intent intent = new Intent(getActivity(), SelectCityActivity.class);
		intent.putExtra("city", SharedPreUtils.getString("city_name", getActivity()));
		intent.putExtra("cityId", SharedPreUtils.getLong("city_id", getActivity()));
		// The all extra is added only while the current city is 全国.
		if (cityName.equals("全国")) {
			intent.putExtra("all", 1);
		}
		getActivity().startActivityForResult(intent, 21);
	}

	/**
	 * The avatar opens the drawer by casting the host to HomeActivity, so this fragment expects to
	 * be hosted there.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			openCitySelect();
			break;
		case R.id.head:
			((HomeActivity) getActivity()).openDrawer();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// index_refresh is a one-shot flag: when it is set, the avatar and city are read again,
		// data reloads with type 0, and the flag is cleared so later resumes skip this step.
		if (SharedPreUtils.getBoolean("index_refresh", getActivity())) {
			ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(UserConfig.getInstance().getUserAvatar(getActivity()), 0), avatarView, true);
			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
				cityName = (StringUtils.isEmpty(SharedPreUtils.getString("city_name", getActivity()))?"厦门":SharedPreUtils.getString("city_name", getActivity()));
			} else {
				cityName = (StringUtils.isEmpty(SharedPreUtils.getString("city_name", getActivity()))?"厦门":SharedPreUtils.getString("city_name", getActivity()));
			}
			loadIndexData(0);
			SharedPreUtils.putBoolean("index_refresh", false, getActivity());
		}

		// Reapplies the 1.2 scale to the four shortcut entries on every resume once the header
		// exists.
		if (packageScaler != null) {
			packageScaler.applyTo(1.2f, 1.2f, packageView, true);
			designerScaler.applyTo(1.2f, 1.2f, designerView, true);
			teamScaler.applyTo(1.2f, 1.2f, teamView, true);
			serviceScaler.applyTo(1.2f, 1.2f, serviceView, true);
		}
	}

	/**
	 * Pull-to-refresh reloads the current cityName with type 0.
	 */
	@Override
	public void onRefresh() {
		loadIndexData(0);
	}

	@Override
	public void onLoadMore() {

	}

	public void setMenuFragment(MenuLeftFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	/**
	 * Case 21 comes from openCitySelect; case 31 updates one strategy row in place without
	 * reloading.
	 */
	public void handleActivityResult(Intent data, int requestCode) {
		switch (requestCode) {
		// 如果是地区选择，更新城市名称
			case 21:
				// With a KEY_CITY_ID extra the chosen city is taken from the intent; otherwise the
				// stored city_name and city_id are used, and in both cases the data is then
				// reloaded for that city.
				if (data.hasExtra(SelectCityActivity.KEY_CITY_ID)) {
					cityId = data.getLongExtra(SelectCityActivity.KEY_CITY_ID, 0) + "";
					cityName = data.getStringExtra(SelectCityActivity.KEY_CITY_NAME) + "";
				} else {
					cityName = SharedPreUtils.getString("city_name", getActivity());
					cityId = SharedPreUtils.getLong("city_id", getActivity()) + "";
				}
				loadIndexData(0);
				break;
			case 31:
				int position = data.getIntExtra("position", -1);
				int concer = data.getIntExtra("concern", -1);
				// Both extras default to -1, so the row is changed only when the caller supplied
				// both position and concern; position indexes the strategy list of indexData.
				if (position != -1 && concer != -1) {
					IndexEntity.Strategy strategy = indexData.getStrategy().get(position);
					strategy.setConcer(concer);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 首页顶部
	 */
	public class IndexHeaderView extends RelativeLayout implements View.OnClickListener, CustomView.OnLoadStateLinstener {
		private Context context;
		private TextView nameView;
		private TextView numberView;
		private Button appointmentButton;
		private RelativeLayout constructionLogButton;
		private RelativeLayout deviceButton;
		private TextView processView;
		private TextView constructionTechView;
		private TextView materialView;
		private TextView acceptanceView;
		private RelativeLayout bannerContainer;
		Bundle extras;
		private int screenWidth;
		private Button phoneButton;
		Class<?> targetClass = null;
		Intent targetIntent = null;

		/**
		 * Inflates its layout into itself and wires the children at once, so an instance can be
		 * used as soon as it is constructed.
		 */
		public IndexHeaderView(Context context) {
			super(context);
			this.context = context;
			inflate(context, R.layout.home_index_head_layout2, this);

			initHeader();
		}

		private void initHeader() {
			nameView = (TextView) findViewById(R.id.name);
			numberView = (TextView) findViewById(R.id.number);
			appointmentButton = (Button) findViewById(R.id.yuyue);
			constructionLogButton = (RelativeLayout) findViewById(R.id.sgrz);
			deviceButton = (RelativeLayout) findViewById(R.id.spzb);
			processView = (TextView) findViewById(R.id.zxlc);
			constructionTechView = (TextView) findViewById(R.id.clxq);
			materialView = (TextView) findViewById(R.id.sggy);
			acceptanceView = (TextView) findViewById(R.id.ysbz);
			phoneButton = (Button) findViewById(R.id.phone);

			phoneButton.setOnClickListener(this);
			appointmentButton.setOnClickListener(this);
			constructionLogButton.setOnClickListener(this);
			deviceButton.setOnClickListener(this);
			processView.setOnClickListener(this);
			constructionTechView.setOnClickListener(this);
			materialView.setOnClickListener(this);
			acceptanceView.setOnClickListener(this);

			errorView = (CustomView) findViewById(R.id.data_error);
			errorView.setLoadStateLinstener(this);
			errorView.showLoadStateView(2);

			emptyView = findViewById(R.id.empty);
			emptyView.setVisibility(View.VISIBLE);

			bannerContainer = (RelativeLayout) findViewById(R.id.cycleViewPagerParent2);
			screenWidth = ScreenUtils.getScreenWidth(context);
			// The banner spans the screen width at one fifth of that width in height; a screen
			// 1080 px wide gives a 1080 by 216 banner.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 5);
			bannerContainer.setLayoutParams(params);
			// The banner pager is a fragment found through the host's support FragmentManager, so
			// the context must be a FragmentActivity whose layout holds cycleViewPager2.
			bannerPager = (CycleViewPager) ((FragmentActivity) getContext()).getSupportFragmentManager()
					.findFragmentById(R.id.cycleViewPager2);
			packageView = (TextView) findViewById(R.id._688package);
			designerView = (TextView) findViewById(R.id.designer);
			teamView = (TextView) findViewById(R.id.decoration_team);
			serviceView = (TextView) findViewById(R.id.customer_services);
			packageView.setOnClickListener(this);
			designerView.setOnClickListener(this);
			teamView.setOnClickListener(this);
			serviceView.setOnClickListener(this);

			packageScaler = new ScaleAnimator();
			designerScaler = new ScaleAnimator();
			teamScaler = new ScaleAnimator();
			serviceScaler = new ScaleAnimator();

			packageScaler.applyTo(1.2f, 1.2f, packageView, true);
			designerScaler.applyTo(1.2f, 1.2f, designerView, true);
			teamScaler.applyTo(1.2f, 1.2f, teamView, true);
			serviceScaler.applyTo(1.2f, 1.2f, serviceView, true);
		}

		/**
		 * Rebuilds the header from indexData: the project states when an order exists, the
		 * reservation count, the greeting and the banner images.
		 */
		private void updateHeader() {
			if (indexData.getOrder() != null) {
				updateProjectState();
			}

			// 预约量
			if (indexData != null) {
				numberView.setText(indexData.getReservationNumber() + "");
			}

			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(context))) {
				nameView.setText("您好，" + UserConfig.getInstance().getUserPhone(context));
			} else {
				nameView.setText("不用登录，也可以");
			}

			// 加载广告位
			slideImages = new ArrayList<String>();
			// Adds one banner slide per activity entry, using that entry's image.
			for (int i = 0; i < indexData.getActivity().size(); i++) {
				slideImages.add(indexData.getActivity().get(i).getActivityimage());
			}
			bannerPager.setLooping(true);
			bannerPager.setData(slideImages, bannerListener);
			// A single slide does not auto-play; with more, slides advance every 5000 ms, and
			// finishSetup is called last, after all settings are in place.
			if (slideImages.size() == 1) {
				bannerPager.setAutoPlay(false);
			} else {
				bannerPager.setAutoPlay(true);
			}
			bannerPager.setInterval(5000);
			bannerPager.finishSetup();
		}

		/**
		 * targetClass and extras are reset on every click, so only the cases that set targetClass
		 * launch a screen; cases that show a dialog or a toast launch nothing.
		 */
		@Override
		public void onClick(View v) {
			targetClass=null;
			ConfirmDialog loginDialog = new ConfirmDialog();
			extras = new Bundle();
			switch (v.getId()) {
				case R.id.yuyue:
					// A logged-in user submits a demand directly with the stored id and phone; a
					// guest is first asked for a phone number in an input dialog.
					if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(context))) {
						DemandService.getInstance().submitDemand(getActivity(), 0,UserConfig.getInstance().getUserId(context),UserConfig.getInstance().getUserPhone(context), "", "", "", 0L, "", 0L, 0L, new DemandSubmitCallback(this,loginDialog));
					} else {
						ConfirmDialog dialog = new ConfirmDialog();
						dialog.showInput(getActivity(), "请输入您的手机号码");
						dialog.setOnConfirmListener(new InputConfirmListener(this,dialog,loginDialog));
					}
					break;
				case R.id.phone:// 拨打客服电话
					ConfirmDialog callDialog=new ConfirmDialog();
					callDialog.show(getActivity(), "客服电话："+indexData.getTelephone());
					callDialog.setConfirmText("呼叫");
					callDialog.setOnConfirmListener(new CallPhoneListener(this, callDialog));
					break;
				case R.id.sgrz:
					if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(context))) {
						// projectState comes from updateProjectState: 0 offers to create a
						// project, 1 shows a toast, 2 opens SeeLogActivity and 3 opens
						// NewLogActivity.
						switch (projectState) {
							case 0:
								loginDialog.show(getActivity(), "温馨提示", "您还没有项目哦，马上去创建一个吧");
								loginDialog.setConfirmText("立即创建");
								loginDialog.setCancelText("稍后再说");
								loginDialog.setOnConfirmListener(new CreateProjectListener(this,loginDialog));
								break;
							case 1:
								BdToastUtil.show("您当前没有施工日志哦~");
								break;
							case 2:
								if (indexData != null && indexData.getOrder() != null) {
									extras.putInt("orderId", indexData.getOrder().getRequirementId());
									// A progressState of -1 is sent as type 2; for example, order
									// type 0 at stage 12 sets progressState to -1, so
									// SeeLogActivity receives type 2, while stage 9 sends 1.
									extras.putInt("type", progressState == -1 ? 2 : progressState);
									targetClass = SeeLogActivity.class;
								}
								break;
							case 3:
								targetClass = NewLogActivity.class;
								break;
						}
					} else {
						loginDialog.show(getActivity(), "温馨提示", "您还没有登录哦，赶紧去登录发布需求吧~");
						loginDialog.setConfirmText("去登录");
						loginDialog.setCancelText("再看看");
						loginDialog.setOnConfirmListener(new ProjectLoginPromptListener(this,loginDialog));
					}
					break;
				case R.id.spzb:
					if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(context))) {
						// A non-empty authorization code opens the device screen whatever the
						// progress state is; progressState picks the message only when there is no
						// code.
						if (indexData != null && indexData.getOrder() != null && indexData.getOrder().getAuthorizationCode() != null
								&& !indexData.getOrder().getAuthorizationCode().equals("")) {
							targetClass = QyDeviceActivity.class;
							extras.putString("key", indexData.getOrder().getAuthorizationCode());
						} else if (progressState == -1) {
							BdToastUtil.show("您的视频施工阶段已结束~");
						} else if (progressState == -3) {
							BdToastUtil.show("您的视频施工阶段暂未开始~");
						} else if (progressState == -2) {
							loginDialog.show(getActivity(), "温馨提示", "您还没有项目哦，马上去创建一个吧");
							loginDialog.setConfirmText("立即创建");
							loginDialog.setCancelText("稍后再说");
							loginDialog.setOnConfirmListener(new CreateProjectPromptListener(this,loginDialog));
						} else {
							BdToastUtil.show("当前未绑定视频设备哦~");
						}
					} else {
						loginDialog.show(getActivity(), "温馨提示", "您还没有登录哦，赶紧去登录发布需求吧~");
						loginDialog.setConfirmText("去登录");
						loginDialog.setCancelText("再看看");
						loginDialog.setOnConfirmListener(new DeviceLoginPromptListener(this, loginDialog));
					}
					break;
				case R.id.zxlc:
					// The four guide entries each open AdDetails with a URL from indexData and a
					// fixed page title.
					targetClass = AdDetails.class;
					extras.putString("url", indexData.getDecorationProcess());
					extras.putString("name", "装修流程");
					break;
				case R.id.clxq:
					targetClass = AdDetails.class;
					extras.putString("url", indexData.getMaterial());
					extras.putString("name", "材料详情");
					break;
				case R.id.sggy:
					targetClass = AdDetails.class;
					extras.putString("url", indexData.getConstructionTechnology());
					extras.putString("name", "施工工艺");
					break;
				case R.id.ysbz:
					targetClass = AdDetails.class;
					extras.putString("url", indexData.getAcceptanceCriteria());
					extras.putString("name", "验收标准");
					break;
				case R.id._688package:
					targetClass = _688Details.class;
					extras.putString("url", indexData.get_688().getUrl());
					extras.putInt("id", indexData.get_688().getId());
					break;
				case R.id.designer:
					targetClass = DesignerListActivity.class;
					break;
				case R.id.decoration_team:
					targetClass = DecorationListActivity.class;
					break;
				case R.id.customer_services:
					targetClass = AdDetails.class;
					extras.putString("url", indexData.getDecorationLoan());
					extras.putString("name", "装修贷款");
					break;
				default:
					break;
			}
			startTargetActivity(targetClass, extras, targetIntent);
		}

		/**
		 * Retry on the load-state view starts a list refresh.
		 */
		@Override
		public void onLoadData() {
			listView.startRefresh();
		}
	}

	/**
	 * Launches targetClass with the extras when one was chosen; a null class means the click was
	 * handled by a dialog or a toast, and nothing starts.
	 */
	public void startTargetActivity(Class<?> targetClass, Bundle extras, Intent targetIntent) {
		if (targetClass != null) {
			Intent intent = new Intent(getActivity(), targetClass);
			if (extras != null) {
				intent.putExtras(extras);
			}
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Defaults until an order is seen are -3 and 0, so without order data the log button offers to
	 * create a project and the video button reports that the stage has not started.
	 */
	private int progressState = -3;
	private int projectState = 0;

	// 根据订单类型和阶段设置 projectState 与 progressState
	public void updateProjectState() {
		// Maps order type and stage to the two states; unknown stages reset them to 0 and -2,
		// while an unknown type leaves the previous values. For example, type 2 at stage 10 gives
		// projectState 2 and progressState 1, and type 1 at any stage from 1 to 23 gives 1 and -2.
		switch (indexData.getOrder().getType()) {
			case 0:
				switch (indexData.getOrder().getStage()) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						progressState = -3;
						projectState = 1;
						break;
					case 8:
						progressState = 0;
						projectState = 2;
						break;
					case 9:
						progressState = 1;
						projectState = 2;
						break;
					case 10:
						progressState = 2;
						projectState = 2;
						break;
					case 11:
					case 12:
					case 13:
					case 14:
						projectState = 2;
						progressState = -1;
						break;
					default:
						projectState = 0;
						progressState = -2;
						break;
				}
				break;
			case 1:
				switch (indexData.getOrder().getStage()) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
						projectState = 1;
						progressState = -2;
						break;
					default:
						projectState = 0;
						progressState = -2;
						break;
				}
				break;
			case 2:
				switch (indexData.getOrder().getStage()) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						progressState = -3;
						projectState = 1;
						break;
					case 9:
						progressState = 0;
						projectState = 2;
						break;
					case 10:
						progressState = 1;
						projectState = 2;
						break;
					case 11:
						progressState = 2;
						projectState = 2;
						break;
					case 12:
					case 13:
					case 14:
					case 15:
						progressState = -1;
						projectState = 1;
						break;
					default:
						projectState = 0;
						progressState = -2;
						break;
				}
				break;
			case 3:
				switch (indexData.getOrder().getStage()) {
					case 1:
						projectState = 3;
						progressState = -3;
						break;
					case 2:
						projectState = 3;
						progressState = 0;
						break;
					case 3:
						projectState = 3;
						progressState = 1;
						break;
					case 4:
						projectState = 3;
						progressState = 2;
						break;
					case 5:
						projectState = 3;
						progressState = -1;
						break;
					default:
						projectState = 0;
						progressState = -2;
						break;
				}
				break;
			default:
				break;
		}
	}

	// 显示版本更新对话框
	private void showUpdateDialog() {
		// No version info means no dialog and code 2 also returns; code 1 shows a prompt that
		// cannot be cancelled, any other code shows a cancellable prompt, and every prompt gets
		// the same confirm and cancel listeners.
		if (AppConstants.versionInfo == null) {
			return;
		}

		if (AppConstants.versionInfo.code == 2) {
			return;
		} else if (AppConstants.versionInfo.code == 1) {
			dialog = new ConfirmDialog();
			dialog.show(getActivity(), "温馨提示", "更新后才能使用");
			dialog.setCancelable(false);
		} else {
			dialog = new ConfirmDialog();
			dialog.show(getActivity(), "温馨提示", "有更新，是否马上更新？");
		}
		dialog.setOnConfirmListener(new UpdateConfirmListener(this));
		dialog.setOnCancelListener(new UpdateCancelListener(this));
	}
}
