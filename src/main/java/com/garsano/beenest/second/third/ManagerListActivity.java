/*
 * Loads project managers page by page into a pull-to-refresh list. requestPage is the page to ask
 * for next, while pageNum and totalPages are copied from each non-null response. Pull-down and the
 * status view's reload both reset to page 1, while pull-up and reaching the last item ask for
 * pageNum + 1 only while pages remain. A response reporting page 1 replaces the list and later
 * pages are appended to it.
 */
package com.garsano.beenest.second.third;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.IServiceCallBack;
import com.garsano.beenest.general.model.EntityResponseList;
import com.garsano.beenest.general.util.ClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.third.adapter.ManagerTeamAdapter;
import com.garsano.beenest.second.third.api.CaseApi;
import com.garsano.beenest.second.third.model.EntityDecorationTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ManagerListActivity
 * @Description: 项目经理列表
 */
public class ManagerListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.LoadStateListener {
    PullToRefreshListView refreshListView;
    private ListView listView;

    /**
     * Page number reported by the last non-null response, which may differ from the page last
     * requested.
     */
    int pageNum = 1;
    /**
     * Sent with the next request; callers set it before calling loadTeams.
     */
    int requestPage = 1;
    int totalPages = 1;

    CustomView customView;

    ManagerTeamAdapter teamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list1);

        initView();

        loadTeams();
    }

    final void loadTeams() {
        CaseApi.getInstance().getManagerList(context, requestPage, new IServiceCallBack<EntityResponseList<EntityDecorationTeam>>() {
            @Override
            public void onSuccess(EntityResponseList<EntityDecorationTeam> response) {
                refreshListView.onRefreshComplete();

                // These are read only when a response body is present, so a null response reaches
                // the NODATA branch.
                if (response != null) {
                    pageNum = response.getPageNo();
                    totalPages = response.getPageAmount();
                }

                // A response reporting page 1 clears the list first, so a refresh after three
                // pages were loaded drops them. An empty or null result sets NODATA whatever is
                // already listed.
                if (response != null && response.getDatas() != null && response.getDatas().size() > 0) {
                    if (pageNum == 1) {
                        teamList.clear();
                    }
                    teamList.addAll(response.getDatas());
                    teamAdapter.setList(teamList);

                    customView.setStutas(CustomView.Stutas.HASDATA);
                } else {
                    customView.setStutas(CustomView.Stutas.NODATA);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshListView.onRefreshComplete();
                // pageNum still holds the last response's page, so a failure while loading page 2
                // or later leaves the shown list alone; the no-network state appears only when no
                // page past 1 has loaded.
                if (pageNum == 1) {
                    customView.setStutas(CustomView.Stutas.NONETWORK);
                }
            }
        });
    }

    //控件初始化
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("项目经理");

        customView = (CustomView) findViewById(R.id.customView);
        customView.setLoadStateLinstener(this);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        // Auto-loading at the list end asks for the page after the last one the server confirmed.
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Example: pageNum 2 and totalPages 3 request page 3; at pageNum 3 nothing is
                // loaded.
                if (pageNum < totalPages) {
                    requestPage = pageNum + 1;
                    loadTeams();
                }
            }
        });

        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);

        teamAdapter = new ManagerTeamAdapter(context, teamList);
        listView.setAdapter(teamAdapter);

        findViewById(R.id.img_back).setOnClickListener(clickListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        requestPage = 1;
        loadTeams();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestPage = pageNum + 1;
        // With no pages left, no request is made and the indicator is closed 300 ms later.
        if (requestPage > totalPages) {
            refreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            }, 300);
        } else {
            loadTeams();
        }
    }

    List<EntityDecorationTeam> teamList = new ArrayList<>();

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called by CustomView through LoadStateListener; it restarts loading from page 1 like a
     * pull-down.
     */
    @Override
    public void onReload() {
        pageNum = 1;
        requestPage = 1;
        loadTeams();
    }
}
