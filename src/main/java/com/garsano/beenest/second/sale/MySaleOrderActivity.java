/*
 * Hosts five SaleOrderFragment pages in a ViewPager with a tab indicator, one per title in
 * mArr_type (all, awaiting payment, awaiting shipment, awaiting receipt, awaiting review). It
 * opens on the tab given by KEY_POSITION. Each page gets arguments with its index, the starting
 * tab and a type code equal to its index. Swipe-back is enabled only while page 0 is showing.
 * notifiSetChangeAllFragment clears each fragment's loaded flag.
 */
package com.garsano.beenest.second.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.ZoomOutPageTransformer;
import com.garsano.beenest.general.view.viewpager_indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直销订单
 */
public class MySaleOrderActivity extends BaseActivity{
	/**
	 * Intent extra for the starting tab, 0 by default; it is meant to be a valid index into
	 * mArr_type (0 to 4).
	 */
	public static final String KEY_POSITION = "key_position";
	
	/**
	 * The order of the titles fixes the page count and numbering: page i shows mArr_type[i] and
	 * receives key_type i.
	 */
	private String[] mArr_type = {"全部","待付款","待发货","待收货","待评价"};
	private List<SaleOrderFragment> mList_fragment;
	
	private ViewPager mViewPager;
	private int mCurrentTab = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		
		mCurrentTab = getIntent().getIntExtra(KEY_POSITION, 0);
		
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("我的订单");
		
		// One fragment per title is created up front and kept, so getItem hands back these
		// instances and notifiSetChangeAllFragment can reach every page.
		mList_fragment = new ArrayList<SaleOrderFragment>();
		for(int i = 0;i < mArr_type.length;i++){
			SaleOrderFragment f = new SaleOrderFragment();
			mList_fragment.add(f);
		}
		
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				Fragment f = mList_fragment.get(position);
				Bundle b = new Bundle();
				b.putInt("key_fragment_index", position);
				// Every page receives the same starting tab. For example, opened with KEY_POSITION
				// 2, page 0 gets key_fragment_index 0 and key_fragment_select 2.
				b.putInt("key_fragment_select", mCurrentTab);
				// key_type always equals position; getCount limits positions to 0 to 4, so each
				// page gets a case.
				switch (position) {
				case 0:
					b.putInt("key_type", 0);
					break;

				case 1:
					b.putInt("key_type", 1);
					break;
					
				case 2:
					b.putInt("key_type", 2);
					break;
					
				case 3:
					b.putInt("key_type", 3);
					break;
					
				case 4:
					b.putInt("key_type", 4);
					break;
				}
				f.setArguments(b);
				return f;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return mArr_type[position];
			}

			@Override
			public int getCount() {
				return mArr_type.length;
			}

		});

		TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.tabPageIndicator);
		tabPageIndicator.setViewPager(mViewPager);
		mViewPager.setCurrentItem(mCurrentTab);
		// The page-change listener is added only after setCurrentItem, so it does not run for the
		// first page; swipe-back is set here for it directly.
		mSwipeBackPage.setSwipeBackEnable(mCurrentTab == 0);
		
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// For example, moving to page 3 turns swipe-back off and returning to page 0 turns
				// it on again.
				mSwipeBackPage.setSwipeBackEnable(position == 0);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
	}
	
	/**
	 * 通知所有的fragment刷新数据
	 */
	public void notifiSetChangeAllFragment(){
		// Only clears each fragment's flag through setmLoaded(false); this method starts no reload
		// itself.
		for(SaleOrderFragment f : mList_fragment){
			f.setmLoaded(false);
		}
	}

	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;

			default:
				break;
			}
		}
	};
}
