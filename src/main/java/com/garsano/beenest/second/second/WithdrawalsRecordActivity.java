/*
 * Shows income and already-withdrawn totals plus a paged list of withdrawal records, fetched
 * through SecondApi into mList_Record, which the adapter displays. mPage is the next page to
 * request: pull-down and the load-state retry reset it to 0, so the next successful response
 * clears the list before adding rows, while pull-up asks for the following page until mPageCount
 * pages have been fetched. Each successful response also rewrites both totals, switching to a
 * format in units of 10000 at 10000 and above. Failures and network errors show a load-state view
 * and close the pull indicator after one second.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.second.adapter.WithdrawalsRecordAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityDrawalsRecord;
import com.garsano.beenest.second.second.model.EntityListDrawalsRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录页面
 */
public class WithdrawalsRecordActivity extends BaseActivity implements CustomView.OnLoadStateLinstener, PullToRefreshBase.OnRefreshListener2<ScrollView>{

    private View mTv_zfjlTip;
    private ListView mNoScrollListView2;
    private WithdrawalsRecordAdapter mAdapter_record;
    /**
     * Backing list owned by this page and handed to the adapter, so rows change by mutating it and
     * calling notifyDataSetChanged.
     */
    private List<EntityDrawalsRecord> mList_Record = new ArrayList<>();
    private TextView mTv_moneyAll,  mTv_moneyAll_mark,mTv_moneyAll_yuan;
    private TextView mTv_moneyWithdrawals,  mTv_moneyWithdrawals_mark,mTv_moneyWithdrawals_yuan;
    private CustomView mCustomView;
    /**
     * Zero-based index of the next page to request; incremented only after a non-empty page
     * arrives.
     */
    private int mPage = 0;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Total pages reported by the last non-empty response; 0 until one arrives.
     */
    private int mPageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_record);
        initView();
        initData();
    }

    private void initData() {

        // Every request, whether first load, refresh or next page, goes through here with the
        // current mPage.
        mCustomView.showLoadStateView(1, mList_Record);

        SecondApi.getInstance().postGetWithddrawlsRecord(UserConfig.getInstance().getMiYouId(mActivity),mPage,mActivity,new RequestCallBack(){

            @Override
            public void onSuccess(int resultCode, Object data) {

                // Completed before any check, so the pull indicator stops even when the response
                // has no content.
                mPullToRefreshScrollView.onRefreshComplete();
                EntityListDrawalsRecord entityListDrawalsRecord = (EntityListDrawalsRecord) data;

                // A missing response or content leaves the list and totals as they were.
                if (entityListDrawalsRecord == null||entityListDrawalsRecord.getContent()==null) {
                    mCustomView.showLoadStateView(3, mList_Record);
                    return;
                }
                mCustomView.showLoadStateView(0);

                // Amounts of 10000 or more are shown in units of 10000 with the 万 suffix.
                BigDecimal temp = new BigDecimal(10000);
                // Below 10000 the plain BigDecimal text is shown, narrowed to 70% width.
                if (entityListDrawalsRecord.getContent().getTotalIncome().compareTo(temp)<0){
                    SpannableString spannableString = new SpannableString(entityListDrawalsRecord.getContent().getTotalIncome().toString());
                    spannableString.setSpan(new ScaleXSpan(0.7f),0,entityListDrawalsRecord.getContent().getTotalIncome().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTv_moneyAll.setText(spannableString);
                }else {
                    // Example: 123456 divided by 10000 and rounded half-up to two places gives
                    // 12.35万; the digits get 70% width and the final 万 80% size, and the yuan view
                    // replaces the mark view.
                    mTv_moneyAll_mark.setVisibility(View.GONE);
                    mTv_moneyAll_yuan.setVisibility(View.VISIBLE);
                    String moneyStr = entityListDrawalsRecord.getContent().getTotalIncome().divide(temp,2,BigDecimal.ROUND_HALF_UP).toString()+"万";
                    SpannableString spannableString = new SpannableString(moneyStr);
                    spannableString.setSpan(new ScaleXSpan(0.7f),0,moneyStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f),moneyStr.length()-1,moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mTv_moneyAll.setText(spannableString);
                }

                // Same formatting rule applied to the amount already withdrawn.
                if (entityListDrawalsRecord.getContent().getAlreadyWithdrawals().compareTo(temp)<0){

                    SpannableString spannableString = new SpannableString(entityListDrawalsRecord.getContent().getAlreadyWithdrawals().toString());
                    spannableString.setSpan(new ScaleXSpan(0.7f),0,entityListDrawalsRecord.getContent().getAlreadyWithdrawals().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTv_moneyWithdrawals.setText(spannableString);

                }else {
                    mTv_moneyWithdrawals_mark.setVisibility(View.GONE);
                    mTv_moneyWithdrawals_yuan.setVisibility(View.VISIBLE);
                    String s = entityListDrawalsRecord.getContent().getAlreadyWithdrawals().divide(temp, 2, BigDecimal.ROUND_HALF_UP).toString()+"万";
                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(new ScaleXSpan(0.7f),0,s.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f),s.length()-1,s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mTv_moneyWithdrawals.setText(spannableString);

                }

                // A missing or empty page shows the empty tip and hides the list, without changing
                // mPage or mPageCount.
                if (entityListDrawalsRecord.getContent().getWithdrawalList() == null || entityListDrawalsRecord.getContent().getWithdrawalList().getPageData() == null || entityListDrawalsRecord.getContent().getWithdrawalList().getPageData().size() <= 0) {
                    mTv_zfjlTip.setVisibility(View.VISIBLE);
                    mNoScrollListView2.setVisibility(View.GONE);

                } else {

                    mPageCount = entityListDrawalsRecord.getContent().getWithdrawalList().getPageCount();
                    // Only a first-page response replaces the list; later pages append to it.
                    if (mPage == 0) {
                        mList_Record.clear();
                    }
                    // Advanced before adding rows, so after the first page arrives mPage is 1, the
                    // index the next pull-up asks for.
                    mPage ++;
                    mTv_zfjlTip.setVisibility(View.GONE);
                    mNoScrollListView2.setVisibility(View.VISIBLE);
                    mList_Record.addAll(entityListDrawalsRecord.getContent().getWithdrawalList().getPageData());
                    mAdapter_record.notifyDataSetChanged();


                }
            }

            @Override
            public void onFailure(int resultCode, Object data) {

                mCustomView.showLoadStateView(3, mList_Record);
                // The indicator is closed after a one-second delay rather than at once.
                mPullToRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onNetworkError() {

                mCustomView.showLoadStateView(3, mList_Record);
                mPullToRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                }, 1000);

            }
        });


    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("提现记录");
        TextView tv_right = ((TextView) findViewById(R.id.tv_right));
        tv_right.setText("帮助");
        tv_right.setVisibility(View.GONE);
        mCustomView = (CustomView) findViewById(R.id.customView);
        // Registering this page means the state view's reload calls onLoadData, which restarts
        // from the first page.
        mCustomView.showLoadStateView(1);
        mCustomView.setLoadStateLinstener(this);

        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // BOTH enables pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);

        mNoScrollListView2 = ((ListView) findViewById(R.id.noScrollListView2));
        mNoScrollListView2.setDividerHeight(0);
        mTv_zfjlTip = findViewById(R.id.tv_zfjlTip);
        mTv_moneyAll = ((TextView) findViewById(R.id.tv_moneyAll));
        mTv_moneyAll_mark = ((TextView) findViewById(R.id.tv_moneyAll_mark));
        mTv_moneyAll_yuan = ((TextView) findViewById(R.id.tv_moneyAll_yuan));
        mTv_moneyWithdrawals = ((TextView) findViewById(R.id.tv_moneyWithdrawals));
        mTv_moneyWithdrawals_mark = ((TextView) findViewById(R.id.tv_moneyWithdrawals_mark));
        mTv_moneyWithdrawals_yuan = ((TextView) findViewById(R.id.tv_moneyWithdrawals_yuan));

        mAdapter_record = new WithdrawalsRecordAdapter(mActivity, mList_Record);
        mNoScrollListView2.setAdapter(mAdapter_record);
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        tv_right.setOnClickListener(mNoDoubleClickListener);

    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_right:
                    BdToastUtil.show("帮助");
                    break;

            }
        }
    };

    @Override
    public void onLoadData() {
        mPage = 0;
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        mPage = 0;
        initData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With mPageCount 3, three successful loads leave mPage at 3, and 3 > 2, so no request is
        // sent and after 300 ms the indicator closes with a last-page toast; while mPageCount is
        // still 0 this branch is taken for any mPage.
        if(mPage>mPageCount-1){
            mPullToRefreshScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshScrollView.onRefreshComplete();
                    BdToastUtil.show("已经是最后一页！");
                }
            },300);
        }else {
            // mPage is left as is, so the page after the last one loaded is requested.
            initData();
        }
    }
}
