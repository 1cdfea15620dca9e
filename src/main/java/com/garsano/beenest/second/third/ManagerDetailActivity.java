/*
 * Shows one project manager's profile in a list header with their cases below it, loaded by one
 * detail request keyed by the "key_id" extra. The pull-to-refresh list is set to DISABLED, so the
 * detail loads from onCreate, and the pull-down handler would only repeat the same request. A
 * non-null response fills the header, gives the case list to the adapter and reveals the list. A
 * null response switches the status view to its no-data state and a failure to its no-network
 * state. The demand button opens PostDemandActivity without extras.
 */
package com.garsano.beenest.second.third;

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
import com.garsano.beenest.general.http.IServiceCallBack;
import com.garsano.beenest.general.util.ClickListener;
import com.garsano.beenest.general.util.PicassoUtils;
import com.garsano.beenest.general.util.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.third.adapter.ManagerCaseAdapter;
import com.garsano.beenest.second.third.api.CaseApi;
import com.garsano.beenest.second.third.model.EntityCase_Manager;
import com.garsano.beenest.second.third.model.EntityManagerDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ManagerDetailActivity
 * @Description: 项目经理详情页
 */
public class ManagerDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>  {
    private PullToRefreshListView refreshListView;

    ListView listView;//成功案例列表数据
    ManagerCaseAdapter caseAdapter;

    ImageView headImage;
    private CheckBox focusCheckBox;
    TextView nameText, peopleNumText;
    TextView yearText, styleText, contentText;

    EntityManagerDetail managerDetail;
    CustomView customView;

    /**
     * -1 when the extra is missing; it is passed to the request unchanged.
     */
    private long managerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_bottom2);

        managerId = getIntent().getLongExtra("key_id", -1);

        initView();

        loadDetail();
    }

    private void loadDetail() {
        // onRefreshComplete is called in both outcomes, so any running refresh indicator stops.
        CaseApi.getInstance().getManagerDetail(managerId, context, new IServiceCallBack<EntityManagerDetail>() {
            @Override
            public void onSuccess(EntityManagerDetail response) {
                refreshListView.onRefreshComplete();
                if (response != null) {
                    managerDetail = response;

                    peopleNumText.setText(String.format("装修经验人数  %d", response.getPersonNumber()));

                    PicassoUtils.loadImage(context, response.getHeadUrl(), headImage, R.drawable.default_head);
                    // %s accepts any type, so a null year prints as "null".
                    yearText.setText(String.format("%s 年行业经验", response.getYear()));
                    if (StringUtils.isEmpty(response.getYouName())) {
                        nameText.setText("匿名用户");
                    } else {
                        nameText.setText(response.getYouName());
                    }
                    // The box is checked only when isCollect is exactly "0"; empty, null or any
                    // other value leaves it unchecked.
                    focusCheckBox.setChecked(!StringUtils.isEmpty(response.getIsCollect()) && "0".equals(response.getIsCollect()));

                    styleText.setText(response.getStyle());
                    contentText.setText(response.getDescription());

                    // The adapter is given the response's list rather than the caseList it was
                    // built with.
                    caseAdapter.setList(managerDetail.getCaseList());
                    listView.setVisibility(View.VISIBLE);
                    // The status view reaches HASDATA only on this branch, after the header and
                    // list are filled.
                    customView.setStutas(CustomView.Stutas.HASDATA);
                } else {
                    customView.setStutas(CustomView.Stutas.NODATA);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshListView.onRefreshComplete();
                customView.setStutas(CustomView.Stutas.NONETWORK);
            }
        });
    }

    //控件初始化
    private void initView() {
        findViewById(R.id.title_layout).setBackgroundResource(R.drawable.transparent_background);
        ((ImageView) findViewById(R.id.img_back)).setImageResource(R.drawable.nav_back2);

        peopleNumText = (TextView) findViewById(R.id.tv_peoNum);

        customView = (CustomView) findViewById(R.id.customView);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // With DISABLED, neither pull direction is enabled, so the refresh callbacks below do not
        // run unless the mode changes.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.setOnRefreshListener(this);

        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setVisibility(View.GONE);//默认不显示，请求成功后显示

        // Profile views are in a header inflated with no parent and added to the list, so they
        // scroll with the cases; their ids must be looked up in headerView, not through the
        // activity.
        View headerView = LayoutInflater.from(context).inflate(R.layout.view_head_designerinfo, null);
        headImage = (ImageView) headerView.findViewById(R.id.civ_head);
        yearText = (TextView) headerView.findViewById(R.id.tv_year);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        focusCheckBox = (CheckBox) headerView.findViewById(R.id.cb_focus);
        styleText = (TextView) headerView.findViewById(R.id.tv_style);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        focusCheckBox.setVisibility(View.GONE);
        listView.addHeaderView(headerView);

        // caseList is initialised at its declaration, which runs before onCreate, so it already
        // exists here.
        caseAdapter = new ManagerCaseAdapter(context, caseList);
        listView.setAdapter(caseAdapter);

        refreshListView.setVisibility(View.VISIBLE);

        findViewById(R.id.img_back).setOnClickListener(clickListener);
        findViewById(R.id.btn_demand).setOnClickListener(clickListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadDetail();
    }

    /**
     * Empty: this list has no further pages to load.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    List<EntityCase_Manager> caseList = new ArrayList<>();

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.btn_demand:
                    // No "post_type" extra is added, so PostDemandActivity reads null for its post
                    // type.
                    startActivity(new Intent(context, PostDemandActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

}
