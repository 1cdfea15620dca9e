/*
 * Shows a paged list of honey packages from the second API, with pull-down refresh, paging by
 * pull-up or by reaching the last item, and a load-state view. initData requests page mPage. On
 * success, page 0 replaces mList, later pages append to it, and mPage advances by one. Last-item
 * and pull-up paging check mLoading, so they do not request a page while one is in flight. Tapping
 * an already-received package opens a web page and marks the package read on the server; any other
 * state shows an explanatory bottom dialog. Whether any package was marked read is returned to the
 * caller as KEY_IS_READ when leaving by the back button, the back key or swipe-back.
 */
package com.garsano.beenest.second.second;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.swipbackhelper.SwipeListener;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.second.adapter.MiyouPackageListAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityHoneyPackage;
import com.garsano.beenest.second.second.model.EntityHoneyPackageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 蜜友礼包列表
 */
public class MiyouPackageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener, SwipeListener {

    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    /**
     * Number of pages already loaded, which is also the index of the next page to request. It is
     * reset to 0 to reload from the start.
     */
    private int mPage = 0;
    /**
     * Total pages reported by the last successful response. It stays 0 until then, and while it is
     * 0 the paging checks treat the list as finished.
     */
    private int mPageCount;
    /**
     * Set once any package is marked read successfully, and sent back as the KEY_IS_READ result.
     */
    private boolean isRead = false;
    private boolean mLoading = false;
    private MiyouPackageListAdapter mAdapter;
    private CustomView mCustomView;
    private List<EntityHoneyPackageData> mList = new ArrayList<>();
    /**
     * Extra key under which isRead is returned in the result intent.
     */
    public static String KEY_IS_READ = "key_is_read";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_miyou_package);
        // Registered so that onScrollToClose can set the result when a swipe-back closes the
        // screen.
        mSwipeBackPage.addListener(this);
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("蜜友礼包");

        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        // State 0 is the same value initData uses when the list has items; initData uses 2 when
        // the list is empty and 3 on failure.
        mCustomView.showLoadStateView(0);

        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BOTH enables pull-down, which reloads the first page, and pull-up, which loads the next
        // page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);

        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Auto-loading at the list end stops once mPage reaches mPageCount; mPage counts
                // pages already loaded, starting at 0.
                if (mPage > mPageCount - 1) {
                    BdToastUtil.show("已经是最后一页！");
                } else if (!mLoading) {
                    initData();
                }
            }
        });

        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);
        mAdapter = new MiyouPackageListAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions are offset by one from mList indices, so position - 1 picks the
                // data item. Only packages whose receive state equals RECEIVESTATES_ALREADYRECEIVE
                // open the web page.
                if (EntityHoneyPackageData.RECEIVESTATES_ALREADYRECEIVE.equals(mList.get(position - 1).getReceiveState())) {

                    if (!mList.get(position - 1).isRead()) {//点击之后请求设为已读
                        postSetPackageRead(mList.get(position - 1).getPackageId(), position - 1);
                    }
                    Intent intent = new Intent();
                    intent.setClass(MiyouPackageListActivity.this, WebActivity.class);

                    // Without an HTML5 URL, WebActivity is still started, just without the web_url
                    // extra.
                    if (!StringUtils.isEmpty(mList.get(position - 1).getHtml5Url())) {
                        StringBuffer sb = new StringBuffer(mList.get(position - 1).getHtml5Url());
                        // Builds url?statue=<state>&mobile=<user phone>&shareHoneyId=<miyou id>,
                        // appending the values as they are.
                        sb.append("?").append("statue=").append(mList.get(position-1).getReceiveState())
                                .append("&mobile=").append(UserConfig.getInstance().getUserPhone(MiyouPackageListActivity.this))
                                .append("&shareHoneyId=").append(UserConfig.getInstance().getMiYouId(MyApplication.getInstance()));

                        intent.putExtra("web_url",sb.toString());
                    }
                    startActivity(intent);
                } else {

                    String content = "亲，首次被推荐，方可领礼包，有3种方式。\n" +
                            "1.扫描二维码或找蜜友来推荐；\n" +
                            "2.关注“示例家居”微信公众号，玩赚蜜友中验证领取；\n" +
                            "3.联系客服400-000-0000；";

                    // showDialog reuses the first dialog it builds, so this text is set only on
                    // the first call.
                    showDialog(content);
                }
            }
        });

        findViewById(R.id.img_back).setOnClickListener(mnNoDoubleClickListener);
    }

    private NoDoubleClickListener mnNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    // Sets the same result as onBackPressed and onScrollToClose, so the caller
                    // gets isRead however the screen closes.
                    intent.putExtra(KEY_IS_READ, isRead);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    /*
    设置为已读
     */
    private void postSetPackageRead(long packageId, final int position) {

        // The miyou id is read as a string and parsed with Long.valueOf, which throws
        // NumberFormatException if the string is not a number.
        SecondApi.getInstance().postSetPackageRead(Long.valueOf(UserConfig.getInstance().getMiYouId(mActivity)), packageId, MyApplication.getInstance(), new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {
                isRead = true;
                // Marks the local item read, so a later tap does not send the request again.
                mList.get(position).setIsRead(true);
            }

            // On failure or a network error the item stays unread, so the next tap tries again.
            @Override
            public void onFailure(int code, Object object) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads from page 0, which also picks up read states after the user returns
        // from the web page.
        mPage = 0;
        initData();
    }

    @Override
    public void onLoadData() {
        // Called by the load-state view. It requests mPage unchanged, so a retry asks again for
        // the page that last failed.
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 0;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up uses the same bound as the last-item listener: with mPageCount 3, it stops once
        // mPage reaches 3. The short delay lets the refresh animation finish before completing.
        if (mPage > mPageCount - 1) {
            mPullToRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefresh.onRefreshComplete();
                    BdToastUtil.show("已经是最后一页！");
                }
            }, 300);
        } else if (!mLoading) {
            initData();
        }
    }

    /*
    获取礼包列表
     */
    private void initData() {

        // Set before the request and cleared in all three callbacks, including the early return
        // for an empty response.
        mLoading = true;
        SecondApi.getInstance().postHoneyPackageList(Long.valueOf(UserConfig.getInstance().getMiYouId(mActivity)), mPage, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {

                mLoading = false;
                mPullToRefresh.onRefreshComplete();
                EntityHoneyPackage entity = (EntityHoneyPackage) object;

                // An empty or incomplete response leaves mPage, mPageCount and the list unchanged.
                if (entity == null || entity.getContent() == null || entity.getContent() == null || entity.getContent().getPageData() == null) {
                    return;
                }

                mPageCount = entity.getContent().getPageCount();
                // Example with pageCount 2: loading page 0 clears the old items and mPage becomes
                // 1. The next load requests page 1 and mPage becomes 2, after which paging reports
                // the last page.
                if (mPage == 0) {
                    mList.clear();
                }
                mPage++;

                mList.addAll(entity.getContent().getPageData());
                mAdapter.notifyDataSetChanged();

                // Chooses state 2 when no items remain after the load, and state 0 otherwise.
                if (mList.size() == 0) {
                    mCustomView.showLoadStateView(2, mList);
                } else {
                    mCustomView.showLoadStateView(0, mList);
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                mLoading = false;
                mPullToRefresh.onRefreshComplete();
                // A failure keeps the current list and mPage, so a retry requests the same page.
                mCustomView.showLoadStateView(3, mList);
            }

            @Override
            public void onNetworkError() {
                mLoading = false;
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList);
            }
        });
    }

    public Dialog mDialog;

    /*
    创建dialog
     */
    private void showDialog(String contents) {

        // Built once and cached in mDialog; later calls only show it again.
        if (mDialog == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_text_content, null);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(contents);
            view.findViewById(R.id.btn_sure).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog = BdDialogUtil.customBottomScaleDialog(mActivity, view, null, 1f);  //底部弹出，宽度和屏幕宽度一致
        }
        mDialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_READ, isRead);
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    public void onScroll(float percent, int px) {

    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollToClose() {

        // Sets the same result as the back paths when a swipe-back closes the screen; this method
        // does not call finish itself.
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_READ, isRead);
        setResult(RESULT_OK, intent);
    }
}
