/*
 * Shows a paged, pull-to-refresh list of project manager teams, with a filter dialog opened from
 * the right title button. The onRefresh and onLoadMore callbacks set pageIndex and loadMode, then
 * call loadTeams. loadTeams sends the keyword, the page values and the filter ids to
 * DecorationApi. DecorationListLoadListener either replaces or appends to teamList, depending on
 * loadMode, and enables pull-load while more pages remain. teamList is the same list the adapter
 * reads, so it is changed in place and followed by notifyDataSetChanged. A city picked in another
 * screen comes back through onActivityResult and is passed to the filter dialog.
 */
package com.garsano.beenest.section.decorationTeam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.dialog.FilterDialog;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.section.decorationTeam.adapter.DecorationListAdapter;
import com.garsano.beenest.section.decorationTeam.entity.DecorationListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目经理列表页面
 */
public class DecorationListActivity extends BaseActivity implements OnClickListener, CustomView.OnLoadStateLinstener,
        XListViewListener {

    private XListView listView;
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView titleView;
    private DecorationListAdapter listAdapter;
    private CustomView stateView;
    /**
     * The adapter holds this very instance, so the list must be cleared and refilled in place and
     * never reassigned, or the view would stop seeing updates.
     */
    List<DecorationListEntity> teamList = new ArrayList<DecorationListEntity>();
    private String keyword = "";
    FilterDialog filterDialog;
    String styleId;
    String spaceTypeId;
    String areaId;
    int loadMode = 0;// 获取数据方式：0 重新加载，1 追加
    String selectedId = "";

    /**
     * pageIndex is raised before a load-more request and lowered again if that request fails, so
     * it always names the last page asked for.
     */
    int pageIndex = 1; // 第几页

    private int pageSize = 10;// 每一页数据量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decoration_list);
        initViews();
        // The title is left empty on this screen.
        titleView.setText("");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.btn_shaixuan);
        // The first load runs with the starting values pageIndex 1 and loadMode 0, so its response
        // replaces the empty list.
        loadTeams(1);
        filterDialog = new FilterDialog(this, new DecorationFilterListener(this));
        filterDialog.initData();

    }

    private void initViews() {
        stateView = (CustomView) findViewById(R.id.data_error);
        stateView.setLoadStateLinstener(this);
        // State 2 is shown until the first response arrives.
        stateView.showLoadStateView(2);
        listView = (XListView) findViewById(R.id.xlv);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        rightButton = (ImageView) findViewById(R.id.btn_right_img);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Pull-to-load stays off until a response reports that more pages exist.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new DecorationItemClickListener(this));
        listAdapter = new DecorationListAdapter(this, teamList);
        listView.setAdapter(listAdapter);
        // With Universal Image Loader's PauseOnScrollListener set to (false, true), image loading
        // pauses only during flings, not during ordinary scrolling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false,
                true));
    }

    final void loadTeams(int type) {
        DecorationListLoadListener loadListener = new DecorationListLoadListener();
        // The filter ids and the keyword are read when the request is built, so values changed
        // before a refresh apply to the next request.
        DecorationApi.getInstance().requestDecorationList(this, loadListener, keyword.equals("")?"":keyword, pageIndex,
                pageSize, styleId, spaceTypeId, areaId, type);
    }

    public class DecorationListLoadListener implements DecorationApi.DecorationListCallback {

        @Override
        public void onLoadSuccess(int errorCode, String errorMessage, List<DecorationListEntity> teamList,
                                  int totalPage) {
            // Refresh and load-more indicators are stopped first, whatever the response contains.
            stopListLoading();
            // Mode 0 (refresh) drops the old rows; mode 1 (load more) keeps them and appends the
            // new page.
            if (loadMode == 0) {
                DecorationListActivity.this.teamList.clear();
            }
            // A null page is treated as empty, so the rows already shown are kept.
            if (teamList != null) {
                DecorationListActivity.this.teamList.addAll(teamList);
            }
            updateEmptyState();

            // For example, page 3 of 3 turns pull-load off, page 2 of 3 turns it on, and a
            // totalPage of 0 also turns it off.
            if (pageIndex >= totalPage) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }

        @Override
        public void showLoadFailure(int errorCode, String errorMessage) {
            // Undoes the increment made by onLoadMore, so the next load-more asks for the same
            // page again; for example a failed page 3 sets pageIndex back to 2, and page 1 never
            // drops below 1.
            if (pageIndex > 1) {
                pageIndex = pageIndex - 1;
            }
            // The error state is shown only when no rows are on screen, so a failed load-more
            // keeps the rows that are already listed.
            if (teamList.size() <= 0)
                stateView.showLoadStateView(3);
            stopListLoading();

        }

        @Override
        public void showLoadError() {
            if (pageIndex > 1) {
                pageIndex = pageIndex - 1;
            }
            if (teamList.size() <= 0)
                stateView.showLoadStateView(3);
            stopListLoading();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 in replace mode.
        pageIndex = 1;
        loadMode = 0;
        loadTeams(0);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; showLoadFailure and showLoadError roll it back.
        pageIndex++;
        loadMode = 1;
        loadTeams(0);
    }

    /**
     * Chooses state 0 when rows exist and state 2 otherwise, then tells the adapter the shared
     * list has changed.
     */
    private void updateEmptyState() {
        if (teamList.size() > 0) {
            stateView.showLoadStateView(0);
        } else {
            stateView.showLoadStateView(2);
        }
        listAdapter.notifyDataSetChanged();
    }

    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right_img:
                filterDialog.setItemVisibility(0, 0, 0, 8);
                filterDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadData() {
        listView.startRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 20 with RESULT_OK are handled; any other result is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 20) {
            // A city id of 0 becomes an empty string, and any other id becomes its decimal text,
            // so 42 gives "42".
            selectedId = (data.getLongExtra(SelectCityActivity.KEY_CITY_ID, 0) == 0 ? "" : data.getLongExtra(
                    SelectCityActivity.KEY_CITY_ID, 0)) + "";
            keyword = "" + data.getStringExtra(SelectCityActivity.KEY_CITY_NAME);
            // The chosen city name and id go to the filter dialog as its current selection.
            filterDialog.setSelection(keyword.equals("") ? "" : keyword, selectedId);
        }
    }
}
