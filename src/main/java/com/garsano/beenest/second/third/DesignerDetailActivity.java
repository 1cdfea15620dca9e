/*
 * Shows one designer's profile in a list header above their cases, and lets the user follow or
 * unfollow them. onCreate reads the designer id, builds the header and a list with pulling
 * disabled, then requests the detail from CaseApi. The follow check box has two listeners, and
 * accessToggleFocus lets them reach toggleFocus, which sends a request only once detail and its
 * designer are loaded. finish reports RESULT_OK with an empty intent when focusChanged is true.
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
import com.garsano.beenest.general.util.ClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.third.adapter.CaseAdapter;
import com.garsano.beenest.second.third.api.CaseApi;
import com.garsano.beenest.second.third.model.EntityCase;
import com.garsano.beenest.second.third.model.EntityDesignerDetail;

import java.util.ArrayList;
import java.util.List;

public class DesignerDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView refreshListView;
    ListView listView;

    ImageView headImage;
    TextView nameText, contentText, yearText, styleText, peopleCountText;
    /**
     * The follow check box in the header; a RESULT_OK for request code 101 checks it.
     */
    CheckBox focusCheckBox;

    CustomView loadStateView;
    CaseAdapter caseAdapter;

    List<EntityCase> cases = new ArrayList<>();
    /**
     * Read from the "key_id" extra, -1 when the extra is absent.
     */
    private long designerId;
    /**
     * toggleFocus does nothing while this or its designer is null.
     */
    EntityDesignerDetail detail;

    private ClickListener clickListener = new DesignerDetailClickListener(this);
    /**
     * Public so other classes can set it; this class only reads it, in finish.
     */
    public boolean focusChanged = false;

    // Lets the focus check box listener change the follow state.
    static void accessToggleFocus(DesignerDetailActivity activity, boolean focused) {
        activity.toggleFocus(focused);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom2);

        designerId = getIntent().getLongExtra("key_id", -1);

        initViews();
        loadDetail();
    }

    private void loadDetail() {
        CaseApi.getInstance().getDesignerDetail(designerId, context, new DesignerDetailCallback(this));
    }

    @Override
    public void finish() {
        if (focusChanged) {
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }

    private void toggleFocus(boolean focused) {
        if (null != detail && null != detail.getContent().getDesigner()) {
            // focused true is sent as 0 and false as 1, and the requested state is also passed to
            // the callback.
            CaseApi.getInstance().focusDesigner(designerId, focused ? 0 : 1, context, new DesignerFocusCallback(this, focused));
        }
    }

    private void initViews() {
        // The title bar gets a transparent background and the alternate back icon.
        findViewById(R.id.title_layout).setBackgroundResource(R.drawable.transparent_background);
        ((ImageView) findViewById(R.id.img_back)).setImageResource(R.drawable.nav_back2);
        // This text view comes from the activity layout, not from the header.
        peopleCountText = (TextView) findViewById(R.id.tv_peoNum);

        loadStateView = (CustomView) findViewById(R.id.customView);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // In DISABLED mode pull gestures do nothing, so the refresh callbacks are not triggered by
        // the list.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);

        // The list starts hidden; nothing in this class makes it visible.
        listView.setVisibility(View.GONE);
        View head = LayoutInflater.from(context).inflate(R.layout.view_head_designerinfo, null);
        headImage = (ImageView) head.findViewById(R.id.civ_head);
        yearText = (TextView) head.findViewById(R.id.tv_year);
        nameText = (TextView) head.findViewById(R.id.tv_name);
        focusCheckBox = (CheckBox) head.findViewById(R.id.cb_focus);
        styleText = (TextView) head.findViewById(R.id.tv_style);
        contentText = (TextView) head.findViewById(R.id.tv_content);

        focusCheckBox.setOnClickListener(new FocusClickListener(this));
        focusCheckBox.setOnCheckedChangeListener(new FocusCheckedChangeListener(this));

        listView.addHeaderView(head);
        caseAdapter = new CaseAdapter(context, cases);
        listView.setAdapter(caseAdapter);
        refreshListView.setVisibility(View.VISIBLE);

        findViewById(R.id.img_back).setOnClickListener(clickListener);
        findViewById(R.id.btn_demand).setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK does anything. setChecked(true) also fires the
        // checked-change listener when the state actually changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    focusCheckBox.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
