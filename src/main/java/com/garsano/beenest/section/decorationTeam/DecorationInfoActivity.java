/*
 * Shows the detail page for one project manager, identified by the "id" extra of the launching
 * intent. The flow runs from the list's refresh callbacks into loadData, which asks DecorationApi
 * for the record. The result comes back through DecorationInfoLoadListener, which stores it in
 * decorationInfo and calls refreshContent to rebuild the adapter and fill the header view.
 * decorationInfo is the state shared by the callbacks, the adapter and the inner
 * DecorationHeaderView. On failure, content that is already loaded stays on screen, and the error
 * state appears only when nothing has been loaded yet.
 */
package com.garsano.beenest.section.decorationTeam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.PullToZoomListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.decorationTeam.adapter.DecorationInfoAdapter;
import com.garsano.beenest.section.decorationTeam.entity.DecorationInfoEntity;
import com.garsano.beenest.second.second.PostDemandActivity;

/**
 * 项目经理详情页面
 */
public class DecorationInfoActivity extends Activity implements OnClickListener, CustomView.OnLoadStateLinstener,
        PullToZoomListView.HeaderListener, XListViewListener {

    ImageView backButton;
    ImageView rightButton;
    TextView titleView;
    private DecorationHeaderView headerView;
    private PullToZoomListView listView;
    private ImageView headerImage;
    private CustomView stateView;
    private LinearLayout bottomBar;
    private TextView priceView;
    private Button postDemandButton;
    private DecorationInfoAdapter infoAdapter;
    private DecorationInfoEntity decorationInfo;
    private long contractorId;
    private static final String pageTitle = "项目经理详情";
    private int[] styleImageIds = {
            R.drawable.ic_oushi, R.drawable.ic_tianyuan, R.drawable.ic_xiandai, R.drawable.ic_zhongshi};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decoration_info_activity);
        initViews();
        // contractorId becomes 0 when the intent has no "id" extra, and the request is still sent
        // with that value.
        this.contractorId = getIntent().getLongExtra("id", 0);
        // The title is set only after initViews, because titleView is looked up there and is null
        // before that call.
        titleView.setText(pageTitle);
        // Starting the refresh ends up in loadData(0), because onRefresh and onHeaderRefresh both
        // call it, whichever of the two the list invokes.
        listView.startRefresh();
    }

    private void initViews() {
        stateView = (CustomView) findViewById(R.id.data_error);
        stateView.setLoadStateLinstener(this);
        // The state view starts in state 0 until a request callback switches it.
        stateView.showLoadStateView(0);
        headerView = new DecorationHeaderView(this);
        listView = (PullToZoomListView) findViewById(R.id.xlv);
        bottomBar = (LinearLayout) findViewById(R.id.bottom);
        priceView = (TextView) findViewById(R.id.price);
        postDemandButton = (Button) findViewById(R.id.post_your_want);
        backButton = (ImageView) findViewById(R.id.btn_left);
        rightButton = (ImageView) findViewById(R.id.btn_right_img);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        postDemandButton.setOnClickListener(this);

        listView.setFreshListener(this);
        headerImage = listView.getHeaderView();
        headerImage.setImageResource(R.drawable.bg_zhuangxiu);
        listView.setAddView(headerView);
        // The header stays invisible until refreshContent finds data, so empty name and count
        // views are never shown.
        headerView.setVisibility(View.INVISIBLE);
        // decorationInfo is still null at this point; refreshContent swaps in a new adapter once a
        // record arrives.
        infoAdapter = new DecorationInfoAdapter(this, decorationInfo);
        listView.setAdapter(infoAdapter);
    }


    /**
     * Rebuilds the adapter from scratch instead of notifying the old one, because the adapter was
     * created with the record it shows.
     */
    private void refreshContent() {
        if (decorationInfo != null) {
            // 0 is the value of View.VISIBLE, which is the opposite of the GONE call in the else
            // branch.
            listView.setHeaderVisible(0);
            headerView.setVisibility(View.VISIBLE);
            infoAdapter = new DecorationInfoAdapter(this, decorationInfo);
            listView.setAdapter(infoAdapter);
            stateView.showLoadStateView(0);
            headerView.bindData();
            // The price text is always cleared, whatever the record holds.
            priceView.setText("");
        } else {
            listView.setHeaderVisible(View.GONE);
            headerView.setVisibility(View.INVISIBLE);
            stateView.showLoadStateView(2);
        }
    }

    private void loadData(int type) {
        DecorationInfoLoadListener loadListener = new DecorationInfoLoadListener();
        // The type argument is passed through unchanged; every call in this class passes 0.
        DecorationApi.getInstance().requestDecorationInfo(this, loadListener, contractorId, type);
    }

    public class DecorationInfoLoadListener implements DecorationApi.DecorationInfoCallback {

        @Override
        public void onLoadSuccess(int errorCode, String errorMessage, DecorationInfoEntity entity) {
            // A null entity overwrites any earlier record, so refreshContent then takes its else
            // branch and shows state 2.
            decorationInfo = entity;
            refreshContent();
            // The refresh indicator is stopped in all three callbacks, so a finished request never
            // leaves the list spinning.
            listView.stopRefresh();
        }

        @Override
        public void showLoadFailure(int errorCode, String errorMessage) {
            // A failed reload keeps the record from the previous load and only restores the
            // header's visibility.
            if (decorationInfo == null) {
                listView.setHeaderVisible(View.GONE);
                headerView.setVisibility(View.INVISIBLE);
                stateView.showLoadStateView(3);
            } else {
                listView.setHeaderVisible(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
            }
            listView.stopRefresh();
        }

        @Override
        public void showLoadError() {
            if (decorationInfo == null) {
                listView.setHeaderVisible(View.GONE);
                headerView.setVisibility(View.INVISIBLE);
                stateView.showLoadStateView(3);
            } else {
                listView.setHeaderVisible(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
            }
            listView.stopRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // rightButton is also routed here, but it falls into default and does nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.post_your_want:
                Intent intent1 = new Intent(this, PostDemandActivity.class);// 发布需求
                // The older demand screen posted every demand as its type 0, the 688 package.
                intent1.putExtra("post_type", ApiConfig.TYPE_688);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * The header reads the activity's decorationInfo directly instead of keeping its own copy, so
     * it always shows the record that is current at the moment bindData runs.
     */
    public class DecorationHeaderView extends RelativeLayout implements OnClickListener {

        CircleImageView avatarView;
        TextView cityView;
        TextView ageView;
        TextView nameView;
        TextView projectNameView;//工程名称
        TextView qiandanCountView;
        TextView caseCountView;


        public DecorationHeaderView(Context context) {
            super(context);
            inflate(context, R.layout.decoration_info_header, this);
            initViews();
        }

        private void initViews() {
            avatarView = (CircleImageView) findViewById(R.id.head_img);
            cityView = (TextView) findViewById(R.id.city);
            ageView = (TextView) findViewById(R.id.age);
            nameView = (TextView) findViewById(R.id.name);
            projectNameView = (TextView) findViewById(R.id.project_name);
            qiandanCountView = (TextView) findViewById(R.id.qiandan_count);
            caseCountView = (TextView) findViewById(R.id.case_count);
        }

        /**
         * Requires decorationInfo to be non-null, which refreshContent checks first; when
         * getTeam() returns null the views keep their previous text.
         */
        private void bindData() {
            if (decorationInfo.getTeam() != null) {
                ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(decorationInfo.getTeam().getProjectManagerUrl(), 0), avatarView, true);
                cityView.setText(decorationInfo.getTeam().getAddress());
                // A work age of 5 shows as "5 year".
                ageView.setText(decorationInfo.getTeam().getWorkAge() + " year");
                nameView.setText(decorationInfo.getTeam().getProjectManagerName());
                // A null team name shows as an empty string rather than "null".
                projectNameView.setText((decorationInfo.getTeam().getName() == null ? "" : decorationInfo.getTeam()
                                .getName()) + "");
                qiandanCountView.setText(decorationInfo.getTeam().getSlipNum() + "");
                // The case count is the size of the cases list, or 0 when the list is null; for
                // example three cases show "3".
                caseCountView.setText((decorationInfo.getCases() == null ? 0 : decorationInfo.getCases().size()) + "");
            }
        }

        /**
         * No branch handles a click, and this class never registers the header as a click
         * listener.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    break;
            }
        }

    }

    @Override
    public void onRefresh() {
        loadData(0);
    }

    /**
     * Nothing happens here, since the detail page loads a single record and has no paging.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * A load request from the state view restarts the list refresh, which again reaches
     * loadData(0).
     */
    @Override
    public void onLoadData() {
        listView.startRefresh();
    }

    public void onHeaderRefresh() {
        loadData(0);
    }
}
