/*
 * Lists decoration teams a page at a time through SecondApi.postListDecorationTeam, using
 * one-based page numbers. mPageNumTemp is the page to request and mPageNum is the last page
 * applied. A pull-down or a CustomView reload resets both to 1, and the response for page 1
 * replaces the list. Pulling up or reaching the last item asks for mPageNum + 1 while it does not
 * exceed mTotalPage. Each response completes the refresh indicator and sets the CustomView state.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.second.adapter.ManagerListAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityDecorationTeam;
import com.garsano.beenest.second.second.model.EntityListDecorationTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目经理列表
 *
 */

public class ManagerListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {

    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private CustomView mCustomView;
    private ManagerListAdapter mAdapter;
    private List<EntityDecorationTeam> mList_decorationTeam = new ArrayList<EntityDecorationTeam>();
    /**
     * Counters start at 1, so the first request from onCreate asks for page 1. mTotalPage is
     * treated as the highest valid page number.
     */
    private int mPageNum = 1;
    private int mPageNumTemp = 1;
    private int mTotalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);
        initView();
        initData();
    }

    private void initData() {
        // Captured so the callback checks the page this request asked for, not whatever
        // mPageNumTemp holds when it returns.
        final int page = mPageNumTemp;
        SecondApi.getInstance().postListDecorationTeam(mActivity, page, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                mPullToRefresh.onRefreshComplete();
                // A later page that was already applied is not appended a second time.
                if (page != 1 && page <= mPageNum) {
                    return;
                }

                // Page 1 always passes the check above and becomes the current page, which makes
                // the block below clear the list.
                mPageNum = page;
                EntityListDecorationTeam entity = (EntityListDecorationTeam) response;
                if (entity != null
                        && entity.getContent() != null
                        && entity.getContent().getTeamList() != null) {
                    // The value read from getPageNumber is compared with one-based page numbers,
                    // so pages 1 to mTotalPage are allowed.
                    mTotalPage = entity.getContent().getPageNumber();
                    List<EntityDecorationTeam> list = entity.getContent().getTeamList();

                    if (mPageNum == 1) {
                        mList_decorationTeam.clear();
                    }
                    mList_decorationTeam.addAll(list);
                    mAdapter.notifyDataSetChanged();

                    // The empty state depends on the whole list, so an empty later page still
                    // keeps the content state.
                    if (mList_decorationTeam.size() == 0) {
                        mCustomView.showLoadStateView(2, mList_decorationTeam);
                    } else {
                        mCustomView.showLoadStateView(0, mList_decorationTeam);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Object response) {
                // The page counter is left alone, so the next trigger retries the same page.
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_decorationTeam);
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_decorationTeam);
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("项目经理");

        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Both directions are enabled, so a pull-up also requests the next page, in addition to
        // the last-item listener.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                mPageNumTemp = mPageNum + 1;
                // Example: with mTotalPage 4 and mPageNum 4, mPageNumTemp becomes 5, which is
                // greater than 4, so only a toast is shown.
                if (mPageNumTemp > mTotalPage) {
                    BdToastUtil.show("已经是最后一页！");
                } else {
                    initData();
                }
            }
        });
        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);

        mAdapter = new ManagerListAdapter(mActivity, mList_decorationTeam);
        mListView.setAdapter(mAdapter);

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting both counters to 1 makes the response replace the list instead of appending to
        // it.
        mPageNum = 1;
        mPageNumTemp = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNumTemp = mPageNum + 1;
        if (mPageNumTemp > mTotalPage) {
            // At the end, completing the indicator and showing the toast are posted 300 ms later
            // rather than run inside the refresh callback.
            mPullToRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefresh.onRefreshComplete();
                    BdToastUtil.show("已经是最后一页！");
                }
            }, 300);
        } else {
            initData();
        }
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            // Only the back button is handled; the Intent is created but unused.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onLoadData() {
        // The retry from the CustomView reloads from the first page, the same as a pull-down.
        mPageNum = 1;
        mPageNumTemp = 1;
        initData();
    }
}
