/*
 * Searches decoration cases by the keyword typed in the search box and lists the results page by
 * page. loadCases sends the current text and currentPage to CaseApi, together with a callback that
 * holds this activity. Pulling down resets to page 0. Pulling up either loads the next page or,
 * once past lastPage, posts a delayed "no more" runnable instead. A click on the load-state view
 * retries the same query.
 */
package com.garsano.beenest.second.third;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.util.ClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.third.adapter.SearchAdapter;
import com.garsano.beenest.second.third.api.CaseApi;
import com.garsano.beenest.second.third.model.EntityDecorationCase;

import java.util.ArrayList;
import java.util.List;

public class DecorationCaseActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView refreshListView;
    private ListView listView;
    CustomView loadStateView;

    SearchAdapter searchAdapter;

    private EditText searchInput;

    /**
     * Pages are counted from 0 here, and lastPage is the highest page that may be requested; it
     * starts at 1.
     */
    int firstPage = 0;
    int currentPage = 0;
    int lastPage = 1;

    List<EntityDecorationCase> cases = new ArrayList<>();
    private View.OnKeyListener keyListener = new SearchKeyListener(this);
    private ClickListener clickListener = new DecorationCaseClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initViews();
        loadCases();
    }

    /**
     * The keyword is read fresh on each call, so a retry or a page change uses whatever is typed
     * at that moment.
     */
    final void loadCases() {
        String keyword = searchInput.getText().toString();
        CaseApi.getInstance().searchCases(keyword, currentPage, context, new SearchCasesCallback(this));
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setOnKeyListener(keyListener);

        loadStateView = (CustomView) findViewById(R.id.customView);
        loadStateView.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLastItemVisibleListener(new DecorationCaseLastItemListener(this));

        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        searchAdapter = new SearchAdapter(context, cases);
        listView.setAdapter(searchAdapter);
        refreshListView.setVisibility(View.VISIBLE);

        findViewById(R.id.img_back).setOnClickListener(clickListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage = 0;
        loadCases();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With firstPage 0 and lastPage 1, currentPage becomes 1; that is not past lastPage, so
        // page 1 is loaded.
        currentPage = firstPage + 1;
        if (currentPage > lastPage) {
            // Past the last page no request is made; the runnable is posted on the list view to
            // run after 300 ms.
            refreshListView.postDelayed(new DecorationCaseNoMoreRunnable(this), 300);
        } else {
            loadCases();
        }
    }

    @Override
    public void onClick(View v) {
        loadCases();
    }
}
