/*
 * Shows a paged list of designers in a pull-to-refresh list, with page numbers starting at 1.
 * initData asks for page mPageNumTemp and counts the request in mPendingRequests; every callback
 * counts it back down. A successful answer moves the page into mPageNum, page 1 replaces the list,
 * and later pages are appended. Pull-up and reaching the last row do nothing while a request is in
 * flight, and they stop past mTotalPage. Pull-down and the load-state retry both restart from page
 * 1.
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
import com.garsano.beenest.second.second.adapter.DesignerListAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityDesigner;
import com.garsano.beenest.second.second.model.EntityListDesigner;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 设计师列表－模块二
 */
public class DesignerListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {

    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private CustomView mCustomView;
    private DesignerListAdapter mAdapter;
    /**
     * Last page applied, and mPageNumTemp below is the page to request next. Both start at 1 so
     * the first load replaces the list.
     */
    private int mPageNum = 1;
    private int mPageNumTemp = 1;
    /**
     * initData adds one and each of the three callbacks takes one away, so the count returns to 0
     * once every request has been answered. Only the next-page paths check it; pull-down and retry
     * do not.
     */
    private int mPendingRequests = 0;
    /**
     * Page numbers here start at 1; mTotalPage is the page count of the last answer.
     */
    private int mTotalPage = 1;

    private List<EntityDesigner> mList_designer = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);
        initView();
        initData();
    }

    private void initData() {
        // A final local so the callback applies the page it asked for, even if mPageNumTemp
        // changes before the answer.
        final int page = mPageNumTemp;
        mPendingRequests++;
        SecondApi.getInstance().postListDesigner(page, mActivity, new RequestCallBack() {

            @Override
            public void onSuccess(int httpCode, Object entity) {
                mPendingRequests--;
                mPullToRefresh.onRefreshComplete();
                // The page is committed before the content is checked, so an answer with no
                // designer list still moves mPageNum forward.
                mPageNum = page;
                EntityListDesigner entity2 = (EntityListDesigner) entity;
                if (entity2 != null && entity2.getContent() != null
                        && entity2.getContent().getDesignerList() != null) {
                    mTotalPage = entity2.getContent().getPageCount();
                    List<EntityDesigner> list = entity2.getContent().getDesignerList();
                    // Page 1 comes from the first load, a pull-down or a retry, so it replaces the
                    // old rows.
                    if (mPageNum == 1){
                        mList_designer.clear();
                    }
                    mList_designer.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    if (mList_designer.size() == 0){
                        mCustomView.showLoadStateView(2,mList_designer);
                    }else{
                        mCustomView.showLoadStateView(0,mList_designer);
                    }
                }
            }

            @Override
            public void onFailure(int httpCode, Object entity) {
                mPendingRequests--;
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3,mList_designer);
            }

            @Override
            public void onNetworkError() {
                mPendingRequests--;
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3,mList_designer);
            }
        });
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设计师");
        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Reaching the last row requests the next page too, up to mTotalPage.
                if (mPendingRequests > 0) {
                    return;
                }
                mPageNumTemp = mPageNum + 1;
                // With mPageNum 2 and mTotalPage 2, the next page is 3, which is greater than 2,
                // so only the toast is shown.
                if(mPageNumTemp > mTotalPage){
                    BdToastUtil.show("已经是最后一页！");
                }else{
                    initData();
                }
            }
        });
        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);

        mAdapter = new DesignerListAdapter(mActivity,mList_designer);
        mListView.setAdapter(mAdapter);
        mPullToRefresh.setVisibility(View.VISIBLE);

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);

    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            Intent i = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting mPageNum as well as mPageNumTemp means a later pull-up counts from page 1 even
        // before this answer arrives.
        mPageNum = 1;
        mPageNumTemp = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull-up indicator stays on here; the callback of the pending request ends it.
        if (mPendingRequests > 0) {
            return;
        }
        mPageNumTemp = mPageNum + 1;
        if(mPageNumTemp > mTotalPage){
            // No request runs on this path, so the indicator is ended here, after 300 ms, together
            // with the toast.
            mPullToRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefresh.onRefreshComplete();
                    BdToastUtil.show("已经是最后一页！");
                }
            },300);
        }else{
            initData();
        }
    }

    @Override
    public void onLoadData() {
        // A retry always restarts from page 1, and a successful answer replaces the whole list.
        mPageNum = 1;
        mPageNumTemp = 1;
        initData();
    }
}
