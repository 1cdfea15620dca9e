/*
 * Shows the construction log for one requirement: a header with city, zone, area and project
 * image, and below it one of four stage fragments inside a pull-to-refresh scroll view. onCreate
 * reads the requirement id and the current step from the intent. initUI enables the stage buttons
 * up to that step and calls getData, and a successful header load calls switchState to show the
 * matching fragment. A stage button rewrites mSelStep and mShowStep, then switchCenter hides the
 * current fragment and adds or shows the chosen one. Pull gestures go to the visible fragment,
 * which reads mRequirementId and mSelStep from this activity and calls refreshComplete when its
 * request ends.
 */
package com.garsano.beenest.second.first.constructionlog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.a_util.model.EntityImageMode;
import com.garsano.beenest.second.first.api.FirstApi;
import com.garsano.beenest.second.first.decoratequestion.DecorateQuestionActivity;
import com.garsano.beenest.second.first.model.EntityConstructionLog;
import com.garsano.beenest.second.first.model.EntityConstructionLogRequirement;

/**
 * @ClassName: MContructionLogActivity
 * @Description: 施工日志
 */
public class MContructionLogActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Intent extra keys read in onCreate: requirement id, current stage name and message id.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_STEP = "key_step";           //跳转
    public static final String KEY_MESSAGE_ID = "key_message_id";
    private PullToRefreshScrollView mPullToRefreshScrollView;

    public static final int REQUEST_RELEASE = 3;
    public static int REQUEST_EDIT = 100;
    /**
     * 水电
     */
    public static final int TYPE_SHUIDIAN = 0;
    /**
     * 泥木
     */
    public static final int TYPE_NIMU = 1;
    /**
     * 涂料
     */
    public static final int TYPE_TULIAO = 2;
    /**
     * 安装
     */
    public static final int TYPE_ANZHUANG = 3;
    /**
     * 完成
     */
    public static final int TYPE_WANCHENG = 0;
    /**
     * Fragment currently shown in R.id.framelayout. switchCenter hides it before showing another,
     * and the refresh handlers treat null as no stage loaded yet.
     */
    private Fragment mCurFragment;
    private RadioButton mRadioButton1, mRadioButton2, mRadioButton3, mRadioButton4;
    private TextView mTv_name, mTv_square, mTv_city;
    public TextView mTv_title;
    private ImageView mIv_album;
    private boolean[] mArray_isOpen = {true, false, false};
    private EntityConstructionLogRequirement mRequirement;
    private String waterElecStartTime;
    private String mudWaterStartTime;
    private String paintStartTime;
    /**
     * Typed references that switchCenter sets when it yields a fragment of that class. The click
     * and refresh handlers call into them, so each stays null until its stage has been switched
     * to.
     */
    private ShuiDianFragment mShuiDianFragment;
    private NiMuFragment mNiMuFragment;
    private TuLiaoFragment mTuLiaoFragment;
    private AnZhuangFragment mAnZhuangFragment;
    public View view_head;
    public View mLine;
    /**
     * Stage name sent with each log request, e.g. "ProjectMudWood". It starts from the KEY_STEP
     * extra and is rewritten when a stage button is clicked.
     */
    public String mSelStep = "";
    /**
     * Index of the stage fragment to show, one of the TYPE_ constants. TYPE_WANCHENG shares the
     * value 0 with TYPE_SHUIDIAN, so a completed project opens on the first stage.
     */
    public int mShowStep = 0;
    public CustomView mCustomView;
    public Long mRequirementId;
    private int mMessageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constructionlog);
        // Missing numeric extras fall back to -1; getStringExtra gives null when KEY_STEP is
        // absent.
        mRequirementId = getIntent().getLongExtra(KEY_ID, -1);
        mMessageId = getIntent().getIntExtra(KEY_MESSAGE_ID, -1);
        mSelStep = getIntent().getStringExtra(KEY_STEP);
        // initUI must run after the extras are read, since the first request sends mSelStep and
        // mRequirementId.
        initUI();
    }

    /**
     * 改变进度提示灰色
     *
     * @return
     */
    private int conversionSelStep() {
        // Enables the button of the reached stage and every earlier one, leaves later ones
        // disabled, and maps the name to a fragment index. E.g. "ProjectCoating" enables buttons 1
        // to 3 and returns TYPE_TULIAO (2). An unrecognised name keeps the layout's enabled states
        // and returns 0.
        mShowStep = TYPE_WANCHENG;
        if (mSelStep.equals("ProjectHydropower")) {
            mShowStep = TYPE_WANCHENG;
            mRadioButton1.setEnabled(true);
            mRadioButton2.setEnabled(false);
            mRadioButton3.setEnabled(false);
            mRadioButton4.setEnabled(false);
        } else if (mSelStep.equals("ProjectMudWood")) {
            mRadioButton1.setEnabled(true);
            mRadioButton2.setEnabled(true);
            mRadioButton3.setEnabled(false);
            mRadioButton4.setEnabled(false);
            mShowStep = TYPE_NIMU;
        } else if (mSelStep.equals("ProjectCoating")) {
            mRadioButton1.setEnabled(true);
            mRadioButton2.setEnabled(true);
            mRadioButton3.setEnabled(true);
            mRadioButton4.setEnabled(false);
            mShowStep = TYPE_TULIAO;
        } else if (mSelStep.equals("ProjectInstall")) {
            mRadioButton1.setEnabled(true);
            mRadioButton2.setEnabled(true);
            mRadioButton3.setEnabled(true);
            mRadioButton4.setEnabled(true);
            mShowStep = TYPE_ANZHUANG;
        } else if (mSelStep.equals("ProjectCompleted")) {
            // Completed enables all four buttons like install, but the index stays 0, so the first
            // stage is shown.
            mRadioButton1.setEnabled(true);
            mRadioButton2.setEnabled(true);
            mRadioButton3.setEnabled(true);
            mRadioButton4.setEnabled(true);
            mShowStep = TYPE_WANCHENG;
        }
        return mShowStep;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initUI() {
        // BOTH mode allows pull-down (reload from the first page) and pull-up (next page); each
        // reaches this activity's OnRefreshListener2 methods.
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        mLine = findViewById(R.id.view_line);
        mCustomView = (CustomView) findViewById(R.id.customView);
        // State 1 is set before any request; getData replaces it with 0, 2 or 3 depending on the
        // outcome.
        mCustomView.showLoadStateView(1);

        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        // Hidden; its click case in mNoDoubleClickListener opens DecorateQuestionActivity.
        tv_right.setVisibility(View.GONE);
        tv_right.setText("全部问答");

        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_title.setText("日志详情");
        // initHerdView must run before the listeners below are set, because it looks up the album
        // image and radio buttons they attach to.
        initHerdView();

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        tv_right.setOnClickListener(mNoDoubleClickListener);
        mIv_album.setOnClickListener(mNoDoubleClickListener);
        mRadioButton1.setOnClickListener(mNoDoubleClickListener);
        mRadioButton2.setOnClickListener(mNoDoubleClickListener);
        mRadioButton3.setOnClickListener(mNoDoubleClickListener);
        mRadioButton4.setOnClickListener(mNoDoubleClickListener);

        // Must come after initHerdView, since it toggles the radio buttons found there.
        mShowStep = conversionSelStep();

        getData();
    }

    /**
     * Places a fragment's load-state view vertically: the top margin is half of the screen height
     * left under the header, minus the title height. E.g. a 1920 px display, a 600 px header and a
     * 100 px title give (1920 - 600) / 2 - 100 = 560. All three values are heights, whatever the
     * local names say, and getHeight returns 0 for a view not yet laid out. The cast requires the
     * view's parent to be a RelativeLayout.
     */
    public void setCustomViewMargin(CustomView customView) {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int voidWidth = view_head.getHeight();
        int titleWidth = mTv_title.getHeight();
        int displayWidth = wm.getDefaultDisplay().getHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) customView.getLayoutParams();
        params.topMargin = (displayWidth - voidWidth) / 2 - titleWidth;
        customView.setLayoutParams(params);
    }

    /**
     * One listener serves back, the questions link, the album image and the four stage buttons.
     * The album image has no case, so clicking it only hides mLine.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            // The divider is hidden on every click; the chosen fragment's isShowLine turns it back
            // on when that fragment already holds log rows.
            mLine.setVisibility(View.GONE);
            switch (v.getId()) {
                case R.id.radioButton1:
                    // Both fields are set before switching, because a fragment newly created by
                    // switchCenter requests data in onCreateView using mSelStep. Each button also
                    // unchecks the other three explicitly.
                    mShowStep = TYPE_SHUIDIAN;
                    mSelStep = "ProjectHydropower";
                    mRadioButton1.setChecked(true);
                    mRadioButton2.setChecked(false);
                    mRadioButton3.setChecked(false);
                    mRadioButton4.setChecked(false);
                    // The fragment field is set by switchCenter, so isShowLine
                    // is called only after the switch.
                    switchCenter(ShuiDianFragment.class);
                    mShuiDianFragment.isShowLine();
                    break;
                case R.id.radioButton2:
                    mShowStep = TYPE_NIMU;
                    mSelStep = "ProjectMudWood";
                    mRadioButton1.setChecked(false);
                    mRadioButton2.setChecked(true);
                    mRadioButton3.setChecked(false);
                    mRadioButton4.setChecked(false);
                    switchCenter(NiMuFragment.class);
                    mNiMuFragment.isShowLine();
                    break;
                case R.id.radioButton3:
                    mShowStep = TYPE_TULIAO;
                    mSelStep = "ProjectCoating";
                    mRadioButton1.setChecked(false);
                    mRadioButton2.setChecked(false);
                    mRadioButton3.setChecked(true);
                    mRadioButton4.setChecked(false);
                    switchCenter(TuLiaoFragment.class);
                    mTuLiaoFragment.isShowLine();
                    break;
                case R.id.radioButton4:
                    mSelStep = "ProjectInstall";
                    mShowStep = TYPE_ANZHUANG;
                    mRadioButton1.setChecked(false);
                    mRadioButton2.setChecked(false);
                    mRadioButton3.setChecked(false);
                    mRadioButton4.setChecked(true);
                    switchCenter(AnZhuangFragment.class);
                    mAnZhuangFragment.isShowLine();
                    break;
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_right://全部问答
                    startActivity(new Intent(MContructionLogActivity.this, DecorateQuestionActivity.class));
                    break;
            }
        }
    };


    /**
     * Runs after the header loads: checks the button for mShowStep and shows its fragment. Because
     * TYPE_WANCHENG equals TYPE_SHUIDIAN, a completed project lands in the first case; any other
     * value shows no fragment.
     */
    private void switchState() {
        switch (mShowStep) {
            case TYPE_SHUIDIAN:
                mRadioButton1.setChecked(true);
                switchCenter(ShuiDianFragment.class);
                break;
            case TYPE_NIMU:
                mRadioButton2.setChecked(true);
                switchCenter(NiMuFragment.class);
                break;
            case TYPE_TULIAO:
                mRadioButton3.setChecked(true);
                switchCenter(TuLiaoFragment.class);
                break;
            case TYPE_ANZHUANG:
                mRadioButton4.setChecked(true);
                switchCenter(AnZhuangFragment.class);
                break;
        }
    }

    /**
     * Finds the header and its child views. The header stays INVISIBLE until getData receives
     * content.
     */
    private void initHerdView() {
        view_head = this.findViewById(R.id.head);
        view_head.setVisibility(View.INVISIBLE);
        mIv_album = (ImageView) view_head.findViewById(R.id.iv_album);
        mTv_city = (TextView) view_head.findViewById(R.id.tv_city);
        mTv_name = (TextView) view_head.findViewById(R.id.tv_name);
        mTv_square = (TextView) view_head.findViewById(R.id.tv_square);
        mRadioButton1 = (RadioButton) view_head.findViewById(R.id.radioButton1);
        mRadioButton2 = (RadioButton) view_head.findViewById(R.id.radioButton2);
        mRadioButton3 = (RadioButton) view_head.findViewById(R.id.radioButton3);
        mRadioButton4 = (RadioButton) view_head.findViewById(R.id.radioButton4);
    }

    /**
     * 根据Fragment类切换内容
     *
     * @param clazz
     */
    public void switchCenter(Class<? extends Fragment> clazz) {
        // Reuses a fragment found under the tag clazz.getName(); otherwise it builds one by
        // reflection, which needs a public no-argument constructor. A reflection exception is only
        // printed.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment userFragment = fm.findFragmentByTag(clazz.getName());
        if (userFragment == null) {
            try {
                userFragment = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Keeps a typed reference per stage so the click and refresh handlers can reach
        // isShowLine, mPage and getData on it.
        if (userFragment instanceof ShuiDianFragment) {
            mShuiDianFragment = (ShuiDianFragment) userFragment;
        }
        if (userFragment instanceof NiMuFragment) {
            mNiMuFragment = (NiMuFragment) userFragment;
        }
        if (userFragment instanceof TuLiaoFragment) {
            mTuLiaoFragment = (TuLiaoFragment) userFragment;
        }
        if (userFragment instanceof AnZhuangFragment) {
            mAnZhuangFragment = (AnZhuangFragment) userFragment;
        }
        // Hiding rather than removing keeps each stage's view and loaded pages, so switching back
        // makes no new request.
        if (mCurFragment != null && mCurFragment != userFragment) {
            ft.hide(mCurFragment);
        }
        // The tag set on add is the one looked up above, so a fragment is added at most once and
        // only shown afterwards.
        if (!userFragment.isAdded()) { // 先判断是否被add过
            ft.add(R.id.framelayout, userFragment, clazz.getName()); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            ft.show(userFragment); // 隐藏当前的fragment，显示下一个
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, though the change is then lost if that state is restored.
        ft.commitAllowingStateLoss();
        mCurFragment = userFragment;
    }

    private void getData() {
        // Requests page 0 for the requirement and mSelStep with an empty last argument, only to
        // fill the header. Content present gives state 0 and switchState; content missing gives
        // state 2; a failure or network error gives state 3 and a toast. This method never calls
        // refreshComplete itself.
        FirstApi.getInstance().seeLogListDetails(this, 0, mRequirementId, mSelStep, "", new RequestCallBack() {
            @Override
            public void onSuccess(int i, Object object) {
                EntityConstructionLog entity = (EntityConstructionLog) object;
                if (entity != null && entity.getContent() != null) {
                    if (entity.getContent() != null) {
                        view_head.setVisibility(View.VISIBLE);
                        mTv_city.setText(entity.getContent().getCityName());
                        mTv_name.setText(entity.getContent().getZone());
                        // The area gets a square-metre suffix, e.g. a value of 120 is shown as
                        // "120㎡".
                        mTv_square.setText(entity.getContent().getHouseArea() + "㎡");
                        if (!StringUtils.isEmpty(entity.getContent().getProjectImg())) {
                            try {
                                // The project image field is JSON text parsed into
                                // EntityImageMode. Its file id is appended to IMAGE_URL_LOOKUP and
                                // loaded into the album view with the "_500_500" argument. Any
                                // exception here, like an empty field, falls back to the default
                                // background.
                                EntityImageMode entityO = JSON.parseObject(entity.getContent().getProjectImg(), EntityImageMode.class);
                                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + entityO.getFileId(), mIv_album, "_500_500", false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mIv_album.setImageResource(R.mipmap.bg_shigongrizhibeijing);
                            }
                        } else {
                            mIv_album.setImageResource(R.mipmap.bg_shigongrizhibeijing);
                        }
                    }
                    mCustomView.showLoadStateView(0);

                    view_head.setVisibility(View.VISIBLE);
                    // The stage fragment is created only after the header succeeds. After a
                    // failure no fragment is shown, so pull gestures end at once.
                    switchState();
                } else {
                    mCustomView.showLoadStateView(2);
                }
            }

            @Override
            public void onFailure(int i, Object object) {
                mCustomView.showLoadStateView(3);
                // object may be null here, and then the fixed network message is shown.
                EntityBase entity = (EntityBase) object;
                if (entity != null) {
                    BdToastUtil.show(entity.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
            }

            @Override
            public void onNetworkError() {
                mCustomView.showLoadStateView(3);
                BdToastUtil.show("网络异常");
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The header reload shares this refresh gesture with the fragment reload; completion is
        // signalled by the fragment callback, or at once while no stage fragment is shown.
        getData();
        // With no stage fragment, no callback would end the refresh, so it is ended here.
        if (mCurFragment == null) {
            refreshComplete();
            return;
        }
        switch (mShowStep) {
            case TYPE_SHUIDIAN:
                // Resetting mPage to 0 makes the fragment's getData clear its list and load the
                // first page again.
                mShuiDianFragment.mPage = 0;
                mShuiDianFragment.getData();
                break;
            case TYPE_NIMU:
                mNiMuFragment.mPage = 0;
                mNiMuFragment.getData();
                break;
            case TYPE_TULIAO:
                mTuLiaoFragment.mPage = 0;
                mTuLiaoFragment.getData();
                break;
            case TYPE_ANZHUANG:
                mAnZhuangFragment.mPage = 0;
                mAnZhuangFragment.getData();
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (mCurFragment == null) {
            refreshComplete();
            return;
        }
        switch (mShowStep) {
            case TYPE_SHUIDIAN:
                // mPage counts the pages already appended and mSumPage is the server's page count.
                // E.g. with mSumPage 3 and pages 0, 1 and 2 loaded, mPage is 3, so no request is
                // made and the pull ends.
                if (mShuiDianFragment.mPage >= mShuiDianFragment.mSumPage) {
                    BdToastUtil.show("已经是最后一页！");
                    refreshComplete();
                } else {
                    mShuiDianFragment.getData();
                }
                break;
            case TYPE_NIMU:
                if (mNiMuFragment.mPage >= mNiMuFragment.mSumPage) {
                    BdToastUtil.show("已经是最后一页！");
                    refreshComplete();
                } else {
                    mNiMuFragment.getData();
                }
                break;
            case TYPE_TULIAO:
                if (mTuLiaoFragment.mPage >= mTuLiaoFragment.mSumPage) {
                    BdToastUtil.show("已经是最后一页！");
                    refreshComplete();
                } else {
                    mTuLiaoFragment.getData();
                }
                break;
            case TYPE_ANZHUANG:
                if (mAnZhuangFragment.mPage >= mAnZhuangFragment.mSumPage) {
                    BdToastUtil.show("已经是最后一页！");
                    refreshComplete();
                } else {
                    mAnZhuangFragment.getData();
                }
                break;
        }
    }

    /**
     * Ends the pull animation. The fragments call it after each request, and the refresh handlers
     * call it when nothing is fetched.
     */
    public void refreshComplete() {
        mPullToRefreshScrollView.onRefreshComplete();
    }
}
