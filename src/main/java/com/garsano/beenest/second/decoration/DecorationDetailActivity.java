/*
 * Shows the details of one decoration project as an expandable list, with one group per item model
 * of the project. The project id comes in the launching Intent, and initData posts it through
 * DecorationApi. On success, the callback puts a summary entry at the top of the first group's log
 * list, builds a DecorationDetailAdapter2 and expands the last enabled group. mLoad separates the
 * first load, whose failure shows state 3 in mCustomView, from later reloads (pull-down, retry, a
 * RESULT_OK return from evaluation or cashier), whose failures only raise a toast. mSelGroup is
 * shared by the load callback and the group click handler so that a tap knows which group is open.
 */
package com.garsano.beenest.second.decoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.AnimatedExpandableListView;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.PullToRefreshExpandableListView2;
import com.garsano.beenest.second.cashier.CashierDecorationRecordActivity;
import com.garsano.beenest.second.decoration.adapter.DecorationDetailAdapter2;
import com.garsano.beenest.second.decoration.api.DecorationApi;
import com.garsano.beenest.second.decoration.model.EntityProjectDetail;
import com.garsano.beenest.second.decoration.model.EntityProjectItemModeLog;
import com.garsano.beenest.second.decoration.model.EntityProjectItemModel;

import java.util.List;

/**
 * 装修详情
 */
public class DecorationDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<AnimatedExpandableListView>, CustomView.OnLoadStateLinstener {
    public static final int REQUEST_POSTPOST = 1;
    /**
     * 跳转到评价
     */
    public static final int REQUEST_EVALUATION = 2;
    /**
     * 跳转到收银台
     */
    public static final int REQUEST_CASHIER_PAY = 3;

    /**
     * 装修id
     */
    private long mId = -100;
    /**
     * Intent extra read in onCreate. When it is absent, mId stays -100 and initData sends a null
     * id to DecorationApi.
     */
    public static final String KEY_ID = "key_id";

    /**
     * The pull-to-refresh wrapper; initView takes mExpandableListView from it as its refreshable
     * view.
     */
    private PullToRefreshExpandableListView2 mPullToRefresh;
    private ExpandableListView mExpandableListView;


    /**
     * 是否已经加载数据
     */
    private boolean mLoad = false;

    /**
     * {@link #mExpandableListView}当前选中的项
     */
    private int mSelGroup = -1;

    /**
     * 空的View
     * 网络加载View
     */
    private CustomView mCustomView;

    /**
     * 订单数据
     */
    private EntityProjectDetail.Content mContent;

    private View mView_button;

    /**
     * One click handler serves the back arrow, the complaint text and the cashier-record button;
     * clicks arrive at onNoDoubleClick.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_right:
                    // The two targets get mId under different keys ("key_project_id" here,
                    // "key_projectId" below), and each key must match the one its activity reads
                    // from the Intent.
                    intent.setClass(mActivity, ComplaintFeedbackActivity.class);
                    intent.putExtra("key_project_id", mId);
                    startActivity(intent);
                    break;
                case R.id.tv_button2:
                    intent.setClass(mActivity, CashierDecorationRecordActivity.class);
                    intent.putExtra("key_projectId", mId);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandablelistview);
        mId = getIntent().getLongExtra(KEY_ID, -100);
        // initView must run before the next two lines, because showLoadStateView and initData use
        // mCustomView and mPullToRefresh, which are assigned there.
        initView();
        mCustomView.showLoadStateView(1);
        initData();
    }

    private void initData() {
        // The -100 sentinel becomes a null Long, so the request carries no id rather than the
        // sentinel number.
        DecorationApi.getInstance().postDecorationDetail(mId == -100 ? null : Long.valueOf(mId), mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                // Every callback ends the refresh animation first, whether or not the request came
                // from a pull-down.
                mPullToRefresh.onRefreshComplete();
                //解析数据
                EntityProjectDetail entity = (EntityProjectDetail) responseObject;
                // A success with no entity or no content is handled like a failure: a toast if
                // data was shown before, state 3 if not.
                if (entity != null && entity.getContent() != null) {
                    mLoad = true;
                    mCustomView.showLoadStateView(0);
                    mPullToRefresh.setVisibility(View.VISIBLE);
                    mContent = entity.getContent();
                    if (mContent != null) {
                        List<EntityProjectItemModel> itemModelList = mContent.getItemModelList();
                        //增加套餐内容
                        // An empty stage list shows no groups.
                        List<EntityProjectItemModeLog> logList = itemModelList.size() > 0 ? itemModelList.get(0).getLogList() : null;
                        // The summary is inserted into the list returned by getLogList, so the
                        // adapter shows it as the first log of group 0.
                        if (logList != null) {
                            String content = "套餐：";
                            // Any type other than "688" is labelled "1288". For example, type
                            // "999" yields "套餐：1288，".
                            content += ("688".equals(mContent.getType()) ? "688" : "1288") + "，";
                            content += "城市：" + mContent.getCityName() + "，";
                            content += "小区：" + mContent.getZone() + "，";
                            content += "面积：" + mContent.getHouseArea() + "m²";
                            EntityProjectItemModeLog entityProjectItemModeLog = new EntityProjectItemModeLog();
                            entityProjectItemModeLog.setContent(content);
                            logList.add(0, entityProjectItemModeLog);
                        }
                        // A new adapter is built on every load from the whole content, with the
                        // item models as the groups.
                        mExpandableListView.setAdapter(new DecorationDetailAdapter2(mActivity, mContent, mContent.getItemModelList()));
                        // The loop keeps the last enabled index. With enabled flags false, true,
                        // true, false, mSelGroup ends as 2.
                        for (int i = 0; i < itemModelList.size(); i++) {
                            EntityProjectItemModel entityProjectItemModel = itemModelList.get(i);
                            if (entityProjectItemModel.getEnabled()) {
                                mSelGroup = i;
                            }
                        }
                        // If no group is enabled mSelGroup keeps its old value; -1 expands none.
                        if (mSelGroup >= 0) {
                            mExpandableListView.expandGroup(mSelGroup);
                        }
                    }
                } else {
                    // mLoad true means a list is already on screen, so it is kept and only a toast
                    // is shown.
                    if (mLoad) {
                        BdToastUtil.show("网络异常，请重试");
                    } else {
                        mCustomView.showLoadStateView(3);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Object responseObject) {
                mPullToRefresh.onRefreshComplete();
                if (mLoad) {
                    // The failure payload is cast to EntityBase to read the server message for the
                    // toast.
                    BdToastUtil.show(((EntityBase) responseObject).getMsg());
                } else {
                    mCustomView.showLoadStateView(3);
                }
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                if (mLoad) {
                    BdToastUtil.show("网络异常，请重试");
                } else {
                    mCustomView.showLoadStateView(3);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns from evaluation or cashier pay reload the detail; any other
        // request code, REQUEST_POSTPOST included, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EVALUATION:
                case REQUEST_CASHIER_PAY:
                    initData();
                    break;
            }
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("装修详情");
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("投诉反馈");
        tv_right.setVisibility(View.VISIBLE);

        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        mPullToRefresh = (PullToRefreshExpandableListView2) findViewById(R.id.pullToRefreshListView);
        // Only pull-from-start is enabled, which is why onPullUpToRefresh has an empty body.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefresh.setOnRefreshListener(this);
        mExpandableListView = mPullToRefresh.getRefreshableView();
        mExpandableListView.setDividerHeight(0);
        mExpandableListView.setGroupIndicator(null);
        // Works as an accordion. A tap with nothing open expands that group; a tap on the open
        // group collapses it and sets -1; a tap elsewhere collapses the old group and expands the
        // new one. For example, with mSelGroup 1, tapping 3 collapses 1, expands 3 and sets
        // mSelGroup to 3.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (mSelGroup == -1) {
                    mExpandableListView.expandGroup(groupPosition);
                    mSelGroup = groupPosition;
                } else if (mSelGroup == groupPosition) {
                    mExpandableListView.collapseGroup(mSelGroup);
                    mSelGroup = -1;
                } else {
                    mExpandableListView.collapseGroup(mSelGroup);
                    mExpandableListView.expandGroup(groupPosition);
                    mSelGroup = groupPosition;

                }
                // Scrolls the tapped group to 1 pixel below the top over 500 ms. Returning true
                // marks the click as handled, so the list does not also toggle the group itself.
                mExpandableListView.smoothScrollToPositionFromTop(groupPosition, 1, 500);
                return true;
            }
        });
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        tv_right.setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.tv_button2).setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        // A pull-down reloads the whole detail; there is no paging here.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {

    }

    @Override
    public void onLoadData() {
        mCustomView.showLoadStateView(1);
        initData();
    }
}
