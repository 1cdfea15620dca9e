/*
 * Shows a swipeable gallery of images whose relative paths arrive in the IMAGEURL extra, opening
 * at the picture given by the POSITION extra. onCreate copies both extras, then initView builds
 * one SmoothImageView per path through initListIrem and hands that prebuilt list to MyPageAdapter.
 * A label tracks the current page, and tapping an image or pressing back closes the screen with no
 * transition animation.
 */
package com.garsano.beenest.second.first;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.MainBaseActivity;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.SmoothImageView;

import java.util.ArrayList;

/**
 * 查看图片页面
 */
public class CheckBigImageActivity extends MainBaseActivity {

	/**
	 * Intent extra key for the ArrayList of image paths; each entry is appended to the image_url
	 * string resource to form the address that gets loaded.
	 */
	public static final String IMAGEURL = "imageurl";
	/**
	 * Intent extra key for the starting picture, read as 1-based: a value of 3 with five paths
	 * shows "3/5" and opens page index 2.
	 */
	public static final String POSITION = "position";
	private ViewPager mViewPager;
	private TextView mTvPosition;
	private ArrayList<String> mUrlList = new ArrayList<String>();
	private int myPosition;
	private ArrayList<View> listViews = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_big_image);
		mUrlList.addAll(getIntent().getStringArrayListExtra(IMAGEURL));
		myPosition = getIntent().getIntExtra(POSITION, 0);
		initView();
	}

	// 初始化xml
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mTvPosition = (TextView) findViewById(R.id.tv_position);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Pager indices start at 0, so one is added to match the 1-based label set in
				// initView.
				mTvPosition.setText((arg0 + 1) + "/" + mUrlList.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		mTvPosition.setText(myPosition + "/" + mUrlList.size());
		for (int i = 0; i < mUrlList.size(); i++) {
			initListIrem(i);
		}
	}

	// 初始化viewpager 每一张图片的布局
	private void initListIrem(int i) {
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}
		SmoothImageView imageview = new SmoothImageView(this);
		imageview.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				600, 600);
		imageview.setLayoutParams(layoutParams);
		String imageUrls = getResources().getString(R.string.image_url) + mUrlList.get(i);
		// The "_500_500" suffix and false flag go to ImageLoaderMgr unchanged; the view itself is
		// sized 600 by 600 pixels just above.
		ImageLoaderMgr.getInstance().display(imageUrls, imageview, "_500_500", false);
		listViews.add(imageview);
		// A fresh adapter is set on every call, so after the loop in initView the last one covers
		// every view; each call also moves to myPosition-1.
		mViewPager.setAdapter(new MyPageAdapter());
		mViewPager.setCurrentItem(myPosition-1);
	}

	class MyPageAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so comparing identity is
			// enough here.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return listViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(listViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(listViews.get(position));
			return listViews.get(position);
		}

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Suppresses the exit animation, matching the image click handler.
		overridePendingTransition(0, 0);
	}

}
