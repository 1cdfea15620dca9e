/*
 * Shows a paged, pull-to-refresh list of designers and keeps it in step with a filter dialog and
 * with changes made on other screens. onCreate builds the views and asks for page 1. onRefresh and
 * onLoadMore set page and loadType before calling requestDesigners. ResultCallback then replaces
 * or extends the designers list that the adapter was built over, and switches load-more on or off
 * from the server's page count. onActivityResult brings back a changed follow state for one row
 * and a new filter selection for the dialog.
 */
package com.garsano.beenest.section.designer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garsano.beenest.R;
import com.garsano.beenest.general.widget.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.designer.adapter.DesignerListAdapter;
import com.garsano.beenest.section.designer.entity.DesignerListEntity;

import java.util.ArrayList;
import java.util.List;

public class DesignerListActivity extends Activity implements View.OnClickListener, CustomView.LoadStateListener,
        XListViewListener {

    /**
     * Built in onCreate after the first list request is sent; onActivityResult and the right title
     * button depend on it being non-null.
     */
    com.garsano.beenest.general.dialog.FilterDialog filterDialog;
    // 左侧按钮
    private ImageView btnLeft;
    // 右侧按钮
    private ImageView btnRightImg;
    // 标题控件
    private TextView titleText;
    private XListView listView;
    private DesignerListAdapter adapter;

    /**
     * Passed unchanged into every designer request as filter values.
     */
    String titleFilter;
    String areaFilter;
    String sexFilter;

    private CustomView dataErrorView;

    List<DesignerListEntity> designers = new ArrayList<DesignerListEntity>();

    int loadType = 0; // 0 刷新 1 加载

    private String selectedName = "";
    /**
     * "-1" and "0" both mean no selection, and requestDesigners sends an empty string for them.
     */
    String selectedId = "";
    /**
     * page is 1-based and is changed only by refresh, load-more and the failure rollback; pageSize
     * stays at 10 per request.
     */
    int page = 1;
    private int pageSize = 10;
    public void initViews() {
        dataErrorView = (CustomView) this.findViewById(R.id.data_error);
        dataErrorView.setLoadStateLinstener(this);
        // The empty state is shown before any data arrives; refreshView replaces it once a
        // response comes in.
        dataErrorView.showState(2);
        btnLeft = (ImageView) this.findViewById(R.id.btn_left);
        btnRightImg = (ImageView) this.findViewById(R.id.btn_right_img);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        listView = (XListView) findViewById(R.id.xlv);
        btnLeft.setOnClickListener(this);
        btnRightImg.setOnClickListener(this);
        // The adapter is built over the designers field, so every change to that list must be
        // followed by notifyDataSetChanged.
        adapter = new DesignerListAdapter(this, designers);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designer_list);
        initViews();
        titleText.setText("");
        btnRightImg.setVisibility(View.VISIBLE);
        btnRightImg.setImageResource(R.drawable.btn_shaixuan);
        // Load-more stays off until the first successful response reports more than one page.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new DesignerItemClickListener(this));
        // Image loading keeps going during a normal scroll and pauses only during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        // The first request passes 1 as the last argument, while refresh and load-more pass 0.
        requestDesigners(1);
        filterDialog = new com.garsano.beenest.general.dialog.FilterDialog(this, new FilterDialogListener(this));
        filterDialog.requestData();
    }

    /**
     * Description [刷新界面]
     */
    public void refreshView() {
        adapter.notifyDataSetChanged();
        // State 0 when there are rows to show, state 2 when the list is empty.
        if (designers.size() > 0) {
            dataErrorView.showState(0);
        } else {
            dataErrorView.showState(2);
        }
    }

    /**
     * Sends the current page, page size and filters, with ResultCallback receiving the result. For
     * example, selectedId "15" is sent as "15", while "-1" or "0" is sent as "".
     */
    final void requestDesigners(int isTurnPageInt) {
        DesignerService.Callback callback = new ResultCallback();
        // "-1" 和 "0" 表示未选择
        DesignerService.getInstance().requestDesignerList(this, callback,
                !selectedId.equals("-1") && !selectedId.equals("0") ? selectedId : "", titleFilter, areaFilter,
                sexFilter, page, pageSize, isTurnPageInt);
    }

    @Override
    public void onRefresh() {
        // loadType 0 tells onSuccess to clear the list before adding, so a refresh replaces the
        // rows instead of appending to them.
        loadType = 0;
        page = 1;
        requestDesigners(0);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and the failure handlers move it back if the
        // request fails.
        page += 1;
        loadType = 1;
        requestDesigners(0);
    }

    /**
     * Description [上下拉刷新后坐的一些处理操作]
     */
    private void finishLoading() {
        // Both indicators are stopped whichever gesture started the request, so one helper serves
        // both paths.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public class ResultCallback implements DesignerService.Callback {

        @Override
        public void onSuccess(int status, String message, List<DesignerListEntity> datas, int totalPage) {
            finishLoading();
            // On a refresh the old rows are cleared; on load-more the new rows are appended. A
            // null datas leaves the list as it is but still refreshes the view.
            if (loadType == 0) {
                designers.clear();
            }
            if (datas != null) {
                designers.addAll(datas);
            }
            refreshView();
            // Example: with totalPage 3, page 3 turns load-more off and page 2 leaves it on.
            if (page >= totalPage) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }

        @Override
        public void onFailure(int arg0, String arg1) {
            // Moves back the page that onLoadMore advanced, so the next load-more asks for the
            // same page again; it never goes below 1. Example: a failed page 3 sets page to 2.
            if (page > 1) {
                page--;
            }
            // The error state is shown only when nothing is listed; rows that were already loaded
            // stay visible.
            if (designers.size() <= 0) {
                dataErrorView.showState(3);
            }
            finishLoading();
        }

        @Override
        public void onError() {
            if (page > 1) {
                page--;
            }
            if (designers.size() <= 0) {
                dataErrorView.showState(3);
            }
            finishLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case 1:
                        // Both extras default to -1, which marks them as absent. The position is
                        // bounds-checked against the current list before use.
                        int position = data.getIntExtra("position", -1);
                        int concern = data.getIntExtra("concern", -1);
                        if (position != -1 && concern != -1 && position < designers.size()) {
                            // The fan count changes only when the follow state actually differs.
                            // Example: 10 fans and a new concern of 1 gives 11; any other concern
                            // gives 9.
                            if (designers.get(position).getConcern() != concern) {
                                designers.get(position).setConcern(concern);
                                int fans_size = concern == 1 ? 1 : -1;
                                designers.get(position).setFansNumber(fans_size + designers.get(position).getFansNumber());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 20:
                        // A selectId of 0 becomes "", and any other value becomes its decimal
                        // text, e.g. 42 gives "42". This case updates the dialog only and does not
                        // reload the list.
                        selectedId = (data.getLongExtra("selectId", 0) == 0 ? "" : data.getLongExtra("selectId", 0))
                                + "";
                        selectedName = "" + data.getStringExtra("select");
                        filterDialog.setSelected(selectedName, selectedId);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right_img:
                filterDialog.setItemsVisibility(0, 0, 0, View.GONE);
                filterDialog.show();
                break;
        }
    }

    @Override
    public void onLoadData() {
        // The error view's retry goes through the list's own refresh instead of calling
        // requestDesigners directly.
        listView.autoRefresh();
    }
}
