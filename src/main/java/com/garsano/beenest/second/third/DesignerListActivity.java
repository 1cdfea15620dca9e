/*
 * Lists designers page by page with pull-to-refresh and a retry on the load-state view.
 * loadDesigners sends currentPage to CaseApi. Pulling down and onRetry both reset paging to page 1
 * and reload. Pulling up requests pageSize + 1, or posts a delayed "no more" runnable once that is
 * past lastPage.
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
import com.garsano.beenest.general.util.ClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.third.adapter.DesignerAdapter;
import com.garsano.beenest.second.third.api.CaseApi;
import com.garsano.beenest.second.third.model.EntityDesigner;

import java.util.ArrayList;
import java.util.List;

public class DesignerListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.LoadStateListener {
    PullToRefreshListView refreshListView;
    private ListView listView;
    CustomView loadStateView;

    DesignerAdapter designerAdapter;

    /**
     * This is the base for the next page number, since pulling up requests pageSize + 1; pages
     * count from 1 here.
     */
    int pageSize = 1;
    int currentPage = 1;
    int lastPage = 1;

    List<EntityDesigner> designers = new ArrayList<>();
    private ClickListener clickListener = new DesignerListClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);

        initViews();
        loadDesigners();
    }

    final void loadDesigners() {
        CaseApi.getInstance().getDesigners(currentPage, context, new DesignersCallback(this));
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("设计师");

        loadStateView = (CustomView) findViewById(R.id.customView);
        // Registers this activity so onRetry runs when the load-state view asks for a retry.
        loadStateView.setLoadStateLinstener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLastItemVisibleListener(new DesignerLastItemListener(this));

        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        designerAdapter = new DesignerAdapter(context, designers);
        listView.setAdapter(designerAdapter);
        refreshListView.setVisibility(View.VISIBLE);

        findViewById(R.id.img_back).setOnClickListener(clickListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageSize = 1;
        currentPage = 1;
        loadDesigners();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With the defaults pageSize 1 and lastPage 1, currentPage becomes 2, which is past
        // lastPage, so no request is made and only the runnable is posted after 300 ms.
        currentPage = pageSize + 1;
        if (currentPage > lastPage) {
            refreshListView.postDelayed(new DesignerNoMoreRunnable(this), 300);
        } else {
            loadDesigners();
        }
    }

    @Override
    public void onRetry() {
        pageSize = 1;
        currentPage = 1;
        loadDesigners();
    }
}
