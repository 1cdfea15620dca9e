/*
 * Shows one project manager's profile in a list header and that manager's cases as rows, from a
 * single SecondApi.postManagerDetail call keyed by the id in the intent. initView must run before
 * initData, because the success callback writes into the header views and the adapter list that
 * initView sets up. The list stays hidden until a response succeeds. Failures only switch the
 * CustomView to its error state. Pulling is disabled, so there is no paging.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.second.adapter.ManagerDetailAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityCase_Manager;
import com.garsano.beenest.second.second.model.EntityDecorationTeam;
import com.garsano.beenest.second.second.model.EntityManagerDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目经理的详细信息，和设计师共用一个界面
 *
 */

public class ManagerDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Read from KEY_ID, defaulting to -1 when the extra is missing, and passed to the request
     * unchanged.
     */
    private long mManagerId;
    public static final String KEY_ID = "key_id";
    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private CustomView mCustomView;
    private ImageView mCiv_head;
    private TextView mTv_name;
    private TextView mTv_style;
    private TextView mTv_peoNum;
    private TextView mTv_year;
    private CheckBox mCb_focus;
    private TextView mTv_content;
    private ManagerDetailAdapter mAdapter;
    /**
     * Backs the adapter under the header; cases from each successful response are appended to it.
     */
    private List<EntityCase_Manager> mCasesList = new ArrayList<EntityCase_Manager>();
    /**
     * Keeps the most recent parsed response after the header has been filled from it.
     */
    private EntityManagerDetail mEntity1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom2);
        mManagerId = getIntent().getLongExtra(KEY_ID, -1);
        initView();
        initData();
    }

    private void initData() {
        SecondApi.getInstance().postManagerDetail(mManagerId, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // The list and the content state are shown on any success, before the payload is
                // checked, so an incomplete response still reveals the header with its layout
                // defaults.
                mListView.setVisibility(View.VISIBLE);
                mCustomView.showLoadStateView(0);
                mEntity1 = (EntityManagerDetail) response;
                // Team and case list must both be present; if either one is missing, neither the
                // header nor the cases are filled.
                if (mEntity1 != null
                        && mEntity1.getContent() != null
                        && mEntity1.getContent().getTeam() != null
                        && mEntity1.getContent().getCasesList() != null) {
                    EntityDecorationTeam entityDecorationTeam = mEntity1.getContent().getTeam();
                    // The avatar URL is the lookup prefix from ApiConfig followed by the manager's
                    // image path from the team entity.
                    ImageLoaderMgr.getInstance().displayAvatar
                            (ApiConfig.IMAGE_URL_LOOKUP + entityDecorationTeam.getProjectManagerUrl(), mCiv_head, false);
                    mTv_year.setText(entityDecorationTeam.getWorkAge() + "年");
                    mTv_name.setText(entityDecorationTeam.getProjectManagerName());
                    // The style line and the focus checkbox are hidden here because the header
                    // layout also carries fields that are not used on this screen.
                    mTv_style.setVisibility(View.GONE);
                    mTv_content.setText(entityDecorationTeam.getTeamIntroduce());
                    mTv_peoNum.setText(entityDecorationTeam.getReservationNumber() + "人已预约");

                    // Cases are appended without clearing, onto whatever the list already holds.
                    mCasesList.addAll(mEntity1.getContent().getCasesList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Object response) {
                // On failure the list stays hidden if no request has succeeded yet, so only the
                // error state is visible.
                mCustomView.showLoadStateView(3);
            }

            @Override
            public void onNetworkError() {
                mCustomView.showLoadStateView(3);
            }
        });
    }

    private void initView() {

        findViewById(R.id.title_layout).setBackgroundResource(R.drawable.transparent_background);
        ((ImageView) findViewById(R.id.img_back)).setImageResource(R.drawable.nav_back2);
        mTv_peoNum = (TextView) findViewById(R.id.tv_peoNum);

        mCustomView = (CustomView) findViewById(R.id.customView);
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Pull gestures are switched off, so the list just scrolls the header and cases.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);

        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);
        // Kept hidden so an empty header is not shown before the first successful response.
        mListView.setVisibility(View.GONE);
        View view_head = LayoutInflater.from(mActivity).inflate(R.layout.view_head_designerinfo, null);
        mCiv_head = (ImageView) view_head.findViewById(R.id.civ_head);
        mTv_year = (TextView) view_head.findViewById(R.id.tv_year);
        mTv_name = (TextView) view_head.findViewById(R.id.tv_name);
        mCb_focus = (CheckBox) view_head.findViewById(R.id.cb_focus);
        mTv_style = (TextView) view_head.findViewById(R.id.tv_style);
        mTv_content = (TextView) view_head.findViewById(R.id.tv_content);

        mCb_focus.setVisibility(View.GONE);
        // The header is added before setAdapter, which older ListView versions require; the other
        // way round throws there.
        mListView.addHeaderView(view_head);

        mAdapter = new ManagerDetailAdapter(mActivity, mCasesList);
        mListView.setAdapter(mAdapter);

        mPullToRefresh.setVisibility(View.VISIBLE);

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.btn_demand).setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            // A new Intent is built on each click; only btn_demand uses it, to open
            // PostDemandActivity.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.btn_demand:
                    startActivity(intent.setClass(mActivity, PostDemandActivity.class));
                    break;
            }
        }
    };
}
