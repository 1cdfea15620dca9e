/*
 * Full-screen viewer that pages through the list of image URLs from the "image_urls" extra,
 * starting at the "image_index" extra. Each page is an ImageDetailFragment built on demand by a
 * FragmentStatePagerAdapter and sharing this activity's type and indicator TextView. A page-change
 * listener receives this activity. The current page is saved across re-creation, and the image
 * loader's memory cache is cleared when the viewer is destroyed.
 */
package com.garsano.beenest.general.widget.imagelook.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garsano.beenest.R;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity implements View.OnClickListener {
    private static final String KEY_STATE_POSITION = "STATE_POSITION";

    TextView indicator;

    HackyViewPager pager;

    private int currentIndex;

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garsano_image_detail_pager);
        currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        description = getIntent().getStringExtra("des");
        type = getIntent().getIntExtra("type", 0);

        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), list);
        pager.setAdapter(adapter);

        indicator = (TextView) findViewById(R.id.indicator);
        // The format gets 1 and the page count as arguments, so 5 URLs give (1, 5). This happens
        // before the starting page is applied.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        pager.setOnPageChangeListener(new IndicatorPageChangeListener(this));

        // A saved position takes priority over the intent's index. After rotation, for example,
        // the pager returns to the page the user was on, not the one it was launched with.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(KEY_STATE_POSITION);
        }

        pager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_STATE_POSITION, pager.getCurrentItem());
    }

    private String description;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    /**
     * Each getItem call builds a new fragment. The state adapter can destroy pages that are off
     * screen and rebuild them through getItem.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> imageUrls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A missing URL list gives an empty pager instead of failing on a null list.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = imageUrls.get(position);
            return ImageDetailFragment.newInstance(url, type, indicator);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The in-memory bitmaps held by the loader are dropped once the viewer closes.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
