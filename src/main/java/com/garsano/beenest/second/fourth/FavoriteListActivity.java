/*
 * Shows the user's favorited sale items as a paged list that can be pulled down to reload, pulled
 * up or scrolled to the end to load more, and swiped to delete an item on the server. Each load
 * goes through initData, which requests page mPageNumTemp and copies it into mPageNum only on
 * success. Page 0 replaces the list and later pages append to it. Reload paths reset both page
 * fields to 0, while load-more paths request mPageNum + 1 unless that reaches mTotalPage.
 * mList_favorite is given to the adapter and changed in place, with notifyDataSetChanged called
 * after each change.
 */
package com.garsano.beenest.second.fourth;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.swipemenulistview.PullToRefreshSwipeMeanListView;
import com.garsano.beenest.general.view.swipemenulistview.SwipeMenu;
import com.garsano.beenest.general.view.swipemenulistview.SwipeMenuCreator;
import com.garsano.beenest.general.view.swipemenulistview.SwipeMenuItem;
import com.garsano.beenest.general.view.swipemenulistview.SwipeMenuListView;
import com.garsano.beenest.second.fourth.adapter.FavoriteListAdapter;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntitySale;
import com.garsano.beenest.second.sale.model.EntityListFavorites;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹
 */
public class FavoriteListActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>,
        CustomView.OnLoadStateLinstener {

    /**
     * 当前页码
     */
    private int mPageNum = 0;
    /**
     * Page index being requested, copied into mPageNum only when the response succeeds, so a
     * failed load-more leaves the committed page where it was and the next attempt asks for the
     * same index again.
     */
    private int mPageNumTemp = 0;
    /**
     * Page count from the last successful response. A next page is refused when its index reaches
     * this value, so with 0-based pages and a count of 3, pages 0 to 2 are requested.
     */
    private int mTotalPage = 0;
    /**
     * 收藏列表
     */
    private List<EntitySale> mList_favorite = new ArrayList<EntitySale>();
    /**
     * Inner list taken from mPullToRefresh; it carries the swipe menu and the adapter.
     */
    private SwipeMenuListView mListView;
    private PullToRefreshSwipeMeanListView mPullToRefresh;
    /**
     * Built over mList_favorite, so every edit to that list is followed by notifyDataSetChanged.
     */
    private FavoriteListAdapter mAdapter;
    /**
     * Load-state overlay: state 1 is shown before the first response, 2 when the list ends up
     * empty, 0 when it has items, and 3 after a failed load.
     */
    private CustomView mCustomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_swipemenu);
        // initView must run first, because the request callbacks use mPullToRefresh, mAdapter and
        // mCustomView.
        initView();
        initData();
    }

    private void initData() {
        SaleApi.getInstance().postListFavorites(mPageNumTemp,mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {
                // Ends the refresh indicator before any null check, so it stops even when the
                // response carries no data.
                mPullToRefresh.onRefreshComplete();
                mPageNum = mPageNumTemp;
                final EntityListFavorites entity = (EntityListFavorites) object;
                // A null entity, content or page data returns here with mPageNum already advanced
                // but the list and the state view untouched, so the overlay can stay in state 1
                // after the first load.
                if (entity == null) return;
                if (entity.getContent() == null) return;
                if (entity.getContent().getPageData() == null) return;
                // Refreshed on every successful page, so the load-more bound follows the server's
                // latest count.
                mTotalPage = entity.getContent().getPageCount();
                final List<EntitySale> list = entity.getContent().getPageData();
                // Page 0 replaces the list and later pages append: if page 0 returns 10 items and
                // page 1 returns 10, the list holds 20.
                if (mPageNum == 0) mList_favorite.clear();
                mList_favorite.addAll(list);
                mAdapter.notifyDataSetChanged();

                if (mList_favorite.size() == 0) {
                    mCustomView.showLoadStateView(2, mList_favorite);
                } else {
                    mCustomView.showLoadStateView(0, mList_favorite);
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                // Keeps the items already shown and only switches the overlay to state 3, from
                // which the user can trigger onLoadData.
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_favorite);
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_favorite);
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("收藏夹");

        mCustomView = (CustomView) findViewById(R.id.customView);
        // setEmpty supplies the picture and text shown in the empty state (2).
        mCustomView.showLoadStateView(1);
        mCustomView.setEmpty(R.mipmap.ic_car, "还没有收藏商品哦，快去添加吧~");
        mCustomView.setLoadStateLinstener(this);

        mPullToRefresh = (PullToRefreshSwipeMeanListView) findViewById(R.id.pullToRefreshSwipeMeanListView);
        // BOTH turns on pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Same bound as pull-up, without onRefreshComplete since no refresh was started:
                // with mPageNum 2 and mTotalPage 3 the next index 3 is refused and a toast
                // appears.
                mPageNumTemp = mPageNum + 1;
                if (mPageNumTemp >= mTotalPage) {
                    BdToastUtil.show("已经是最后一页！");
                    return;
                }
                initData();
            }
        });
        mListView = mPullToRefresh.getRefreshableView();
        // A divider height of 0 removes the gap drawn between rows.
        mListView.setDividerHeight(0);
        mAdapter = new FavoriteListAdapter(mActivity, mList_favorite);
        mListView.setAdapter(mAdapter);
        mPullToRefresh.setVisibility(View.VISIBLE);

        // Gives every row one 90 dp wide trash icon item, which opens when the row is swiped.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.mipmap.ic_laji);
                menu.addMenuItem(deleteItem);
            }

            private int dp2px(int dp) {
                // Converts dp to pixels with the screen density and truncates, so 90 dp at density
                // 2 gives 180 px.
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        dp, getResources().getDisplayMetrics());
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Closes the open menu first, then deletes the row at position; index is not read
                // since each menu has a single item.
                mListView.smoothCloseMenu();
                deleteById(position);
                return false;
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Any scroll closes an open swipe menu, so a menu is never left open over a row
                // that has moved.
                mListView.smoothCloseMenu();
            }
        });

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // Resetting both page fields makes the success handler treat the response as page 0 and
        // clear the list.
        mPageNum = 0;
        mPageNumTemp = 0;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        mPageNumTemp = mPageNum + 1;
        // The library has already entered its refreshing state for this pull, so past the last
        // page the refresh is completed after 300 ms and a toast is shown instead of sending a
        // request.
        if (mPageNumTemp >= mTotalPage) {
            mPullToRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefresh.onRefreshComplete();
                    BdToastUtil.show("已经是最后一页！");
                }
            }, 300);
            return;
        }
        initData();
    }

    @Override
    public void onLoadData() {
        // Reload requested from the state overlay, for example after a failure; it starts again
        // from page 0.
        mPageNum = 0;
        mPageNumTemp = 0;
        initData();
    }

    private void deleteById(final int index) {
        // Sends the id of the item at index, and on success removes that same index from the list.
        SaleApi.getInstance().postDeleteFavorites(mList_favorite.get(index).getId(), mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {
                mList_favorite.remove(index);
                mAdapter.notifyDataSetChanged();
                // After removing the last remaining item, the overlay switches to the empty state.
                if (mList_favorite.size() == 0) {
                    mCustomView.showLoadStateView(2, mList_favorite);
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                // Failure leaves the list unchanged and shows the server message only when a
                // response object came back.
                EntityBase entity = (EntityBase) object;
                if (entity != null) BdToastUtil.show(entity.getMsg());
            }

            @Override
            public void onNetworkError() {
                BdToastUtil.show("网络异常，请重试");
            }
        });
    }

    /**
     * Only the back button uses this listener, and it finishes the activity.
     */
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
