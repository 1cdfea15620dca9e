/*
 * Lists circle posts in a pull-to-refresh list with zero-based paging, optionally filtered by a
 * chosen city. Every load goes through loadCircles, which passes the city filter and nextPage to
 * CaseApi with a CircleCallback bound to this activity. Pull-down, reload and results for request
 * codes 4 and 10 reset paging to 0 and reload; pull-up requests the next page until pageCount is
 * reached. A result for request code 102 updates one circle already in the list in place instead
 * of reloading.
 */
package com.garsano.beenest.second.third;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.garsano.beenest.second.third.adapter.CircleAdapter;
import com.garsano.beenest.second.third.api.CaseApi;
import com.garsano.beenest.second.third.model.EntityCircle;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.LoadStateListener {

    PullToRefreshListView refreshView;
    private ListView listView;
    CustomView customView;


    CircleAdapter adapter;
    private TextView cityView;

    /**
     * Zero-based paging: page 0 is the first page, unlike the one-based counters in the case
     * detail screen.
     */
    int pageIndex = 0;
    int nextPage = 0;
    int pageCount = 0;

    List<EntityCircle> circles = new ArrayList<>();

    /**
     * -100 marks that no city is chosen; loadCircles then sends an empty string as the city
     * filter.
     */
    private long cityId = -100;
    private ClickListener clickListener = new CircleClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        initViews();
        loadCircles();
    }

    final void loadCircles() {


        // Example: cityId 12 is sent as "12", while the -100 default is sent as "".
        CaseApi.getInstance().getCircleList(cityId == -100 ? "" : cityId + "", nextPage, context, new CircleCallback(this));

    }

    private void initViews() {

        ((TextView) findViewById(R.id.tv_title)).setText("蜜友圈");

        cityView = ((TextView) findViewById(R.id.tv_right));
        Drawable drawable = getResources().getDrawable(R.mipmap.home_nav_xiala);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        cityView.setCompoundDrawables(null, null, drawable, null);
        cityView.setText("全国");
        cityView.setVisibility(View.VISIBLE);

        customView = (CustomView) findViewById(R.id.customView);
        customView.setLoadStateLinstener(this);

        refreshView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Both pull directions are enabled, so pull-up paging is reachable by gesture, alongside
        // the last-item-visible listener.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
        listView = refreshView.getRefreshableView();
        listView.setDividerHeight(0);

        adapter = new CircleAdapter(context, circles);
        listView.setAdapter(adapter);
        refreshView.setVisibility(View.VISIBLE);


        findViewById(R.id.img_back).setOnClickListener(clickListener);
        findViewById(R.id.tv_right).setOnClickListener(clickListener);

        findViewById(R.id.tv_all).setOnClickListener(clickListener);
        findViewById(R.id.tv_city).setOnClickListener(clickListener);
        findViewById(R.id.tv_commonCommunity).setOnClickListener(clickListener);
        findViewById(R.id.iv_edit).setOnClickListener(clickListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Extras are read only for RESULT_OK, so a cancelled picker or editor leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    cityView.setText(data.getStringExtra("key_city_name"));
                    // A missing id extra gives 0, not -100, so it is sent as the filter "0"
                    // instead of the empty all-cities value.
                    cityId = data.getLongExtra("key_city_id", 0);
                    nextPage = 0;
                    pageIndex = 0;
                    loadCircles();
                    // falls through: the list is reloaded once more
                case 10:
                    nextPage = 0;
                    pageIndex = 0;
                    loadCircles();
                    break;
                case 102:

                    EntityCircle updatedCircle = (EntityCircle) data.getSerializableExtra("data");
                    if (updatedCircle != null) {
                        // Copies praise count, comment and praise flag from the returned circle
                        // onto the list entry with the same id; the first match ends the loop.
                        for (EntityCircle circle : circles) {
                            if (circle.getId() == updatedCircle.getId()) {

                                circle.setPraiseNum(updatedCircle.getPraiseNum());
                                circle.setComment(updatedCircle.getComment());
                                circle.setIsPraise(updatedCircle.isPraise());

                                break;
                            }
                        }
                        // Runs whenever a circle came back, even when no id matched.
                        adapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        nextPage = 0;
        loadCircles();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        nextPage = pageIndex + 1;
        // Pages run from 0 to pageCount-1; example: pageCount 3 and pageIndex 2 give nextPage 3,
        // past the last page. While pageCount is still 0, every pull-up stops here.
        if (nextPage > pageCount - 1) {
            // No request is sent; the stop runnable is posted after 300 ms rather than run at
            // once.
            this.refreshView.postDelayed(new LoadStopRunnable(this), 300);
        } else {
            loadCircles();
        }

    }

    @Override
    public void onReload() {
        pageIndex = 0;
        nextPage = 0;
        loadCircles();
    }


}
