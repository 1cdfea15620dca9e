/*
 * Shows one paged list of sale goods for a single category inside the parent pager, using the
 * category id passed in the fragment arguments under KEY_ID and the city id read from shared
 * preferences on each request. The first load starts once the page is visible and the activity is
 * attached. Later loads come from pull-down (page 0, plus a cart count refresh in the parent),
 * pull-up (next page) or the load-state view's retry. mPageNumTemp holds the page being requested
 * and is copied into mPageNum only on success. Each request outcome ends the pull animation and
 * calls MainActivity.saleRefreshComplete.
 */
package com.garsano.beenest.second.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityListSale;
import com.garsano.beenest.second.sale.model.EntitySale;
import com.garsano.beenest.second.third.adapter.GoodListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodListFragmentViewPage extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {
    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private ViewGroup mRootView;
    private CustomView mCustomView;
    private ImageView mIv_toTop;
    private GoodListAdapter mAdapter;
    private MainActivity mainActivity;
    //页标志是否加载
    public boolean mLoaded = false;
    //页码
    private int mPageNum = 0;
    //页码
    private int mPageNumTemp = 0;
    //总页数
    private int mTotalPage = 0;
    //商品列表
    private List<EntitySale> mList_good = new ArrayList<>();
    /**
     * The parent pager's adapter writes the category id under this key in getItem, and
     * setUserVisibleHint reads it back with a fallback of -1.
     */
    public static final String KEY_ID = "key_id";
    private long mId;
    /**
     * The parent pager; this page uses it only to refresh the cart count on pull-down.
     */
    private ThirdFragmentViewPage secondFragment;

    /**
     * The pager builds each page with this constructor and passes itself in, so secondFragment is
     * set before any pull-down can happen.
     */
    public GoodListFragmentViewPage(ThirdFragmentViewPage secondFragment) {
        this.secondFragment = secondFragment;
    }

    /**
     * The one the system makes when it restores the page; the pager fragment is then read from
     * getParentFragment in onActivityCreated.
     */
    public GoodListFragmentViewPage() {
    }
    /**
     * Empties the list and shows load state 1 at once. Passing false lets the next visible hint
     * reload from page 0. mAdapter and mCustomView are dereferenced here, so calling this before
     * onCreateView and onActivityCreated have run throws.
     */
    public void setLoaded(boolean b) {
        mList_good.clear();
        this.mLoaded = b;
        mAdapter.notifyDataSetChanged();
        mCustomView.showLoadStateView(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreations. It is detached from its old parent first,
        // because Android refuses to add a view that still has a parent.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = (ViewGroup) inflater.inflate(R.layout.activity_list1, null);
            initView(mRootView);

        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (secondFragment == null) {
            secondFragment = (ThirdFragmentViewPage) getParentFragment();
        }
        // The adapter shares mList_good itself, so each clear or addAll followed by
        // notifyDataSetChanged redraws the rows.
        mAdapter = new GoodListAdapter(getActivity(), mList_good);
        mListView.setAdapter(mAdapter);
        // The pager marks its page visible before the page is attached; the load waits for this.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without the activity check, a hint that arrives before attach would reach getArguments
        // and the request with no context. onActivityCreated replays the hint so such a load still
        // happens.
        if (isVisibleToUser && !mLoaded && getActivity() != null) {
            mPageNum = 0;
            mPageNumTemp = 0;
            mId = getArguments().getLong(KEY_ID, -1);
            mainActivity = (MainActivity) getActivity();
            initData();
        }
    }

    private void initData() {
        // Page numbers start at 0. The city id comes from preferences on every call, so a changed
        // sale city takes effect on the next load.
        SaleApi.getInstance().postListSale(SharedPreUtils.getLong("sale_city_id", getActivity())
                ,mId, mPageNumTemp, getActivity(), new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object responseObj) {
                mLoaded = true;
                mPullToRefresh.onRefreshComplete();
                // The requested page becomes current only after a success, so a failed pull-up is
                // retried with the same page number.
                mPageNum = mPageNumTemp;
                EntityListSale entity = (EntityListSale) responseObj;
                // If any part of the response is null, the list and load state stay as they were,
                // but the adapter is still notified below.
                if (null != entity && null != entity.getContent()&&null!= entity.getContent().getPageData()) {
                    mTotalPage = entity.getContent().getPageCount();
                    List<EntitySale> list = entity.getContent().getPageData();
                    // Page 0 replaces the rows and later pages append to them. For example, 10
                    // rows from page 0 plus 10 from page 1 give 20 rows.
                    if (mPageNum == 0) {
                        mList_good.clear();
                    }
                    mList_good.addAll(list);
                    // State 2 is shown when the merged list is empty and state 0 when it has rows.
                    if(mList_good.size()==0){
                        mCustomView.showLoadStateView(2, mList_good);
                    }else {
                        mCustomView.showLoadStateView(0, mList_good);
                    }

                }
                mAdapter.notifyDataSetChanged();
                mainActivity.saleRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Object responseObj) {
                mPullToRefresh.onRefreshComplete();
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.saleRefreshComplete();
                mCustomView.showLoadStateView(3, mList_good);

            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.saleRefreshComplete();
                mCustomView.showLoadStateView(3, mList_good);
            }
        });
    }

    private void initView(ViewGroup mRootView) {
        View root_title = mRootView.findViewById(R.id.title_layout);
        root_title.setVisibility(View.GONE);
        mIv_toTop = (ImageView) mRootView.findViewById(R.id.iv_toTop);
        mCustomView = (CustomView) mRootView.findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        mPullToRefresh = (PullToRefreshListView) mRootView.findViewById(R.id.pullToRefreshListView);
        // BOTH enables pull-down and pull-up, which call onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        mListView = mPullToRefresh.getRefreshableView();
        mListView.setId(R.id.id_stickynavlayout_innerscrollview);
        mListView.setDividerHeight(0);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mListView.getFirstVisiblePosition() != 0) {
                }
                // The button shows once the first visible row is past position 5, so it appears
                // from row 6 onward.
                mIv_toTop.setVisibility(mListView.getFirstVisiblePosition() > 5 ? View.VISIBLE : View.GONE);
            }
        });
        mIv_toTop.setOnClickListener(mNoDoubleClickListener);
    }


    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.iv_toTop:
                    mListView.setSelection(0);
                    break;
            }
        }
    };


    /**
     * Does the same reset and first-page load as pull-down, but without refreshing the parent's
     * cart count.
     */
    public void onRefresh() {
        mPageNum = 0;
        mPageNumTemp = 0;
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        mPageNumTemp = 0;
        initData();
        // Pull-down also refreshes the badge count held by the parent pager.
        secondFragment.initShoppingCarCount();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pages are zero-based against mTotalPage. With mPageNum 2 and mTotalPage 3, the request
        // would be page 3, which is past the last index 2, so no request is sent and the pull is
        // ended after 300 ms with a toast.
        mPageNumTemp = mPageNum + 1;
        if (mPageNumTemp > mTotalPage - 1) {
            mPullToRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefresh.onRefreshComplete();
                    BdToastUtil.show("已经是最后一页");
                }
            }, 300);
        } else {
            initData();
        }
    }

    @Override
    public void onLoadData() {
        // The retry from the load-state view always refetches page 0. mPageNum follows on success.
        mPageNumTemp=0;
        initData();
    }
}
