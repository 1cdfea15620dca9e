/*
 * Runs the launch screen. It starts a one-shot location request, then either shows a swipeable set
 * of intro images on first launch or shows a splash image and posts a delayed task after one
 * second. The LocationReceiver callback stores the city, coordinates and address in shared
 * preferences and then requests index data, which reads back the city it just stored. goHome
 * starts HomeActivity and finishes this activity. JPush is notified on resume and pause for its
 * statistics.
 */
package com.garsano.beenest.section;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.section.index.CityService;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity
{

	private static final String TAG = "IntroActivity";
	public static final String JPUSH_TAG = "Jpush";
	/**
	 * One intro page is built per entry, and the page for the last entry is the only one given a
	 * click listener.
	 */
	private final int[] introImages = { R.drawable.intro1,
										R.drawable.intro2,
										R.drawable.intro3,
										R.drawable.intro4 };
	/**
	 * Holds the page views built in showIntroPages; the pager adapter reads from this list and
	 * treats null as zero pages.
	 */
	private List<View> pageViews;
	private int currentPage;
	/**
	 * Created in startLocation; locationListener receives its results.
	 */
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new LocationReceiver();
	ImageView introImage;
	ViewPager viewPager;
	LinearLayout dotsLayout;
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;

	public void initViews()
	{
		introImage = (ImageView) findViewById(R.id.iv_intro);
		viewPager = (ViewPager) findViewById(R.id.vp_intro);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		dot1 = (ImageView) findViewById(R.id.intro_dot1);
		dot2 = (ImageView) findViewById(R.id.intro_dot2);
		dot3 = (ImageView) findViewById(R.id.intro_dot3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_layout);
		initViews();
		startLocation();

	}

	/**
	 * The location request starts before the intro branch, so the lookup runs while the intro
	 * pages or the splash image are on screen.
	 */
	public void startLocation()
	{

		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		setLocationOption();
		locationClient.start();
		locationClient.requestLocation();

		// The flag defaults to true when it was never stored, so a fresh install shows the intro
		// pages. Otherwise the splash image is shown and IntroDelayTask runs 1000 ms later.
		if (SharedPreUtils.getBoolean("is_first_open", true, this))
		{
			showIntroPages();
		}
		else
		{
			introImage.setBackgroundResource(R.drawable.intro);
			new Handler().postDelayed(new IntroDelayTask(this), 1000);
		}

	}

	private void setLocationOption()
	{
		// Configures a single high-accuracy fix in the bd09ll coordinate system, with address,
		// location description and POI results included.
		LocationClientOption locationOption = new LocationClientOption();
		locationOption
				.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationOption.setCoorType("bd09ll");
		// 设置返回的定位结果坐标系
		locationOption.setScanSpan(0);
		// 设置定位请求间隔，0 表示只定位一次
		locationOption.setIsNeedAddress(true);
		// 设置是否需要地址信息
		locationOption.setOpenGps(true);
		// 设置是否使用gps
		locationOption.setLocationNotify(true);
		// 设置是否当gps有效时按照1S/1次频率输出GPS结果
		locationOption.setIsNeedLocationDescribe(true);
		// 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		locationOption.setIsNeedLocationPoiList(true);
		// 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		locationOption.setIgnoreKillProcess(false);
		// 设置是否在stop的时候保留定位服务进程
		locationOption.SetIgnoreCacheException(false);
		// 设置是否收集CRASH信息
		locationOption.setEnableSimulateGps(false);
		// 设置是否需要过滤GPS仿真结果
		locationClient.setLocOption(locationOption);

	}

	/**
	 * Builds a diagnostic text of each fix for the log, and only when a city is present does it
	 * also save the location and start the index data fetch.
	 */
	public class LocationReceiver implements BDLocationListener
	{

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			sb.append(location.getCity() + "//////////////" + location.getCityCode());
			if (location.getCity() != null)
			{
				AppLog.redLog(TAG, location.toString());
				// The name is cut at the first 市: for 北京市, indexOf gives 2 and substring(0, 2)
				// stores 北京. If 市 is at index 0, the whole name is kept, so the bare name 市 is
				// never stored as an empty string.
				if (location.getCity().toString().endsWith("市"))
				{
					String city = location.getCity().substring(
							0,
							location.getCity().indexOf("市") == 0 ? location
									.getCity().length() : location
									.getCity().indexOf("市"));
					SharedPreUtils.putString("city_name", city, IntroActivity.this);
				}
				else
				{
					SharedPreUtils.putString("city_name", location.getCity(), IntroActivity.this);
				}
				// Coordinates are stored as decimal strings built by string concatenation.
				SharedPreUtils.putString("latitude", location.getLatitude() + "", IntroActivity.this);
				SharedPreUtils.putString("longitude", location.getLongitude() + "", IntroActivity.this);
				// An empty address string is stored as a fixed placeholder text instead.
				SharedPreUtils.putString("address", location.getAddress().address.equals("") ? "您当前所在位置" : location
						.getAddress().address, IntroActivity.this);

				// Runs after city_name is written, because fetchIndexData reads the city back from
				// preferences.
				fetchIndexData();
			}

			// The remaining branches only extend the log text according to the location type, and
			// nothing below changes stored data.
			if (location.getLocType() == BDLocation.TypeGpsLocation)
			{
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\nheight : ");
				sb.append(location.getAltitude());
				sb.append("\ndirection : ");
				sb.append(location.getDirection());
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");

			}
			else if (location.getLocType() == BDLocation.TypeNetWorkLocation)
			{
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				// 运营商信息
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				sb.append("\ndescribe : ");
				sb.append("网络定位成功");
			}
			else if (location.getLocType() == BDLocation.TypeOffLineLocation)
			{
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");
			}
			else if (location.getLocType() == BDLocation.TypeServerError)
			{
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			}
			else if (location.getLocType() == BDLocation.TypeNetWorkException)
			{
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
			}
			else if (location.getLocType() == BDLocation.TypeCriteriaException)
			{
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
			sb.append("\nlocationdescribe : ");
			sb.append(location.getLocationDescribe());
			// The POI list can be null, in which case no POI lines are logged.
			List<Poi> list = location.getPoiList();
			if (list != null)
			{
				sb.append("\npoilist size = : ");
				sb.append(list.size());
				for (Poi p : list)
				{
					sb.append("\npoi= : ");
					sb.append(p.getId() + " " + p.getName() + " "
							+ p.getRank());
				}
			}
			AppLog.redLog("BaiduLocationApiDem", sb.toString());
		}
	}

	/**
	 * Fades out and hides the splash image, then builds one full-size ImageView per intro drawable
	 * and attaches the views to the pager with a page-change listener.
	 */
	public void showIntroPages()
	{
		introImage
				.setAnimation((AnimationUtils.loadAnimation(this, R.anim.alpha_dismiss)));
		introImage.setVisibility(View.GONE);

		pageViews = new ArrayList<View>();
		for (int i = 0; i < introImages.length; i++)
		{
			final ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(introImages[i]);
			if (i == introImages.length - 1)
			{
				imageView.setOnClickListener(new StartHomeClickListener(this));
			}
			pageViews.add(imageView);
		}
		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(new IntroPageChangeListener(this));
	}

	/**
	 * Serves the prebuilt views from pageViews. Each page object is the view itself, so
	 * isViewFromObject is an identity check and destroyItem simply removes that view from the
	 * pager.
	 */
	public class ViewPagerAdapter extends PagerAdapter
	{

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(ViewGroup container)
		{
		}

		@Override
		public int getCount()
		{
			return pageViews != null ? pageViews.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			((ViewPager) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == (object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader)
		{
		}

		@Override
		public Parcelable saveState()
		{
			return null;
		}

		@Override
		public void startUpdate(ViewGroup container)
		{
		}

	}

	final void checkUpdate() {
		// Handling of the reply is left to UpdateCallback.
		AccountApi.getInstance().appUpdate(this, new UpdateCallback(this));
	}

	/**
	 * Opens the home screen with a fade transition and finishes this activity, so back does not
	 * return to the intro.
	 */
	final void goHome() {
		startActivity(new Intent(IntroActivity.this, HomeActivity.class));
		overridePendingTransition(R.anim.alpha_into, R.anim.alpha_bigger_dismiss);
		finish();
	}

	/**
	 * Uses the city name stored in preferences, which LocationReceiver writes just before calling
	 * this.
	 */
	private void fetchIndexData() {
		CityService.getInstance().fetchIndexData(this, SharedPreUtils.getString("city_name", this), new IndexDataCallback(this));
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);		//jpush统计
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);			//jpush统计
	}


}
