/*
 * Shows a paged list of decoration cases in a pull-to-refresh list, with page numbers starting at
 * 0. initData asks for page mPageNumTemp, and a successful answer moves that page into mPageNum.
 * Page 0 replaces the list and any later page is appended; the adapter and the load-state view are
 * then updated. Pull-down sets the requested page back to 0. Pull-up and reaching the last row
 * both ask for mPageNum + 1 and stop past mTotalPage - 1.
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
import com.garsano.beenest.second.second.adapter.DecorationCaseAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityDecorationCase;
import com.garsano.beenest.second.second.model.EntityListDecorationCase;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 案例-模块二
 */
public class DecorationCaseActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {

    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private CustomView mCustomView;
    private DecorationCaseAdapter mAdapter;
    /**
     * Last page whose answer was applied; only onSuccess writes it, so a failed request leaves it
     * unchanged.
     */
    private int mPageNum = 0;
    /**
     * Page that initData will ask for next; callers set it before calling initData.
     */
    private int mPageNumTemp = 0;
    /**
     * Page count from the last answer, so the last valid page is mTotalPage - 1. Starting at 1
     * means a pull-up before any answer asks for page 1, which is past page 0, and only the toast
     * is shown.
     */
    private int mTotalPage = 1;

    /**
     * This same list object is given to the adapter in initView, so it is cleared and filled in
     * place, never replaced.
     */
    private List<EntityDecorationCase> mList_decorationTeam = new ArrayList<EntityDecorationCase>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);
        initView();
        initData();
    }

    private void initData() {

        // Copied into a final local so the callback checks the page it actually asked for, even if
        // mPageNumTemp changes before the answer comes back.
        final int page = mPageNumTemp;
        SecondApi.getInstance().postListDecorationCase("", page,mActivity, new RequestCallBack() {

            @Override
            public void onSuccess(int httpCode, Object entity) {
                // Each of the three callbacks ends the refresh indicator first, whatever the
                // outcome.
                mPullToRefresh.onRefreshComplete();
                // A later page that was already applied is not appended a second time.
                if (page != 0 && page <= mPageNum) {
                    return;
                }

                mPageNum = page;
                EntityListDecorationCase entity2 = (EntityListDecorationCase) entity;
                // If any part of the answer is null, the list, mTotalPage and the load-state view
                // are all left as they were.
                if (entity2 != null && entity2.getContent() != null
                        && entity2.getContent().getPageData() != null) {
                    mTotalPage =  entity2.getContent().getPageCount();
                    List<EntityDecorationCase> list = entity2.getContent().getPageData();
                    // Page 0 comes from a pull-down or from the first load, so it replaces the old
                    // rows instead of being added to them.
                    if (mPageNum == 0){
                        mList_decorationTeam.clear();
                    }
                    mList_decorationTeam.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    if (mList_decorationTeam.size() == 0){
                        mCustomView.showLoadStateView(2,mList_decorationTeam);
                    }else{
                        mCustomView.showLoadStateView(0,mList_decorationTeam);
                    }
                }
            }

            @Override
            public void onFailure(int httpCode, Object entity) {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3,mList_decorationTeam);
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3,mList_decorationTeam);
            }
        });
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("案例实拍");
        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BOTH turns on pull-down and pull-up, which lead to onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Reaching the last row also loads the next page, so paging does not depend on a
                // pull-up gesture. With mPageNum 1 and mTotalPage 2, the next page is 2, which is
                // past the last page (pages start at 0), so only the toast is shown.
                mPageNumTemp = mPageNum + 1;
                if(mPageNumTemp > mTotalPage - 1){
                    BdToastUtil.show("已经是最后一页！");
                }else{
                    initData();
                }
            }
        });
        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);

        mAdapter = new DecorationCaseAdapter(mActivity,mList_decorationTeam);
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
        // Any pull-down reloads from page 0, and a successful answer then clears the list.
        mPageNumTemp = 0;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With mPageNum 0 and mTotalPage 3, page 1 is requested. With mPageNum 2, the next page is
        // 3, which is greater than 2, so no request is made.
        mPageNumTemp = mPageNum + 1;
        if(mPageNumTemp > mTotalPage - 1){
            // No request runs on this path, so the pull-up indicator has to be ended here. It is
            // ended after 300 ms, together with the toast.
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
        // A retry from the load-state view asks again for the last requested page, mPageNumTemp,
        // not always page 0.
        initData();
    }
}
