/*
 * Shows one designer's profile as a header above a list of that designer's cases. The designer is
 * chosen by the long KEY_ID extra. initData fetches the detail once, fills the header views and
 * appends the cases to the list the adapter shows. The follow checkbox starts a login when no user
 * id is stored. When a user id exists, each change to the box sends a request through
 * focusDesigner. A successful request sets mResultChanged, and finish then returns RESULT_OK to
 * the caller.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.second.adapter.DesignerDetailAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityCase;
import com.garsano.beenest.second.second.model.EntityDesignStyle;
import com.garsano.beenest.second.second.model.EntityDesigner;
import com.garsano.beenest.second.second.model.EntityDesignerDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 设计师详情页
 */
public class DesignerDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Intent extra key under which callers put the designer id as a long.
     */
    public static final String KEY_ID = "key_id";
    /**
     * Becomes -1 when the extra is missing, and is still sent in the requests as it is.
     */
    private long mDesignerId;
    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private CustomView mCustomView;

    private ImageView mCiv_head;
    private TextView mTv_year;
    private TextView mTv_name;
    private CheckBox mCb_focus;
    private TextView mTv_style;
    private TextView mTv_content;
    private TextView mTv_peoNum;

    private DesignerDetailAdapter mAdapter;
    /**
     * Kept so that focusDesigner can check the detail has loaded and can update the stored concern
     * value after a request succeeds.
     */
    private EntityDesignerDetail mEntity1;
    private List<EntityCase> mCasesList = new ArrayList<EntityCase>();
    /**
     * Only a successful focus request sets this; finish reads it to choose the result.
     */
    public boolean mResultChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom2);
        mDesignerId = getIntent().getLongExtra(KEY_ID ,-1);

        initView();
        initData();
    }

    private void initData() {
        SecondApi.getInstance().postDesignerDetail(mDesignerId,mActivity, new RequestCallBack() {

            @Override
            public void onSuccess(int httpCode, Object entity) {
                // initView hides the list, so the header and the cases first appear after a
                // successful load.
                mListView.setVisibility(View.VISIBLE);
                mCustomView.showLoadStateView(0);
                mEntity1 = (EntityDesignerDetail)entity;
                if (mEntity1 != null && mEntity1.getContent() != null && mEntity1.getContent().getDesigner() != null){
                    EntityDesignerDetail.Content content = mEntity1.getContent();
                    EntityDesigner entityDesigner = mEntity1.getContent().getDesigner();

                    //设置头像
                    ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP + entityDesigner.getIcon(), mCiv_head,false);
                    mTv_year.setText(entityDesigner.getWorkingLife() + "年");
                    mTv_name.setText(entityDesigner.getName());
                    mCb_focus.setChecked(entityDesigner.getConcern() == 1);
                    List<EntityDesignStyle> designStyleList = content.getDesignStyleList();
                    String style = "";
                    // Style names are joined with no separator, so "A" and "B" give "AB". An empty
                    // or null list hides the style view.
                    if (designStyleList != null && designStyleList.size() > 0) {
                        mTv_style.setVisibility(View.VISIBLE);
                        for (EntityDesignStyle item : designStyleList) {
                            style += item.getName();
                        }
                        mTv_style.setText(style);
                    } else {
                        mTv_style.setVisibility(View.GONE);
                    }
                    mTv_content.setText(entityDesigner.getDesignIdea());
                    mTv_peoNum.setText( entityDesigner.getReservationNumber() +"人已预约");

                    // Cases are appended, not replaced, so the list grows by the answer's cases
                    // each time this runs.
                    mCasesList.addAll(content.getCasesList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int httpCode, Object entity) {
                // On failure the list stays hidden and only the load-state view changes.
                mCustomView.showLoadStateView(3);
            }

            @Override
            public void onNetworkError() {
                mCustomView.showLoadStateView(3);
            }
        });
    }

    @Override
    public void finish() {
        // RESULT_OK is set only when a focus request succeeded. Otherwise the platform's default
        // result, RESULT_CANCELED, is returned.
        if (mResultChanged){
            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    /**
     * Sends nothing until the detail has loaded. On success it stores, as the designer's concern,
     * the same value it sent, which is isCheck ? 0 : 1. Failures and network errors do nothing, so
     * the checkbox keeps the state the user gave it.
     */
    private void focusDesigner(final boolean isCheck){
        if (mEntity1 != null && mEntity1.getContent() != null && mEntity1.getContent().getDesigner() != null){
            SecondApi.getInstance().postFocusDesigner(mDesignerId, isCheck? 0 : 1, mActivity, new RequestCallBack() {

                @Override
                public void onSuccess(int httpCode, Object entity) {
                mEntity1.getContent().getDesigner().setConcern(isCheck? 0 : 1);
                    mResultChanged = true;
                }

                @Override
                public void onFailure(int httpCode, Object entity) {
                }

                @Override
                public void onNetworkError() {
                }
            });
        }
    }

    private void initView() {
        findViewById(R.id.title_layout).setBackgroundResource(R.drawable.transparent_background);
        ((ImageView)(findViewById(R.id.img_back))).setImageResource(R.drawable.nav_back2);
        mTv_peoNum = (TextView) findViewById(R.id.tv_peoNum);

        mCustomView = (CustomView) findViewById(R.id.customView);
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // DISABLED turns off both pull gestures, so the refresh callbacks below are not reached
        // through the list.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setVisibility(View.GONE);

        //初始化头部信息
        View view_head = LayoutInflater.from(mActivity).inflate(R.layout.view_head_designerinfo,null);
        mCiv_head = (ImageView) view_head.findViewById(R.id.civ_head);
        mTv_year = (TextView) view_head.findViewById(R.id.tv_year);
        mTv_name = (TextView) view_head.findViewById(R.id.tv_name);
        mCb_focus = (CheckBox) view_head.findViewById(R.id.cb_focus);
        mTv_style = (TextView) view_head.findViewById(R.id.tv_style);
        mTv_content = (TextView) view_head.findViewById(R.id.tv_content);
        // Runs along with the checked-change listener. With no user id, it unchecks the box and
        // opens login. The change that follows sends nothing, because that listener first checks
        // for a user id.
        mCb_focus.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                //未登录就去登录
                if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))){
                    mCb_focus.setChecked(false);
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivityForResult(intent, REQUEST_LOGIN);//跳转到登录页面
                }
            }
        });
        mCb_focus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Without a stored user id, changes to the box send no request and do not change
                // its text.
                if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
                    //已登录就关注
                    mCb_focus.setText(isChecked ? "已关注" : "+ 关注");
                    focusDesigner(isChecked);
                }
            }
        });

        //设置头部信息
        mListView.addHeaderView(view_head);
        //设置数据
        mAdapter = new DesignerDetailAdapter(mActivity,mCasesList);
        mListView.setAdapter(mAdapter);
        mPullToRefresh.setVisibility(View.VISIBLE);

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.btn_demand).setOnClickListener(mNoDoubleClickListener);
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            Intent i = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.btn_demand:
                    startActivity(i.setClass(mActivity, PostDemandActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Request code for the login screen, matched again in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case REQUEST_LOGIN:
                    // Login unchecked the box earlier, so checking it here fires the change
                    // listener. Now that a user id exists, that listener sends the follow request.
                    mCb_focus.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only reachable by a direct call, since the pull modes are disabled. It reloads the
        // detail and appends the cases again.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
