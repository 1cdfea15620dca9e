/*
 * Shows one decoration case in a pull-to-refresh list: the case id arrives as the long intent
 * extra "key_id", and loadDetail asks CaseApi for that case with a CaseDetailCallback bound to
 * this activity. The list carries a header view, hidden at setup, for the case image, avatar and
 * texts, and below it CaseAdapter rows built from the attachments list. The first load, pull-down
 * and the load-state view's reload all go through loadDetail, which sends only the case id.
 * Clicks, list taps and share results are handled by helper objects that each receive this
 * activity.
 */
package com.garsano.beenest.second.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.util.ClickListener;
import com.garsano.beenest.general.util.ToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.DialogUtil;
import com.garsano.beenest.second.third.adapter.CaseAdapter;
import com.garsano.beenest.second.third.api.CaseApi;
import com.garsano.beenest.second.third.model.EntityCasesAttachment;
import com.garsano.beenest.second.third.model.EntityDecorationCase;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.LoadStateListener {

    PullToRefreshListView listView;
    private ListView listContent;
    CustomView customView;
    View headerView;
    CaseAdapter adapter;
    long caseId;
    private TextView packagePriceView;

    /**
     * Paging counters start at 1 and are reset to 1 on pull-down and reload; loadDetail itself
     * does not send them.
     */
    int pageIndex = 1;
    int nextPage = 1;
    /**
     * With pageIndex and pageCount both 1, a pull-up computes nextPage 2, which exceeds pageCount
     * and ends with the last-page toast.
     */
    private int pageCount = 1;


    EntityDecorationCase caseDetail;
    List<EntityCasesAttachment> attachments = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();

    ImageView caseImageView;
    ImageView avatarView;
    TextView nameView;
    TextView contentView;
    TextView descriptView;

    private ClickListener clickListener = new CaseClickListener(this);

    public ShareListener shareListener = new CaseShareListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom5);
        // A missing extra leaves caseId at -1, which is still passed to the API as is.
        caseId = getIntent().getLongExtra("key_id", -1);
        initViews();
        loadDetail();
    }

    private void loadDetail() {

        CaseApi.getInstance().getCaseDetail(caseId, context, new CaseDetailCallback(this));
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        ((TextView) findViewById(R.id.tv_title)).setText("案例详情");

        ((ImageView) findViewById(R.id.img_right)).setImageResource(R.mipmap.ic_share);
        findViewById(R.id.view_right).setVisibility(View.VISIBLE);

        packagePriceView = (TextView) findViewById(R.id.tv_packagePrice);

        customView = (CustomView) findViewById(R.id.customView);
        customView.setLoadState(1);
        customView.setLoadStateLinstener(this);
        listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Only pulling from the start is enabled, so the list's pull gesture leads to
        // onPullDownToRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        listContent = listView.getRefreshableView();
        listContent.setDividerHeight(0);

        // Inflated with a null parent, so it is attached only through addHeaderView below.
        headerView = LayoutInflater.from(context).inflate(R.layout.view_head_case_detail, null);
        headerView.setVisibility(View.GONE);
        caseImageView = (ImageView) headerView.findViewById(R.id.iv_case);
        avatarView = (ImageView) headerView.findViewById(R.id.civ_head);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        contentView = (TextView) headerView.findViewById(R.id.tv_content);
        descriptView = (TextView) headerView.findViewById(R.id.tv_descript);
        // Added before setAdapter, the order older ListView versions require for header views.
        listContent.addHeaderView(headerView);

        adapter = new CaseAdapter(context, attachments);
        listContent.setAdapter(adapter);
        listContent.setOnItemClickListener(new CaseItemClickListener(this));

        findViewById(R.id.img_back).setOnClickListener(clickListener);
        findViewById(R.id.view_right).setOnClickListener(clickListener);
        findViewById(R.id.btn_demand).setOnClickListener(clickListener);

    }

    /**
     * 显示分享
     */
    final void showShareDialog() {

        // Each of the three callbacks is bound to this activity, and all three are handed to
        // DialogUtil.showShareDialog together.
        ShareItemCallback itemCallback = new ShareItemCallback(this);
        ShareCancelCallback cancelCallback = new ShareCancelCallback(this);
        ShareFailCallback failCallback = new ShareFailCallback(this);

        DialogUtil.showShareDialog(context, itemCallback, cancelCallback, failCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK so it can finish share flows that returned
        // to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        nextPage = 1;
        loadDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        nextPage = pageIndex + 1;
        // Past the last page no request is sent, so the refresh indicator is stopped here
        // directly.
        if (nextPage > pageCount) {
            listView.onRefreshComplete();
            ToastUtil.showToast("已经是最后一页");

        } else {
            loadDetail();
        }
    }

    @Override
    public void onReload() {
        pageIndex = 1;
        nextPage = 1;
        loadDetail();
    }


    /**
     * Callbacks for one share attempt, each told which SHARE_MEDIA platform is involved: start,
     * error with its cause, and completion.
     */
    public interface ShareListener {
        void onStart(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media, Throwable throwable);

        void onComplete(SHARE_MEDIA share_media);
    }



}
