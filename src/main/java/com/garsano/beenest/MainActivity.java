/*
 * Hosts the app's four main pages in a pager tied to a bottom tab bar, and handles the exit prompt
 * and activity results for those pages. onCreate registers the activity with MyApplication. It
 * then calls initFragment to fill the title array and the fragment list, and only after that calls
 * initView, which reads both to build the tab entries and the adapter. The tab listener and the
 * page listener both guard page 3. With no stored user id, they open LoginActivity and put the tab
 * and pager back on mSelectedposition, so that field holds the last page the user was allowed
 * onto.
 */
package com.garsano.beenest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garsano.beenest.general.base.MainBaseActivity;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.utils.ZoomOutPageTransformer;
import com.garsano.beenest.general.view.IndexViewPager;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.first.FirstFragment;
import com.garsano.beenest.second.first.model.EntityTab;
import com.garsano.beenest.second.fourth.FourthFragment;
import com.garsano.beenest.second.second.SecondFragmentMiYou;
import com.garsano.beenest.second.third.ThirdFragmentViewPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Activity
 * 
 */
public class MainActivity extends MainBaseActivity{
	private int mClicks = 0;
	private CommonTabLayout mTabLayout;
	/*
	 * 退出程序提示框
	 */
	private ExitDialog mDialog;
	/*
	 * ViewPager列表Fragment
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	/**
	 * One entry per title, built in initView from the title, the selected icon and the unselected
	 * icon at the same index.
	 */
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
	public boolean isSecondFragmentMiYou = false;
	private FirstFragment first;

	public FirstFragment getFirst() {
		return first;
	}

	SecondFragmentMiYou second;

	public ThirdFragmentViewPage third;

	private String[] mTitles;
	/**
	 * Index i is the icon for tab i. This array, mIconSelectIds and the home_tab_name titles must
	 * have the same length, because initView indexes all three up to the title count.
	 */
	private int[] mIconUnselectIds = {
			// 首页
			R.mipmap.tab_home_nor, R.mipmap.tab_miyou_nor, R.mipmap.tab_temai_nor,
			R.mipmap.tab_wo_nor };
	private int[] mIconSelectIds = {
			// 首页
			R.mipmap.tab_home_sel,
			R.mipmap.tab_miyou_sel,
			R.mipmap.tab_temai_sel,
			R.mipmap.tab_wo_sel };

	public IndexViewPager mViewPager;
	/**
	 * Last page the listeners accepted, and the login guard restores tab and pager to it. For
	 * example, on page 1 with no user id, choosing page 3 opens login and leaves both on page 1.
	 */
	public int mSelectedposition =0;
	/**
	 * Request code whose OK result goes to FirstFragment's no-argument onActivityResult.
	 */
	public final int SELECTYCITYNAME = 1001;
	public boolean mIsSecondFragmentLoad = false;

	/** 民宿id */
	public long mRecommendedGoodsId;

	
	/**
	 * Forwards refreshComplete to the sale page fragment, so it needs initFragment to have built
	 * third.
	 */
	public void saleRefreshComplete(){
		third.refreshComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Registers this instance so other code can reach it through MyApplication.getActivity().
		MyApplication.getInstance().setActivity(this);

		if(UserConfig.getInstance().getUserId(this) != null){
			Log.e("userId", UserConfig.getInstance().getUserId(this));
		}

		//设置APP
		mActivity=this;
		
		

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// initFragment must run first: initView reads mTitles for the offscreen limit and the tab
		// loop, and the adapter reads mFragments.
		initFragment();
		initView();
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		mViewPager = (IndexViewPager) findViewById(R.id.home_vp);
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		// Count minus one keeps every other page's view alive. With four titles the limit is 3, so
		// all four pages stay created whichever one is shown.
		mViewPager.setOffscreenPageLimit(mTitles.length-1);
		mViewPager.setScanScroll(false);
		mViewPager.setCurrentItem(0, false);
		mTabLayout = (CommonTabLayout) findViewById(R.id.home_commonTab);
		mTabLayout.setTextSelectColor(getResources().getColor(R.color.yellow));
		for (int i = 0; i < mTitles.length; i++) {
			mTabEntities.add(new EntityTab(mTitles[i], mIconSelectIds[i],
					mIconUnselectIds[i]));
		}
		mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		tl_2();
	}

	/*
	 * 初始化Fragment
	 */
	private void initFragment() {
		mTitles = getResources().getStringArray(R.array.home_tab_name);
		// 首页
		first = new FirstFragment();
		// 民宿 、民宿 订单 ,预定 列表
		second = new SecondFragmentMiYou();
		// 特卖
		third = new ThirdFragmentViewPage();
		// 我
		FourthFragment fourt = new FourthFragment();
		// The "me" fragment is also stored in MyApplication, where getFourthFragment hands it to
		// other code.
		MyApplication.getInstance().setFourthFragment(fourt);
		
		// List order is page order: 0 FirstFragment, 1 SecondFragmentMiYou, 2
		// ThirdFragmentViewPage, and 3 FourthFragment, the page both listeners guard with the
		// login check.
		mFragments.add(first);
		mFragments.add(second);
		mFragments.add(third);
		mFragments.add(fourt);
	}

	/**
	 * ViewPager适配器
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Hands out the instances built in initFragment, which are the same objects the fields
			// first, second and third refer to.
			return mFragments.get(position);

		}
	}

	// 二级导航
	private void tl_2() {
		mTabLayout.setTabData(mTabEntities);
		mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Page 3 needs a stored user id. Without one, LoginActivity opens and tab and
				// pager return to mSelectedposition, so the tab bar does not stay on a page that
				// was never shown.
				if(position == 3
						&& (StringUtils.isEmpty(UserConfig.getInstance()
						.getUserId(mActivity)))){
							startActivity(new Intent(MainActivity.this,
										  LoginActivity.class));
							mViewPager.setCurrentItem(mSelectedposition, false);
							mTabLayout.setCurrentTab(mSelectedposition);
			}else{
				// The accepted page is recorded before switching; the pager change then reaches
				// onPageSelected, which stores the same value.
				mSelectedposition = position;
				mViewPager.setCurrentItem(position, false);
			}}

			@Override
			public void onTabReselect(int position) {
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Same guard for page changes made in code, such as firstFragmentToSecondFragment.
				// Resetting the pager re-enters this method with the old page.
				if(position == 3 && (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity)))){
					startActivity(new Intent(MainActivity.this,LoginActivity.class));
					mTabLayout.setCurrentTab(mSelectedposition);
					mViewPager.setCurrentItem(mSelectedposition, false);
				}else{
					mSelectedposition = position;
					mTabLayout.setCurrentTab(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 退出程序提示框点击取消
	 */
	private class Cancel implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mDialog.dismiss();
		}
	}

	/**
	 * 退出程序提示框点击确定,结束所有Activity
	 */
	private class Determine implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			MyApplication.getInstance().exitAllActivity();
		}
	}

	/**
	 * 退出程序提示
	 */
	private void exitApp() {
		// 退出程序Dialog
		mDialog = BdDialogUtil.GeneralDialog(this, new Cancel(),
				new Determine(), "再逛一会", "残忍退出", "亲,要走了吗~⊙﹏⊙", "要不再瞧瞧,说不定有新发现哦~",
				"", false);
	}

	@Override
	public void onBackPressed() {
		// Back never closes the activity directly; each press builds a new exit dialog. Its
		// confirm button finishes every activity registered with MyApplication, and its cancel
		// button only dismisses the dialog.
		exitApp();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The MiYou tab asks for the camera permission through this activity; the answer (0 granted,
		// 1 denied) is no RESULT_OK, so it goes to the tab here.
		if (requestCode == SecondFragmentMiYou.REQUEST_CAMERA_PERMISSIONS_CODE) {
			second.onActivityResult(requestCode, resultCode, data);
		}
		// Only OK results are routed to fragments, and only these reach the superclass call.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Codes 1 to 3 all go to the MiYou fragment, with the original requestCode passed
			// through so it can tell them apart.
			case (1):// 搜索
			case (2):// 个人中心
			case (3):// 列表
				second.onActivityResult(requestCode, resultCode, data);
				break;
			case (SELECTYCITYNAME):// 首页
				first.onActivityResult();
				break;
			}
			super.onActivityResult(requestCode,resultCode,data);
		}
	}

	// 点击民宿详情
	public void firstFragmentToSecondFragment(long mRecommendedGoodsId) {
		this.mRecommendedGoodsId = mRecommendedGoodsId;
		// The sale page switches to its goods view only when its type list has at least one entry.
		// Page 1 is then shown, and onPageSelected updates the tab bar and mSelectedposition.
		if (third.getmList_type() != null && third.getmList_type().size() > 0) {
			third.toGoodsFragment();
		}
		mViewPager.setCurrentItem(1);
	}

//----------------------------------------------------------推送相关---------------------------------------------------------
	/*
	 * 自定义消息广播名称
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

	/*
	 * 自定义消息内容
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
}
