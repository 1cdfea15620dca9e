/*
 * Shows a swipeable set of package detail pages, one tab per EntitySoftPackageItem passed in the
 * launching Intent, each titled by the item's type. onCreate runs initView first, which finds the
 * pager and tab indicator and hides them. It then runs initData, which reads the list and the
 * start index from the Intent and calls initViewPager to build the pages, attach the adapter and
 * indicator, and show both views. initViewPager depends on the views already found by initView, so
 * this order must hold.
 */
package com.garsano.beenest.second.sale.softpackage;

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
import com.garsano.beenest.general.view.viewpager_indicator.TabPageIndicator;
import com.garsano.beenest.second.sale.model.EntitySoftPackageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：套餐详情
 */
public class GoodsPackageDetailViewPageActivity extends BaseActivity {
    public static String KEY_DATA = "key_data";
    public static String KEY_POSITION = "key_position";

    private List<EntitySoftPackageItem> mLineList_softPackage = new ArrayList<>();

    private ArrayList<Fragment> mList_fragment;

    private ViewPager mViewPager;
    private TabPageIndicator mTabPageIndicator;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);

        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The launching Intent must carry a list under KEY_DATA, because initViewPager calls
        // size() on this field without a null check.
        mLineList_softPackage = (List<EntitySoftPackageItem>) getIntent().getSerializableExtra(KEY_DATA);
        // Defaults to 0, so the pager opens on the first tab when no position is passed.
        position = getIntent().getIntExtra(KEY_POSITION, 0);

        initViewPager();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("套餐详情");

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tabPageIndicator);

        // Both stay hidden until initViewPager has an adapter to show.
        mViewPager.setVisibility(View.GONE);
        mTabPageIndicator.setVisibility(View.GONE);

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
    }

    private void initViewPager() {
        mViewPager.setVisibility(View.VISIBLE);
        mTabPageIndicator.setVisibility(View.VISIBLE);

        // Fragments are created up front, one per item, so getItem returns the same instance for a
        // given index every time.
        mList_fragment = new ArrayList<>();
        for (int i = 0; i < mLineList_softPackage.size(); i++) {
            mList_fragment.add(new GoodsPackageDetailFragment());
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = mList_fragment.get(position);
                Bundle bundle = new Bundle();
                // When an item has no line list, the bundle stays empty and the fragment receives
                // no "key_data" entry.
                if (mLineList_softPackage.get(position).getLineList() != null)
                    bundle.putSerializable("key_data",
                            (Serializable) mLineList_softPackage.get(position).getLineList());
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mLineList_softPackage.get(position).getType();
            }

            @Override
            public int getCount() {
                return mLineList_softPackage == null ? 0 : mLineList_softPackage.size();
            }
        });
        // Bound after setAdapter so the indicator can read getCount and getPageTitle for its tabs.
        mTabPageIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The inherited swipe-back gesture works only on the first tab, so a horizontal
                // swipe on any later tab changes the page instead of closing the screen.
                mSwipeBackPage.setSwipeBackEnable(position == 0);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Out-of-range indices are ignored: with 3 items and position 5, the pager stays on tab 0.
        if (position < mLineList_softPackage.size()) {
            mTabPageIndicator.setCurrentItem(position);
        }
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
            }
        }
    };
}
