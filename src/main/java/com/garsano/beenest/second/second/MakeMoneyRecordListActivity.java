/*
 * Shows a paged list of income records for one id, taken from the intent or from UserConfig, and
 * loads pages through SecondApi.postListIncomeRecord. Pages are zero-based. mPageNumTemp holds the
 * page to request and mPageNum holds the last page applied to mList. A pull-down or a CustomView
 * reload resets both counters to 0 so the response replaces the list. Reaching the last item, or
 * pulling up, asks for mPageNum + 1 only while that stays within mTotalPage - 1. Each response
 * completes the refresh indicator and switches the CustomView state according to the outcome.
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
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.second.adapter.MakeMoneyRecordListAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityIncomeRecord;
import com.garsano.beenest.second.second.model.EntityListIncomeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱记录
 *
 */

public class MakeMoneyRecordListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {

    /**
     * Intent extra holding the id whose records are listed; when it is absent, the id from
     * UserConfig is used instead.
     */
    public static String KEY_HONEY_ID = "key_honey_id";
    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private CustomView mCustomView;
    private MakeMoneyRecordListAdapter mAdapter;
    /**
     * mPageNum is the last zero-based page merged into mList, mPageNumTemp is the page the next
     * request asks for, and mTotalPage is the page count from the latest response, so the valid
     * pages are 0 to mTotalPage - 1.
     */
    private int mPageNum = 0;
    private int mPageNumTemp = 0;
    private int mTotalPage = 0;
    /**
     * The adapter holds this same list object, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<EntityIncomeRecord> mList = new ArrayList<EntityIncomeRecord>();

    private long honeyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom6);
        // The fallback argument is evaluated even when the extra is present, because Java
        // evaluates arguments before the call.
        honeyId = getIntent().getLongExtra(KEY_HONEY_ID, Long.valueOf(UserConfig.getInstance().getMiYouId(mActivity)));
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("赚钱记录");
        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setEmpty(R.mipmap.ic_xiaoxi,"您还没有赚钱记录~");
        mCustomView.setLoadStateLinstener(this);
        // The state passed here stays visible until the first response switches it to content,
        // empty or error.
        mCustomView.showLoadStateView(1);

        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Only pulling from the start is enabled, so later pages are requested mainly from the
        // last-item listener below.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Request the page after the last loaded one, unless that would go past the last
                // page, mTotalPage - 1.
                mPageNumTemp = mPageNum + 1;
                // Example: with mTotalPage 3 and mPageNum 2, mPageNumTemp becomes 3, which is
                // greater than 2, so a toast is shown and no request is sent.
                if (mPageNumTemp > mTotalPage - 1) {
                    BdToastUtil.show("已经是最后一页！");
                } else {
                    initData();
                }
            }
        });

        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);

        mAdapter = new MakeMoneyRecordListAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);

        findViewById(R.id.view_bottom).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(mnNoDoubleClickListener);
        findViewById(R.id.btn_sure).setOnClickListener(mnNoDoubleClickListener);
    }

    @Override
    public void onLoadData() {
        // A reload from the CustomView starts over the same way as a pull-down, so page 0 clears
        // the list.
        mPageNum = 0;
        mPageNumTemp = 0;
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        mPageNumTemp = 0;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This uses the same bound as the last-item listener. At the end, completing the indicator
        // and showing the toast are posted 300 ms later rather than run inside this refresh
        // callback.
        mPageNumTemp = mPageNum + 1;
        if (mPageNumTemp > mTotalPage - 1) {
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

    private void initData() {
        // Captures the requested page so the callback compares against it, even if mPageNumTemp
        // changes while the request is in flight.
        final int page = mPageNumTemp;
        SecondApi.getInstance().postListIncomeRecord(String.valueOf(honeyId), page, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                mPullToRefresh.onRefreshComplete();
                // A later page that was already applied is not appended a second time.
                if (page != 0 && page <= mPageNum) {
                    return;
                }

                // mPageNum advances before the payload is checked, so a response without page data
                // still counts this page as loaded while leaving the list untouched.
                mPageNum = page;
                EntityListIncomeRecord entity = (EntityListIncomeRecord) response;
                if (entity != null
                        && entity.getContent() != null
                        && entity.getContent().getPageData() != null) {
                    // The page count is refreshed from every response that has page data and
                    // bounds the next-page checks.
                    mTotalPage = entity.getContent().getPageCount();
                    List<EntityIncomeRecord> list = entity.getContent().getPageData();

                    // Page 0 replaces the contents and later pages append, keeping server order.
                    if (mPageNum == 0) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();

                    // The empty state appears only when no record has been loaded at all; an empty
                    // later page keeps the content state.
                    if (mList.size() == 0) {
                        mCustomView.showLoadStateView(2, mList);
                    } else {
                        mCustomView.showLoadStateView(0, mList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Object response) {
                // mPageNum is unchanged on failure, so the next trigger asks for the same page
                // again, and records already shown stay in mList.
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList);
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList);
            }
        });
    }

    /**
     * One Intent is reused for every click, and setClass replaces its target each time. Back
     * finishes the screen and btn_sure opens WithdrawalsActivity. The handler overrides onClick
     * itself.
     */
    private NoDoubleClickListener mnNoDoubleClickListener = new NoDoubleClickListener() {
        Intent intent = new Intent();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.btn_sure:
                    intent.setClass(mActivity, WithdrawalsActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
}
