/*
 * Builds the sale screen: a pull-to-refresh container holding a package banner, a sticky tab
 * indicator and a pager with one GoodListFragment per sale type fetched through SaleApi.
 * onCreateView wires the views in initView, and loading starts in setUserVisibleHint when the
 * fragment becomes visible. mLoaded and mLoadedTop record whether the type list and the banner
 * have succeeded, so each is requested again on later visibility until it succeeds. A successful
 * type list drives initView_data, which creates the pages, and the banner request also fetches the
 * cart count shown in the badge. CustomView shows loading, empty and error states, and its retry
 * callback onLoadData repeats both requests.
 */
package com.garsano.beenest.second.sale.softpackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLinearLayout;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.utils.ZoomOutPageTransformer;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.NetworkImageHolderView;
import com.garsano.beenest.general.view.StickyNavLayout;
import com.garsano.beenest.general.view.convenientbanner.ConvenientBanner;
import com.garsano.beenest.general.view.convenientbanner.holder.CBViewHolderCreator;
import com.garsano.beenest.general.view.convenientbanner.listener.OnItemClickListener;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.general.view.viewpager_indicator.TabPageIndicator;
import com.garsano.beenest.second.a_util.model.CityAttribute;
import com.garsano.beenest.second.first.model.Banner;
import com.garsano.beenest.second.sale.ShoppingCartActivity;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityListSaleType;
import com.garsano.beenest.second.sale.model.EntityListSoftPackage;
import com.garsano.beenest.second.sale.model.EntityShoppingCarCount;
import com.garsano.beenest.second.sale.model.EntitySoftPackageDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：特卖
 */
public class SecondFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2<LinearLayout>, CustomView.OnLoadStateLinstener {
    /**
     * Built once in initView_data from mList_type and mList_fragment.
     */
    private android.support.v4.app.FragmentPagerAdapter adapter;

    private TextView mTv_left;        // 定位的城市
    private TextView mTv_dot;         // 角标
    public static final int REQUEST_SALECITY = 0x1;

    /**
     * 布局文件
     */
    private TabPageIndicator mTabPageIndicator;    // 标题栏集合
    private ViewPager mViewPager;
    private CustomView mCustomView;
    // 上下拉刷新控件
    public PullToRefreshLinearLayout mPullToRefresh;

    private LinearLayout mScrollView;
    private ConvenientBanner mConvenientBanner;
    private StickyNavLayout stickyNavLayout;// 吸顶效果

    //存放GoodListFragment的集合
    private List<GoodListFragment> mList_fragment = new ArrayList<>();

    private boolean mLoaded = false;// 是否加载过数据
    private boolean mLoadedTop = false;// 是否加载过上面特卖


    private boolean mIsSelectCityId;
    private List<CityAttribute> mSortList = new ArrayList<>();

    private ExitDialog mDialog;

    private List<EntityListSaleType.Content> mList_type = new ArrayList<>();// 类型列表


    public PullToRefreshLinearLayout getmPullToRefresh() {
        return mPullToRefresh;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the fragment becomes visible while the type list has not yet loaded, so a
        // failed request is retried on the next visit.
        if (isVisibleToUser && !mLoaded) {// 第一次显示时或者切换页面时调用，即回调执行
            // 显示加载中的画面
            mCustomView.showLoadStateView(1);
            initData_type();
        }
        if (isVisibleToUser && !mLoadedTop) {// 第一次显示时或者切换页面时调用，即回调执行
            // Requested separately from the type list, so a failure in one does not block retrying
            // the other.
            initData_softPackage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_linearlayout, null);
        initView(view);
        return view;
    }

    /**
     * 请求上面的套餐
     */
    private void initData_softPackage() {
        SaleApi.getInstance().postListSoftPackage_Sale(getActivity(), new RequestCallBack() {
            @Override
            public void onSuccess(int status, Object obj) {
                EntityListSoftPackage entity = (EntityListSoftPackage) obj;
                if (entity != null && entity.getContent() != null) {
                    // Set only on a non-null result, so failures leave it false and
                    // setUserVisibleHint requests again.
                    mLoadedTop = true;

                    final List<EntitySoftPackageDetailInfo> list = entity.getContent();
                    ArrayList<Banner> mBennerList = new ArrayList<>();
                    // One Banner per package, including packages without images, so banner index i
                    // always matches list index i in the click handler below.
                    for (int i = 0; i < list.size(); i++) {
                        EntitySoftPackageDetailInfo item = list.get(i);
                        Banner banner = new Banner();
                        if (item.getPageUrlList().size() > 0)
                            banner.setImageUrl(item.getPageUrlList().get(0).getFileId());
                        mBennerList.add(banner);
                    }
                    mConvenientBanner.setPages(
                            new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, mBennerList, getActivity());
                    // The dot indicator appears only with more than one page; with a single banner
                    // null is passed.
                    mConvenientBanner.setPageIndicator(mBennerList.size() > 1 ?
                            new int[]{R.mipmap.icon_point, R.mipmap.icon_point_pre} : null);

                    mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), GoodsPackageDetailActivity.class);
                            // The clicked banner index selects the package from the captured final
                            // list: tapping page 2 opens list.get(2) with its style id and name.
                            intent.putExtra("key_id", list.get(position).getSoftPackageStyleId());
                            intent.putExtra("key_title", list.get(position).getName());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int status, Object entity) {
            }

            @Override
            public void onNetworkError() {
            }
        });

        // Runs on every call of initData_softPackage, including pull-down refresh, so the badge is
        // refreshed along with the banner.
        SaleApi.getInstance().postShoppingCarCount(getActivity(), new RequestCallBack() {
            @Override
            public void onSuccess(int status, Object obj) {
                EntityShoppingCarCount entity = (EntityShoppingCarCount) obj;
                if (entity != null) {
                    // The count is cached in UserConfig so that onResume and refreshComplete can
                    // redraw the badge without a request.
                    UserConfig.getInstance().setShoppingCartCount(getActivity(), entity.getContent());
                    mTv_dot.setText(entity.getContent() + "");
                    // The badge is hidden at zero.
                    mTv_dot.setVisibility(entity.getContent() == 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int status, Object entity) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * 请求类型列表
     */
    private void initData_type() {
        SaleApi.getInstance().postListSaleType(getActivity(), new RequestCallBack() {
            @Override
            public void onSuccess(int status, Object obj) {
                final EntityListSaleType entity = (EntityListSaleType) obj;
                // The spinner is stopped before the result is checked, and both failure callbacks
                // stop it too, so no outcome leaves it spinning.
                mPullToRefresh.onRefreshComplete();
                if (entity != null && entity.getContent() != null) {
                    // State codes used in this class: 1 loading, 0 content, 2 no data, 3 null
                    // result or request failure.
                    if (entity.getContent().size() == 0) {// 没有数据
                        mCustomView.showLoadStateView(2);
                    } else {
                        mLoaded = true;
                        mPullToRefresh.setVisibility(View.VISIBLE);
                        // The adapter in initView_data reads names and ids from mList_type by
                        // index.
                        mList_type.addAll(entity.getContent());
                        if (mList_type != null && mList_type.size() > 0) {
                            mPullToRefresh.setVisibility(View.VISIBLE);
                            mCustomView.showLoadStateView(0);

                            mTabPageIndicator.setVisibility(View.VISIBLE);
                            // 加载viewpager数据
                            initView_data();
                        } else {
                            mPullToRefresh.setVisibility(View.GONE);
                            mTabPageIndicator.setVisibility(View.GONE);
                            // 没有数据
                            mCustomView.showLoadStateView(2);
                        }
                    }
                } else {// 数据为空
                    // A null entity or null content is shown like a failure, and mLoaded stays
                    // false so the list is requested again later.
                    mCustomView.showLoadStateView(3);
                }
            }

            @Override
            public void onFailure(int status, Object entity) {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3);
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView(ViewGroup view) {
        view.findViewById(R.id.img_back).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.tv_title)).setText("特卖");

        ((ImageView) view.findViewById(R.id.img_right)).setImageResource(R.mipmap.btn_shopping);
        view.findViewById(R.id.view_right).setVisibility(View.VISIBLE);
        mTv_dot = (TextView) view.findViewById(R.id.tv_dot);
        mTv_dot.setVisibility(View.VISIBLE);
        mCustomView = (CustomView) view.findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);

        mTv_left = (TextView) view.findViewById(R.id.tv_left);
        // Prefers the saved sale city name and falls back to the located city name when it is
        // empty.
        mTv_left.setText(StringUtils.isEmpty(SharedPreUtils.getString("sale_city_name", getActivity()))
                ? SharedPreUtils.getString("city_name", getActivity())
                : SharedPreUtils.getString("sale_city_name", getActivity()));
        mTv_left.setVisibility(View.GONE);

        mPullToRefresh = (PullToRefreshLinearLayout) view.findViewById(R.id.pullToRefreshLinearLayout);
        // Starts in BOTH, but the sticky layout's scroll listener switches the mode as soon as it
        // reports a scroll position.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);

        mScrollView = mPullToRefresh.getRefreshableView();

        // The banner, sticky indicator and pager come from this inner layout, which is added to
        // the refreshable LinearLayout below.
        View to_layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_second_layout, null);
        mConvenientBanner = (ConvenientBanner) to_layout.findViewById(R.id.convenientBanner);

        stickyNavLayout = (StickyNavLayout) to_layout.findViewById(R.id.stickyNavLayout);
        stickyNavLayout.setScrollListener(new StickyNavLayout.ScrollListener() {
            @Override
            public void scrollYListener(int scrollY, int topViewHeight) {
                Log.e("test", "scrollY: " + scrollY);
                // Pull-down is allowed only while the sticky layout is scrolled to the top
                // (scrollY 0). Otherwise refresh is disabled so that vertical drags scroll the
                // content and do not start a refresh.
                if (scrollY == 0) {
                    mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });

        mViewPager = (ViewPager) to_layout.findViewById(R.id.id_stickynavlayout_viewpager);
        // true draws pages in reverse order, as the transformer's overlapping scale effect needs.
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());// 设置动画

        mTabPageIndicator = (TabPageIndicator) to_layout.findViewById(R.id.id_stickynavlayout_indicator);

        mScrollView.addView(to_layout);
        // Stays hidden until the type list loads with at least one entry.
        mPullToRefresh.setVisibility(View.GONE);

        // 右侧购物车
        view.findViewById(R.id.view_right).setOnClickListener(mNoDoubleClickListener);
        mTv_left.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * 初始化viewPager数据
     */
    private void initView_data() {
        for (int i = 0; i < mList_type.size(); i++) {
            // One page per sale type. Each page is given this fragment, for example so it can call
            // refreshComplete.
            mList_fragment.add(new GoodListFragment(this));
        }
        Log.e("a", mList_fragment.toString());
        // The limit equals the page count, so every page stays alive: with 4 types all 4 fragments
        // are kept.
        mViewPager.setOffscreenPageLimit(mList_fragment.size());
        // Uses the activity's fragment manager, and getItem returns the pre-built instance for
        // index i.
        adapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                Fragment fragment = mList_fragment.get(i);
                Bundle bundle = new Bundle();
                // Each page learns its sale type through "key_id".
                bundle.putLong("key_id", mList_type.get(i).getId());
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<LinearLayout> refreshView) {
        // Reloads the banner and cart count, then asks the visible page to reload its goods.
        initData_softPackage();

        // A pull can only happen after the type list has loaded, because mPullToRefresh stays GONE
        // until then, so mList_fragment has an entry for the current index.
        mList_fragment.get(mViewPager.getCurrentItem()).onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<LinearLayout> refreshView) {

    }

    @Override
    public void onLoadData() {
        // 显示加载中的画面
        mCustomView.showLoadStateView(1);
        initData_type();
        initData_softPackage();
    }

    /**
     * 设置mPullToRefresh.onRefreshComplete()
     */
    public void refreshComplete() {
        // mPullToRefresh is null before onCreateView has run, and the check skips both the spinner
        // and the badge update in that case.
        if (mPullToRefresh != null) {
            mPullToRefresh.onRefreshComplete();

            // Reads the cached cart count rather than making a request.
            int shoppingCartCount = UserConfig.getInstance().getShoppingCartCount(getActivity());
            mTv_dot.setText(shoppingCartCount + "");
            mTv_dot.setVisibility(shoppingCartCount == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the badge from the cached count each time the fragment resumes, using the value
        // last stored in UserConfig.
        int shoppingCartCount = UserConfig.getInstance().getShoppingCartCount(getActivity());
        mTv_dot.setText(shoppingCartCount + "");
        mTv_dot.setVisibility(shoppingCartCount == 0 ? View.GONE : View.VISIBLE);
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                // Only the cart icon area has a case here, and tapping it opens
                // ShoppingCartActivity.
                case R.id.view_right:
                    intent.setClass(getActivity(), ShoppingCartActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    private class Determine implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            mDialog.dismiss();
        }
    }

    private class Cancel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * 根据定位获取到的城市Id
     *
     * @param openCitys 已开通的城市列表
     * @param cityId    定位的城市
     */
    private boolean isEquals(List<CityAttribute> openCitys, Long cityId) {
        for (int i = 0; i < openCitys.size(); i++) {
            //定位的城市在list列表里存在
            if (openCitys.get(i).getCityId() == cityId.longValue()) {
                // 保存选中的城市ID，用于特卖
                SharedPreUtils.putLong("sale_city_id", cityId, getActivity());
                SharedPreUtils.putString("sale_city_name", openCitys.get(i).getCityName(), getActivity());
                return true;
            }
        }
        return false;
    }
}
