/*
 * Hosts two DecorationFragment pages in a ViewPager. They differ only in the arguments set by the
 * adapter, which gives page 0 key_type 1 and page 1 key_type 0. The radio group and the pager keep
 * each other in step: a checked button moves the pager, and a page change checks the matching
 * button. The starting page comes from the intent, and KEY_IS_ORDER forces page 1. Swipe-back is
 * enabled only while page 0 is shown. Activity results are forwarded to the page-0 fragment.
 */
package com.garsano.beenest.second.decoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 我的装修
 */
public class MyDecorationActivity extends BaseActivity {

    public static final String KEY_POSITION = "key_position";
    private ViewPager mViewPager;
    private List<DecorationFragment> mList_fragment;
    private int mCurrentTab = 0;

    public static final String KEY_IS_ORDER = "key_is_order";
    private boolean mIsOrder = false;
    private RadioButton mRadioButton2;
    private RadioButton radioButton1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager2);
        // An order launch ignores KEY_POSITION and always opens page 1.
        mIsOrder = getIntent().getBooleanExtra(KEY_IS_ORDER, false);
        if (mIsOrder) {
            mCurrentTab = 1;
        } else {
            mCurrentTab = getIntent().getIntExtra(KEY_POSITION, 0);
        }
        initView();
        // This runs after initView has set the radio listener, so checking button 2 goes through
        // onCheckedChanged and selects page 1, which is already current.
        if (mIsOrder) {
            mRadioButton2.setChecked(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initView() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        mRadioButton2 = (RadioButton) findViewById(R.id.radioButton2);

        mList_fragment = new ArrayList<>();
        mList_fragment.add(new DecorationFragment());
        mList_fragment.add(new DecorationFragment());
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // FragmentPagerAdapter only calls getItem when a page's fragment is not already in the
        // manager. The arguments are set on the instance taken from mList_fragment, including
        // key_fragment_select, which holds the tab chosen at launch.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = mList_fragment.get(position);
                Bundle args = new Bundle();
                args.putInt("key_fragment_index", position);
                args.putInt("key_fragment_select", mCurrentTab);
                if (position == 0) {
                    args.putInt("key_type", 1);
                } else if (position == 1) {
                    args.putInt("key_type", 0);
                }
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return mList_fragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });
        mViewPager.setCurrentItem(mCurrentTab);
        // Swipe-back is turned on only on page 0, so a horizontal swipe on page 1 moves the pager
        // instead of closing the activity.
        mSwipeBackPage.setSwipeBackEnable(mCurrentTab == 0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here also fires onCheckedChanged, which calls setCurrentItem
                // on the page that is already selected.
                mSwipeBackPage.setSwipeBackEnable(position == 0);
                if (position == 0) {
                    radioButton1.setChecked(true);
                } else {
                    mRadioButton2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton1:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.radioButton2:
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DecorationAdapter starts the cashier on this activity; the result is the project list's.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        if (fragment == null) {
            fragment = mList_fragment.get(0);
        }
        // Every result, whatever its request code, goes only to page 0; page 1 never receives one.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
            }
        }
    };
}
