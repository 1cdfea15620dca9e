/*
 * Hosts the sale tab. It fetches the category list once, builds one GoodListFragmentViewPage per
 * category inside a ViewPager with a tab indicator, and shows a cart count badge in the title.
 * Loading starts 500 ms after the tab first becomes visible, or on a retry from the load-state
 * view. mLoaded stops a second response from building pages again. The cart count is fetched
 * through SaleApi and stored in UserConfig, and onResume and refreshComplete redraw the badge from
 * that stored value. Once pages exist, toGoodsFragment selects the category matching the
 * activity's recommended id and sets the activity's mIsSecondFragmentLoad flag.
 */
package com.garsano.beenest.second.third;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLinearLayout;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.utils.ZoomOutPageTransformer;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.general.view.viewpager_indicator.TabPageIndicator;
import com.garsano.beenest.second.a_util.model.CityAttribute;
import com.garsano.beenest.second.sale.ShoppingCartActivity;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityListSaleType;
import com.garsano.beenest.second.sale.model.EntityShoppingCarCount;

import java.util.ArrayList;
import java.util.List;

public class ThirdFragmentViewPage extends BaseFragment implements CustomView.OnLoadStateLinstener {
    //外部可以上下滑动布局
    public PullToRefreshLinearLayout mPullToRefresh;
    private LinearLayout mScrollView;
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    private CustomView mCustomView;
    private TextView mTv_left;
    //商品列表viewpage
    private List<GoodListFragmentViewPage> mList_fragment = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    //标记是否開始
    private boolean mLoaded = false;
    //分类列表
    private List<EntityListSaleType.Content> mList_type = new ArrayList<>();
    private TextView mTv_dot;
    private MainActivity activity;
    private ExitDialog mDialog;

    /**
     * Returns the same list object the pager adapter reads, so changes made through it change
     * titles and page count.
     */
    public List<EntityListSaleType.Content> getmList_type() {
        return mList_type;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A load is scheduled only while the categories are not yet loaded and the activity's
        // mIsSecondFragmentLoad flag is false. When that flag is already true, becoming visible
        // starts nothing.
        if (isVisibleToUser && !mLoaded) {
            activity = (MainActivity) getActivity();
            if(!activity.mIsSecondFragmentLoad){
                // Posting on mCustomView requires onCreateView to have run already. The load
                // itself starts 500 ms later on the main thread.
                mCustomView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCustomView.showLoadStateView(1);
                        initData_type();
                        initShoppingCarCount();
                    }
                }, 500);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_linearlayout, null);
        initView(rootView);
        return rootView;

    }

    //获取购物车的数量
    public void initShoppingCarCount() {
        // On success, the count is saved to UserConfig before the badge is set, so onResume and
        // refreshComplete can redraw it without a request. A count of 0 hides the badge. Failure
        // and network error leave the badge as it is.
        SaleApi.getInstance().postShoppingCarCount(mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object responseObj) {
                EntityShoppingCarCount entityShoppingCarCount = (EntityShoppingCarCount) responseObj;
                if (entityShoppingCarCount != null) {
                    UserConfig.getInstance().setShoppingCartCount(mActivity, entityShoppingCarCount.getContent());
                    mTv_dot.setText(entityShoppingCarCount.getContent() + "");
                    mTv_dot.setVisibility(entityShoppingCarCount.getContent() == 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Object responseObj) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }


    //获取分类列表
    private void initData_type() {
        //服务器获取 列表
        SaleApi.getInstance().postListSaleType(getActivity(), new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object responseObj) {
                EntityListSaleType entity = (EntityListSaleType) responseObj;
                if (null != entity && null != entity.getContent()) {
                    // For an empty category list, this returns before mLoaded is set, so a retry
                    // can still fetch and build the pages.
                    if (entity.getContent().size() == 0) {
                        mCustomView.showLoadStateView(2);
                        return;
                    }
                    // Both the delayed visible load and a retry can have requests in flight. Only
                    // the first response that arrives builds pages, and later ones are dropped so
                    // categories are not added twice.
                    if (mLoaded) {
                        return;
                    }
                    mLoaded = true;
                    mList_type.addAll(entity.getContent());
                    if (mList_type != null && mList_type.size() > 0) {
                        mTabPageIndicator.setVisibility(View.VISIBLE);
                        initView_data();
                        // The jump to the recommended category is made only once, because
                        // toGoodsFragment sets the flag when it finds a match.
                        if(!activity.mIsSecondFragmentLoad){
                            toGoodsFragment();
                        }
                    } else {
                        mTabPageIndicator.setVisibility(View.GONE);
                        mCustomView.showLoadStateView(2);
                    }
                } else {
                    mCustomView.showLoadStateView(3);
                }

            }

            @Override
            public void onFailure(int statusCode, Object responseObj) {
                mCustomView.showLoadStateView(3);
            }

            @Override
            public void onNetworkError() {
                mCustomView.showLoadStateView(3);
            }
        });
    }

    private void initView(ViewGroup rootView) {
        rootView.findViewById(R.id.img_back).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("特卖");
        ((ImageView) rootView.findViewById(R.id.img_right)).setImageResource(R.mipmap.btn_shopping);
        rootView.findViewById(R.id.view_right).setVisibility(View.VISIBLE);
        mTv_dot = (TextView) rootView.findViewById(R.id.tv_dot);
        mTv_dot.setVisibility(View.VISIBLE);
        mCustomView = (CustomView) rootView.findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        mTv_left = (TextView) rootView.findViewById(R.id.tv_left);
        // The label uses the saved sale city name, or the general city name when that is empty. It
        // is then hidden, although its click listener is still set below.
        mTv_left.setText(StringUtils.isEmpty(SharedPreUtils.getString("sale_city_name", getActivity()))?
                SharedPreUtils.getString("city_name", getActivity()):
                SharedPreUtils.getString("sale_city_name", getActivity()));
        mTv_left.setVisibility(View.GONE);
        mPullToRefresh = (PullToRefreshLinearLayout) rootView.findViewById(R.id.pullToRefreshLinearLayout);
        // The outer layout never pulls. Refresh gestures are handled by each page's own list.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mScrollView = mPullToRefresh.getRefreshableView();
        // The pager and its indicator come from a separate layout that is added into the outer
        // layout's refreshable linear layout.
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_third_viewpage_layout, null);
        mViewPager = (ViewPager) inflate.findViewById(R.id.id_stickynavlayout_viewpager);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mTabPageIndicator = (TabPageIndicator) inflate.findViewById(R.id.id_stickynavlayout_indicator);
        mTabPageIndicator.setVisibility(View.GONE);
        mScrollView.addView(inflate);
        //点击购物车图标
        rootView.findViewById(R.id.view_right).setOnClickListener(mNoDoubleClickListener);
        //点击城市变更图标
        mTv_left.setOnClickListener(mNoDoubleClickListener);
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.view_right:
                    //打开购物车
                    intent.setClass(mActivity, ShoppingCartActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    private void initView_data() {
        //fragment 列表
        for (int i = 0; i < mList_type.size(); i++) {
                // One page per category, in list order, so position i in the pager maps to
                // mList_type.get(i). Each page gets this fragment for cart count refreshes.
                mList_fragment.add(new GoodListFragmentViewPage(ThirdFragmentViewPage.this));
        }
        //预加载个数
        mViewPager.setOffscreenPageLimit(mList_fragment.size());
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its category id as an argument here. For example, position 2
                // receives mList_type.get(2).getId() under KEY_ID.
                Fragment fragment = mList_fragment.get(position);
                Bundle bundle = new Bundle();
                bundle.putLong(GoodListFragmentViewPage.KEY_ID, mList_type.get(position).getId());
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mList_type.get(position).getName();
            }

            @Override
            public int getCount() {
                return mList_type == null ? 0 : mList_type.size();
            }
        };
        mViewPager.setAdapter(adapter);
        mTabPageIndicator.setViewPager(mViewPager);
        // The pages now exist, so the load state is set to 0. Each page shows its own load state.
        mCustomView.showLoadStateView(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadData() {
        mCustomView.showLoadStateView(1);
        initData_type();
        initShoppingCarCount();
    }

    //刷新头的商品数量
    public void refreshComplete() {
        // Reads the stored count instead of calling the server, so the badge shows the value of
        // the last successful count request.
        int shoppingCartCount = UserConfig.getInstance().getShoppingCartCount(mActivity);
        mTv_dot.setText(shoppingCartCount + "");
        mTv_dot.setVisibility(shoppingCartCount == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        int shoppingCartCount = UserConfig.getInstance().getShoppingCartCount(mActivity);
        mTv_dot.setText(shoppingCartCount + "");
        mTv_dot.setVisibility(shoppingCartCount == 0 ? View.GONE : View.VISIBLE);
    }

    //城市在特卖城市列表中时保存为特卖城市
    private boolean isEquals(List<CityAttribute> openCitys, Long cityId) {
        // Linear search. On the first city whose id matches, it saves that id and name as the sale
        // city in preferences and returns true. An empty list returns false.
        for (int i = 0; i < openCitys.size(); i++) {
            if (openCitys.get(i).getCityId() == cityId) {
                SharedPreUtils.putLong("sale_city_id", cityId, getActivity());
                SharedPreUtils.putString("sale_city_name", openCitys.get(i).getCityName(), getActivity());
                return true;
            }
        }
        return false;
    }

    private class Determine implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Closes mDialog, so mDialog must already be assigned when this listener fires.
            mDialog.dismiss();
        }
    }

    private class Cancel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
    /**
     * 跳转到推荐的商品列表
     */
    public void toGoodsFragment() {
        // The loop does not stop at a match, so with duplicate ids the last match wins. For
        // example, ids [3, 7, 9] and recommended id 7 select page 1. When nothing matches, the
        // current page and the flag stay unchanged.
        if (mList_type!=null&&mList_type.size() > 0) {
            for(int i=0;i<mList_type.size();i++){
                EntityListSaleType.Content content = mList_type.get(i);
                if(activity.mRecommendedGoodsId==content.getId()){
                    mViewPager.setCurrentItem(i);
                    activity.mIsSecondFragmentLoad = true;
                }
            }
        }
    }
}
