package com.garsano.beenest.second.first;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.second.first.model.EntityUrl;

import java.util.ArrayList;

/**
 * 查看大图：images 为图片列表，position 为从 0 开始的当前图片，isaddhttp 为 true 时在尚无地址的 fileId 前加图片服务器地址
 */
public class ReviewImagesActivity extends BaseActivity {

	/**
	 * Filled once in onCreate and afterwards only read by the adapter, the label and getImageUrl.
	 */
	private ArrayList<EntityUrl> mList = new ArrayList<EntityUrl>();
	private boolean mIsAddHttp;
	private TextView mTvPosition;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_big_image);
		ArrayList<EntityUrl> images = (ArrayList<EntityUrl>) getIntent().getSerializableExtra("images");
		// A missing images extra leaves the list empty, so the pager has no pages.
		if (images != null) {
			mList.addAll(images);
		}
		mIsAddHttp = getIntent().getBooleanExtra("isaddhttp", false);
		int position = getIntent().getIntExtra("position", 0);
		mTvPosition = (TextView) findViewById(R.id.tv_position);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mTvPosition.setText((position + 1) + "/" + mList.size());
			}
		});
		// setCurrentItem reports no selection when the target is already page 0, so the label is
		// also set directly below. For example, position 2 with five images reads 3/5.
		viewPager.setCurrentItem(position);
		mTvPosition.setText((position + 1) + "/" + mList.size());
	}

	private String getImageUrl(int position) {
		String fileId = mList.get(position).getFileId();
		if (mIsAddHttp && fileId != null && !fileId.startsWith("http")) {
			return getResources().getString(R.string.image_url) + fileId;
		}
		// 本地图片
		return fileId != null && fileId.startsWith("/") ? "file://" + fileId : fileId;
	}

	/**
	 * Builds each page on demand as a new ImageView and returns that view as the page key. That is
	 * why isViewFromObject compares by identity and destroyItem removes the same object.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ReviewImagesActivity.this);
			// A tap anywhere on the image finishes the activity and returns to the caller.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			ImageLoaderMgr.getInstance().display(getImageUrl(position), imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
