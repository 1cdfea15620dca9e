/*
 * Shows the user's decoration loans as a paged list that grows on scroll or pull-up and starts
 * again from the first page on pull-down or retry. Every load goes through initData, which
 * requests page mPageNumTemp and, only on success, copies it to mPageNum, clears the list when
 * that page is 0 and appends the returned items to the list the adapter shows. mLoading stays set
 * while a request runs, and every callback closes the refresh indicator and sets the CustomView
 * state.
 */
package com.garsano.beenest.second.decoration;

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
import com.garsano.beenest.second.decoration.adapter.DecorationLoanAdapter;
import com.garsano.beenest.second.decoration.api.DecorationApi;
import com.garsano.beenest.second.decoration.model.EntityListProject;
import com.garsano.beenest.second.decoration.model.EntityProject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的装修贷款界面
 */
public class DecorationLoanActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {
    private DecorationLoanAdapter mAdapter;
    private CustomView mCustomView;
    private ListView mListView;
    private PullToRefreshListView mPullToRefresh;
    /**
     * Zero-based index of the last page loaded successfully; apart from onLoadData, only the
     * success path of initData changes it.
     */
    private int mPageNum = 0;//分页查询第一页
    /**
     * Page the next request asks for; callers set it before initData, so a failed request leaves
     * mPageNum as it was and the next load-more works it out again from mPageNum.
     */
    private int mPageNumTemp = mPageNum;
    /**
     * Page count from the last successful response; starting at 1 means a load-more before any
     * data arrives asks for page 1, which reaches this count and is refused.
     */
    private int mTotalPage = 1;
    /**
     * True while a page request is pending, so load-more does not ask for the same page twice.
     */
    private boolean mLoading = false;
    /**
     * Shared with the adapter in initView and changed in place before notifyDataSetChanged, so
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<EntityProject> mList_myDecoration = new ArrayList<EntityProject>();
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back://返回
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mLoading = true;
        DecorationApi.getInstance().postListMyDecorationLoan(mPageNumTemp, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int resultCode, Object obj) {
                mLoading = false;
                // Closes whichever indicator, pull-down or pull-up, started this request.
                mPullToRefresh.onRefreshComplete();
                mPageNum = mPageNumTemp;
                EntityListProject entity = (EntityListProject) obj;
                // A response without content or page data leaves the list and both page counters
                // unchanged.
                if (entity == null || entity.getContent() == null || entity.getContent().getPageData() == null) {
                    mCustomView.showLoadStateView(3, mList_myDecoration);
                    return;
                } else {
                    mPullToRefresh.setVisibility(View.VISIBLE);
                }
                mTotalPage = entity.getContent().getPageCount();//多少页
                List<EntityProject> list = entity.getContent().getPageData();//获取当页的集合
                // Page 0 replaces the list and later pages append: with 10 items loaded from pages
                // 0 and 1, a pull-down that returns 4 items leaves 4.
                if (mPageNum == 0) {
                    mList_myDecoration.clear();
                }
                mList_myDecoration.addAll(list);
                mAdapter.notifyDataSetChanged();
                // The state is chosen from the whole merged list, not from this page alone.
                if (mList_myDecoration.size() == 0) {
                    mCustomView.showLoadStateView(2, mList_myDecoration);
                } else {
                    mCustomView.showLoadStateView(0, mList_myDecoration);
                }
            }

            @Override
            public void onFailure(int resultCode, Object obj) {
                mLoading = false;
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_myDecoration);
            }

            @Override
            public void onNetworkError() {
                mLoading = false;
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_myDecoration);
            }
        });
    }


    /**
     * 初始化视图
     */
    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("装修贷款");
        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.showLoadStateView(1);
        mCustomView.setLoadStateLinstener(this);
        mCustomView.setEmpty(R.mipmap.ic_dkzx, "您还没有相关需求");
        mPullToRefresh = (PullToRefreshListView) this.findViewById(R.id.pullToRefreshListView);
        mPullToRefresh.setMode(PullToRefreshListView.Mode.BOTH);
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (mLoading) {
                    return;
                }
                // With mPageNum 1 and mTotalPage 3 this asks for page 2; with mPageNum 2 the next
                // page, 3, reaches mTotalPage, so only the toast is shown.
                mPageNumTemp = mPageNum + 1;
                if (mPageNumTemp >= mTotalPage) {
                    BdToastUtil.show("已经是最后一页！");
                } else {
                    initData();
                }
            }
        });
        mPullToRefresh.setOnRefreshListener(this);
        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);
        mAdapter = new DecorationLoanAdapter(0, mActivity, mList_myDecoration);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page 0, which the success path then uses to clear the
        // list before adding.
        mPageNumTemp = 0;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mLoading) {
            // The pending request closes the refresh header when it returns.
            return;
        }
        mPageNumTemp = mPageNum + 1;
        if (mPageNumTemp >= mTotalPage) {
            // No request is made here, so no callback will close the pull-up indicator; this
            // Runnable closes it 300 ms later instead.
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


    @Override
    public void onLoadData() {
        // Resets both counters so the reload clears and refills the list from page 0, with state 1
        // shown while it runs.
        mPageNum = 0;
        mPageNumTemp = mPageNum;
        mCustomView.showLoadStateView(1);
        initData();
    }

}
