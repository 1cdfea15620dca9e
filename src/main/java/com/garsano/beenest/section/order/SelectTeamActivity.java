/*
 * Shows the decoration teams (project managers) recommended by customer service and lets the user
 * confirm one for an order. In onCreate the screen binds its views and puts the load-state view
 * into its loading state. It then wires an adapter over an empty list, reads the order id from the
 * intent and asks OrderDetailManager for recommended teams. A row tap opens that team's detail
 * screen. The select button sends the order id and the adapter's selected team id to
 * OrderDetailManager.confirmTeam.
 */
package com.garsano.beenest.section.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.NoScrollListView;
import com.garsano.beenest.section.decorationTeam.DecorationInfoActivity;
import com.garsano.beenest.section.decorationTeam.entity.DecorationListEntity;
import com.garsano.beenest.section.order.adapter.TeamAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro：选择装修团队(项目经理)
 */
public class SelectTeamActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, CustomView.OnLoadStateLinstener {

    private NoScrollListView teamListView;// 项目经理列表
    private TextView titleView;
    private TextView recommendView;
    private TextView recommendTipView;
    /**
     * Kept as a field, unlike the back button, which is looked up only to attach the click
     * listener.
     */
    private Button confirmButton;
    ScrollView scrollView;
    CustomView loadStateView;

    TeamAdapter teamAdapter;
    List<DecorationListEntity> teams;

    /**
     * Defaults to 0 when the intent has no "orderId"; it is used only when confirming a team, not
     * when loading the list.
     */
    int orderId;// 订单ID

    public static final String fromKey = "from";
    /**
     * Request code matched in onActivityResult together with RESULT_OK before the screen closes
     * with RESULT_OK.
     */
    private static final int requestSelect = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_team_layout);
        // Order matters: initData uses teamListView, which initViews assigns.
        initViews();
        initData();
    }

    private void initViews() {
        teamListView = (NoScrollListView) findViewById(R.id.lv4Team);
        titleView = (TextView) findViewById(R.id.tv_title);
        recommendView = (TextView) findViewById(R.id.tvRecommend);
        recommendTipView = (TextView) findViewById(R.id.tvRecommend2);
        confirmButton = (Button) findViewById(R.id.btnSelect);

        scrollView = (ScrollView) findViewById(R.id.src);
        loadStateView = (CustomView) findViewById(R.id.data_error);
        // This activity becomes the listener of the state view, which is then set to state 2
        // before the request is sent.
        loadStateView.setLoadStateLinstener(this);
        // --加载中
        loadStateView.showLoadStateView(2);

        confirmButton.setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        titleView.setText(getString(R.string.select_team));
        recommendView.setText("我们的客服根据您的需求给您推荐如下项目经理");
        recommendTipView.setText("温馨提示，选定项目经理后，客服会与您核实确认");
    }

    private void initData() {
        teams = new ArrayList<DecorationListEntity>();
        // The adapter wraps the empty list, and the item click listener is attached right after
        // the adapter is set.
        teamAdapter = new TeamAdapter(this, teams);
        teamListView.setAdapter(teamAdapter);
        teamListView.setOnItemClickListener(this);
        orderId = getIntent().getIntExtra("orderId", 0);
        loadTeams();

    }


    void loadTeams() {
        // The recommendation request carries no order id, only this activity and a
        // TeamLoadCallback built with it.
        OrderDetailManager.getInstance().loadRecommendTeams(this, new TeamLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_left:
                goBack();
                break;

            case R.id.btnSelect:
                confirmSelection();
                break;

            default:
                break;
        }
    }

    void confirmSelection() {
        // With a null adapter the tap does nothing at all, not even the toast.
        if (teamAdapter != null) {
            // A selected id of 0 counts as nothing chosen; for example, id 0 shows the toast,
            // while id 15 is passed to selectTeam.
            if (teamAdapter.getSelectedId() == 0) {
                BdToastUtil.show("请选择装修团队");
            } else {
                selectTeam(teamAdapter.getSelectedId());
            }
        }

    }

    /** 确定选择的装修团队 */
    private void selectTeam(int teamId) {
        // Both the order id from the intent and the chosen team id are sent, with a
        // TeamSelectCallback bound to this activity.
        OrderDetailManager.getInstance().confirmTeam(this, orderId, teamId, new TeamSelectCallback(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For example, code 2 with RESULT_OK passes RESULT_OK to this screen's caller and
        // finishes; any other pair is ignored here.
        if (requestCode == requestSelect && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void goBack() {
        finish();
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(SelectTeamActivity.this, DecorationInfoActivity.class);
        // The entity is taken from the list's adapter at the tapped position, and its id goes to
        // DecorationInfoActivity as a long extra named "id".
        long id1 = ((DecorationListEntity) parent.getAdapter().getItem(position)).getId();
        intent.putExtra("id", id1);
        startActivity(intent);
    }
}
