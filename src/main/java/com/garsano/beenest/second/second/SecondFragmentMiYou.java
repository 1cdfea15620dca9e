/*
 * Shows the 蜜友 screen. On create it checks whether a user id is stored, then builds one of two
 * lists: a pull-to-refresh income list with header actions for a logged-in user, or a fixed
 * privilege list with a login button for a guest. For logged-in users, initData posts the
 * honey-list request, caches the response in the static mEntityMiYou and calls refreshView.
 * refreshView fills the income total, pie chart, red-packet marker and commission adapter from
 * that response. Header taps go through one NoDoubleClickListener to other activities or the share
 * dialog, and onActivityResult continues the camera-permission, scan, red-packet and login flows;
 * static helpers build bottom share dialogs and copy a URL to the clipboard.
 */
package com.garsano.beenest.second.second;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.permission.PermissionsActivity;
import com.garsano.beenest.general.permission.PermissionsChecker;
import com.garsano.beenest.general.umeng.UMengShareUtil;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.PieChart;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.second.adapter.MiyouCommissionAdapter;
import com.garsano.beenest.second.second.adapter.MiyouPrivilegeAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityMiYou;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Description:我直接接触的人 --->如：客户，蜜友等
 */

public class SecondFragmentMiYou extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2<ListView>,CustomView.OnLoadStateLinstener
{
    /**
     * Sent as the "tag" extra when LoginActivity is started from the guest login button.
     */
    public static String TAG = SecondFragmentMiYou.class.getSimpleName();
    /**
     * Request codes 0 to 3 share one onActivityResult that branches on requestCode alone, so each
     * value must stay distinct.
     */
    public static final int REQUEST_CAMERA_PERMISSIONS_CODE = 0;
    public static final int SCANNIN_GREQUEST_CODE = 1;
    public static final int PACKAGE_LIST_IS_READ = 2;//离开红包列表后的返回
    public static final int LOGIN_SUCCESS_REQUEST_CODE = 3;//登录成功后的返回

    /**
     * Root view stored after onCreateView wires it, so initViews can be rerun on the same views
     * after a successful login.
     */
    private ViewGroup container;
    private CustomView mCustomView;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private MiyouCommissionAdapter mMiyouCommissionAdapter;

    private PieChart pie;
    private LinearLayout mLayoutPieInstructions;

    private TextView mTvTotalIncome;
    private TextView mTvTotalIncomeMark;
    private TextView mTvTotalIncomeYuan;

    private View mViewPageFlag;//红包提示标记

    private LinearLayout mLayoutCommonMiyou;//普通蜜友布局视图
    private LinearLayout MLayoutYiJiMiyou;//一级蜜友布局视图
    private TextView mTvYiJiMiyouTotalIncome;
    private TextView mTvYiJiTotalIncomeYuan;
    private TextView mTvYiJiTotalIncomeMark;

    private TextView mTvNoMiYouTip;//没有蜜友时的提示

    private ListView mListViewUnLogin;//未登录,不是蜜友显示的ListView
    private PullToRefreshListView mPullToRefreshListViewUnLogin;
    /**
     * Last honey-list response. It is static, so it outlives this fragment instance and is the
     * value getBalance and setBalance read and write. A non-null value also means cached data
     * exists, which keeps the loading and error state views from covering the list on later
     * refreshes.
     */
    private static EntityMiYou mEntityMiYou;

    /**
     * Returns the cached balance, or a new zero BigDecimal when no response, content or balance is
     * cached yet, so callers never receive null.
     */
    public static BigDecimal getBalance()
    {
        if (mEntityMiYou != null && mEntityMiYou.getContent() != null && mEntityMiYou.getContent().getBalance() != null){
            return mEntityMiYou.getContent().getBalance();
        }
        return new BigDecimal(BigInteger.ZERO);
    }

    /**
     * Writes the balance into the cached content in place; when nothing is cached the call does
     * nothing and the value is dropped. The next successful initData replaces the whole entity, so
     * this value lasts only until then.
     */
    public static void setBalance(BigDecimal mBigDecimal)
    {
        if(mEntityMiYou != null && mEntityMiYou.getContent() != null) {
            mEntityMiYou.getContent().setBalance(mBigDecimal);
        }
    }

    /**
     * Inflates without a parent, so the root gets no layout params from container; views are wired
     * by initViews before the root is kept in the container field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_second_miyou_layout, null);
        initViews(rootView);
        this.container = rootView;
        return rootView;
    }

    /***********************************饼状图相关*******************************************/

    private String[] colors = {"#ff9228","#30e1ce"};

    /**
     * Wires the title bar, then picks one of two lists by whether UserConfig holds a non-empty
     * user id. Only the logged-in branch looks up the pie and income views and starts initData, so
     * those fields stay null for a guest and refreshView must not run before that branch has.
     */
    private void initViews(ViewGroup container) {
        //顶部导航栏
        container.findViewById(R.id.img_back).setVisibility(View.GONE);
        ((TextView) container.findViewById(R.id.tv_title)).setText("蜜友");
        mCustomView = (CustomView)container.findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        // Drawables given to setCompoundDrawables need explicit bounds; without setBounds the scan
        // icon would draw with zero size.
        Drawable drawable= getResources().getDrawable(R.drawable.btn_saoyisao_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) container.findViewById(R.id.tv_left)).setVisibility(View.VISIBLE);
        ((TextView) container.findViewById(R.id.tv_left)).setCompoundDrawables(null,null,drawable,null);
        ((TextView) container.findViewById(R.id.tv_left)).setOnClickListener(mNoDoubleClickListener);
        ((TextView) container.findViewById(R.id.tv_right)).setTextColor(getResources().getColor(R.color.gray_333));
        ((TextView) container.findViewById(R.id.tv_right)).setText("帮助");
        ((TextView) container.findViewById(R.id.tv_right)).setOnClickListener(mNoDoubleClickListener);
        mPullToRefreshListView = (PullToRefreshListView)container.findViewById(R.id.pullToRefreshListView);
        // Only pulling from the top is enabled, so a reload comes through onPullDownToRefresh and
        // never through onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setId(R.id.id_stickynavlayout_innerscrollview);//供StickyNavLayout识别的内层滚动视图

        mPullToRefreshListViewUnLogin = (PullToRefreshListView)container.findViewById(R.id.pullToRefreshListView_unLogin);
        // The guest list cannot be pulled; its content is fixed by the header, footer and
        // MiyouPrivilegeAdapter.
        mPullToRefreshListViewUnLogin.setMode(PullToRefreshBase.Mode.DISABLED);
        mListViewUnLogin = mPullToRefreshListViewUnLogin.getRefreshableView();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each branch sets the visibility of both lists, so rerunning this method after login
        // hides the guest list and shows the income list.
        if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {//登录了
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            mPullToRefreshListViewUnLogin.setVisibility(View.GONE);
            ((TextView) container.findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
            //头部视图
            View mHeaderContainer = inflater.inflate(R.layout.head_miyou_list_logined, null);
            mHeaderContainer.findViewById(R.id.tv_miPackage).setOnClickListener(mNoDoubleClickListener);
            mHeaderContainer.findViewById(R.id.tv_revenueRanking).setOnClickListener(mNoDoubleClickListener);
            mHeaderContainer.findViewById(R.id.tv_myQRCode).setOnClickListener(mNoDoubleClickListener);
            mHeaderContainer.findViewById(R.id.tv_share).setOnClickListener(mNoDoubleClickListener);
            mHeaderContainer.findViewById(R.id.btn_withdrawals).setOnClickListener(mNoDoubleClickListener);
            mListView.addHeaderView(mHeaderContainer);
            mListView.setDividerHeight(0);
            mListView.setBackgroundColor(getResources().getColor(R.color.white));
            //pie
            pie = (PieChart)container.findViewById(R.id.pie);
            pie.setOnClickListener(mNoDoubleClickListener);
            mLayoutPieInstructions = (LinearLayout) container.findViewById(R.id.layout_pie_instructions);
            mTvTotalIncome = (TextView) container.findViewById(R.id.tv_totalincome);
            mTvTotalIncomeMark = (TextView) container.findViewById(R.id.tv_income_mark);
            mTvTotalIncomeYuan = (TextView) container.findViewById(R.id.tv_income_yuan);
            mTvYiJiMiyouTotalIncome = (TextView) container.findViewById(R.id.tv_yiji_totalincome);
            mTvYiJiTotalIncomeYuan = (TextView) container.findViewById(R.id.tv_yiji_income_yuan);
            mTvYiJiTotalIncomeMark = (TextView) container.findViewById(R.id.tv_yiji_income_mark);
            MLayoutYiJiMiyou = (LinearLayout) container.findViewById(R.id.layout_yiji_miyou);
            mLayoutCommonMiyou = (LinearLayout) container.findViewById(R.id.layout_common_miyou);
            mViewPageFlag =  container.findViewById(R.id.view_page_flag);
            mTvNoMiYouTip = (TextView) container.findViewById(R.id.tv_nomiyou_tip);
            // initData starts only here, after every view that refreshView touches has been looked
            // up.
            initData();
        }else{//未登录
            mPullToRefreshListView.setVisibility(View.GONE);
            mPullToRefreshListViewUnLogin.setVisibility(View.VISIBLE);

            mCustomView.showLoadStateView(0);//隐藏加载时的状态视图

            ((TextView) container.findViewById(R.id.tv_left)).setVisibility(View.INVISIBLE);

            View mHeaderContainer = inflater.inflate(R.layout.head_miyou_list_unlogined, null);
            mListViewUnLogin.addHeaderView(mHeaderContainer);

            View mfootView = inflater.inflate(R.layout.foot_miyou_list_unlogined, null);
            mListViewUnLogin.addFooterView(mfootView);

            mListViewUnLogin.setAdapter(new MiyouPrivilegeAdapter(getContext()));

            mListViewUnLogin.setDividerHeight(0);
            mListViewUnLogin.setBackgroundColor(getResources().getColor(R.color.white));
            // The login button exists only in the guest header; its click starts LoginActivity for
            // LOGIN_SUCCESS_REQUEST_CODE.
            mHeaderContainer.findViewById(R.id.btn_login).setOnClickListener(mNoDoubleClickListener);
        }
    }

    /**
     * Posts the honey-list request and handles its three outcomes. Every outcome stops the
     * pull-to-refresh indicator. The load-state view changes only while no response is cached, so
     * a failed refresh over existing data leaves the old list visible and only shows a toast.
     */
    private void initData() {
       // State 1 is shown only on a first load; later refreshes keep the current content on
       // screen.
       if(mEntityMiYou == null){
           mCustomView.showLoadStateView(1);
       }
        SecondApi.getInstance().postHoneyList(MyApplication.getInstance(), new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object json) {
                mPullToRefreshListView.onRefreshComplete();
                if(null!=json){
                    // The callback hands over a plain Object; a non-null json is cast to
                    // EntityMiYou and replaces the cached entity before the view is redrawn.
                    mEntityMiYou = (EntityMiYou) json;
                    // The id is stored as a string through concatenation; the QR-code, share and
                    // help URLs read it back from UserConfig rather than from the entity.
                    UserConfig.getInstance().setMiYouId(mEntityMiYou.getContent().getId()+"",mActivity);//保持最新
                    refreshView();
                }else if(mEntityMiYou == null){
                    mCustomView.showLoadStateView(2);
                }
            }

            @Override
            public void onFailure(int statusCode, Object json) {
                mPullToRefreshListView.onRefreshComplete();
                if(mEntityMiYou == null){
                    mCustomView.showLoadStateView(3);
                }
                // A non-null failure body is cast to EntityBase so its server message can be
                // shown.
                if(json!=null){
                    BdToastUtil.show(((EntityBase)json).getMsg());
                }
            }

            @Override
            public void onNetworkError() {
                mPullToRefreshListView.onRefreshComplete();
                if(mEntityMiYou == null){
                    mCustomView.showLoadStateView(3);
                }
                BdToastUtil.show("网络异常");
            }
        });
    }

    /**
     * Redraws everything from mEntityMiYou, so it needs a cached entity with content. The adapter
     * is created and attached on the first call only; later calls reuse it and just replace its
     * type and data.
     */
    private void refreshView() {
        mCustomView.showLoadStateView(0);
        if(mMiyouCommissionAdapter == null){
            mMiyouCommissionAdapter = new MiyouCommissionAdapter(getActivity());
            mListView.setAdapter(mMiyouCommissionAdapter);
        }

        // Any type other than "common" takes the else branch, which hides the pie and its legend
        // and uses the second set of income views.
        if(mEntityMiYou.getContent().getType().equals("common")){
            mLayoutCommonMiyou.setVisibility(View.VISIBLE);
            MLayoutYiJiMiyou.setVisibility(View.GONE);
            // compareTo ignores scale, so 0 and 0.00 both count as zero and the pie gets null
            // data. Otherwise its two slices are firstTotal and secondTotal as floats, colored
            // from colors in order.
            if(mEntityMiYou.getContent().getTotalIncome().compareTo(BigDecimal.ZERO) == 0 ){
                pie.initSrc(null,colors);
            }else{
                pie.initSrc(new float[]{mEntityMiYou.getContent().getFirstTotal().floatValue(), mEntityMiYou.getContent().getSecondTotal().floatValue()}, colors);
            }

            // Totals under 10000 are shown in full, narrowed to 70% width. From 10000 up they are
            // shown in units of ten thousand with a 万 suffix, and the Yuan view is shown while the
            // Mark view is hidden.
            BigDecimal temp = new BigDecimal(10000);
            if(mEntityMiYou.getContent().getTotalIncome().compareTo(temp)<0){
                SpannableString spannableString = new SpannableString(mEntityMiYou.getContent().getTotalIncome().toString());
                spannableString.setSpan(new ScaleXSpan(0.7f), 0,mEntityMiYou.getContent().getTotalIncome().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTotalIncome.setText(spannableString);
            }else{
                mTvTotalIncomeYuan.setVisibility(View.VISIBLE);
                mTvTotalIncomeMark.setVisibility(View.GONE);
                // divide uses scale 2 and rounding mode 4, which is BigDecimal.ROUND_HALF_UP. For
                // example, 123456.78 / 10000 = 12.345678, which rounds to 12.35 and gives
                // "12.35万".
                String s = mEntityMiYou.getContent().getTotalIncome().divide(temp,2,4).toString()+"万";
                SpannableString spannableString = new SpannableString(s);
                // The narrowing span covers every char but the last, and the 0.8 size span covers
                // only the final 万; for "12.35万" (length 6) that is indices 0 to 5 and 5 to 6.
                spannableString.setSpan(new ScaleXSpan(0.7f), 0,s.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), s.length()-1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTotalIncome.setText(spannableString);
            }
        }else{//一级蜜友
            mLayoutCommonMiyou.setVisibility(View.GONE);
            MLayoutYiJiMiyou.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the pie's space in the layout, while the legend is removed from it
            // with GONE.
            pie.setVisibility(View.INVISIBLE);
            mLayoutPieInstructions.setVisibility(View.GONE);
            BigDecimal temp = new BigDecimal(10000);
            // Uses the same threshold and format as the common branch but writes to the mTvYiJi
            // views: 9999.99 prints as is, and 10000 becomes "1.00万" because the quotient keeps
            // scale 2.
            if(mEntityMiYou.getContent().getTotalIncome().compareTo(new BigDecimal(10000))<0){
                SpannableString spannableString = new SpannableString(mEntityMiYou.getContent().getTotalIncome().toString());
                spannableString.setSpan(new ScaleXSpan(0.7f), 0,mEntityMiYou.getContent().getTotalIncome().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvYiJiMiyouTotalIncome.setText(spannableString);
            }else{
                mTvYiJiTotalIncomeYuan.setVisibility(View.VISIBLE);
                mTvYiJiTotalIncomeMark.setVisibility(View.GONE);
                String s =  mEntityMiYou.getContent().getTotalIncome().divide(temp,2,4).toString()+"万";
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new ScaleXSpan(0.7f), 0,s.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), s.length()-1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvYiJiMiyouTotalIncome.setText(spannableString);
            }
        }

        // The red-packet marker is shown when there is a new package, and hidden otherwise.
        if(mEntityMiYou.getContent().isNewPackage()){
            mViewPageFlag.setVisibility(View.VISIBLE);
        }else{
            mViewPageFlag.setVisibility(View.GONE);
        }

        // Type and data are both set before notifyDataSetChanged, so the redrawn rows see the new
        // type and the new list together.
        mMiyouCommissionAdapter.setType(mEntityMiYou.getContent().getType());
        mMiyouCommissionAdapter.setData(mEntityMiYou.getContent().getIncomeList());
        // A null or empty income list shows the no-miyou tip; the adapter still receives the list
        // as it is, null included.
        if(mEntityMiYou.getContent().getIncomeList()!=null && mEntityMiYou.getContent().getIncomeList().size() > 0){
            mTvNoMiYouTip.setVisibility(View.GONE);
        }else{
            mTvNoMiYouTip.setVisibility(View.VISIBLE);
        }
        mMiyouCommissionAdapter.notifyDataSetChanged();
    }

    /**
     * Fired by pulling the logged-in list down. It reruns the same request, and its callbacks end
     * the refresh animation.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }

    /**
     * Left empty because the list mode allows only a pull from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * One listener serves every clickable view in both layouts and dispatches by view id. Each
     * case fills the single Intent created at the top of onClick.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()){
                case R.id.tv_left:
                    // The camera permission is checked before scanning. If it is missing,
                    // PermissionsActivity is started, and onActivityResult with
                    // REQUEST_CAMERA_PERMISSIONS_CODE picks the flow back up.
                    PermissionsChecker mPermissionsChecker = new PermissionsChecker(mActivity);
                    String[] PERMISSIONS={Manifest.permission.CAMERA};
                    if(mPermissionsChecker.lacksPermissions(PERMISSIONS)){
                        PermissionsActivity.startActivityForResult(mActivity,REQUEST_CAMERA_PERMISSIONS_CODE,PERMISSIONS);
                    }else{
                        intent.setClass(mActivity, MipcaCaptureActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses a capture activity already in the task
                        // and finishes any activities above it, instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    }
                    break;
                case R.id.pie://交易明细
                    intent.setClass(mActivity, MakeMoneyRecordListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_withdrawals://提现
                    // Withdrawal opens only once a balance is cached; otherwise the tap does
                    // nothing.
                    if(mEntityMiYou != null && mEntityMiYou.getContent() != null && mEntityMiYou.getContent().getBalance()!=null){
                        intent.setClass(mActivity, WithdrawalsActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_miPackage://蜜友红包
                    intent.setClass(mActivity, MiyouPackageListActivity.class);
                    // Started through the activity, so the result goes to the hosting activity's
                    // onActivityResult. It reaches the PACKAGE_LIST_IS_READ case here only if that
                    // activity passes it on.
                    mActivity.startActivityForResult(intent, PACKAGE_LIST_IS_READ);
                    break;
                case R.id.tv_revenueRanking://收益排行榜
                    intent.setClass(mActivity, RevenueRankingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_myQRCode://我的二维码
                    // Builds the URL as base?mobile=<phone>&shareHoneyId=<id> from the cached
                    // QR-code URL and the stored phone and id; umengShare builds the same URL.
                    // Without a cached URL only a toast is shown.
                    if(mEntityMiYou != null && !StringUtils.isEmpty(mEntityMiYou.getContent().getQRcodeUrl())){
                        StringBuffer sb = new StringBuffer(mEntityMiYou.getContent().getQRcodeUrl());
                        sb.append("?").append("mobile=").append(UserConfig.getInstance().getUserPhone(mActivity)).append("&shareHoneyId=").append(UserConfig.getInstance().getMiYouId(MyApplication.getInstance()));
                        intent.setClass(mActivity, MyQRCodeActivity.class);
                        intent.putExtra("key_url", sb.toString());
                        startActivity(intent);
                    }else {
                        BdToastUtil.show("数据异常，请刷新！");
                    }
                    break;
                case R.id.tv_share://分享
                    umengShare();
                    break;
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with LOGIN_SUCCESS_REQUEST_CODE.
                case R.id.btn_login:
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("tag",TAG);
                    startActivityForResult(intent, LOGIN_SUCCESS_REQUEST_CODE);
                    break;
                case R.id.tv_right:
                    // The help page opens in WebActivity, with a honeyId query parameter, only
                    // when a help URL is cached; otherwise the tap is ignored.
                    if(mEntityMiYou != null && !StringUtils.isEmpty(mEntityMiYou.getContent().getHelpUrl())){
                        intent.setClass(getActivity(), WebActivity.class);
                        intent.putExtra("web_title","蜜友特权");
                        StringBuffer sb = new StringBuffer();
                        sb.append(mEntityMiYou.getContent().getHelpUrl()).append("?honeyId=").append(UserConfig.getInstance().getMiYouId(MyApplication.getInstance()));
                        intent.putExtra("web_url",sb.toString());
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles results for all four request codes. The permission case is checked for any result
     * code and starts the scanner unless that code is 1. Every other case runs only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == REQUEST_CAMERA_PERMISSIONS_CODE){
            if(resultCode == 1){
                BdToastUtil.show("缺少主要权限, 无法运行");
            }else{
                Intent intent = new Intent();
                intent.setClass(mActivity, MipcaCaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SCANNIN_GREQUEST_CODE:
                    // The scanner returns its text under "result"; a non-empty value is opened as
                    // a URL in WebActivity.
                    Bundle bundle = data.getExtras();
                    String url = bundle.getString("result");//扫描得到的URL
                    if(!StringUtils.isEmpty(url)){
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebActivity.class);
                        intent.putExtra("web_url",url);
                        startActivity(intent);
                    }
                    break;
                case PACKAGE_LIST_IS_READ:
                    // A refresh runs only when the red-packet list reports that it was read.
                    // Fetching the data again then updates the new-package marker.
                    boolean isRead = data.getBooleanExtra(MiyouPackageListActivity.KEY_IS_READ, false);
                    if(isRead){
                        initData();
                    }
                    break;
                case LOGIN_SUCCESS_REQUEST_CODE:
                    Log.w("test","LOGIN_SUCCESS_REQUEST_CODE");
                    // Rebuilds the screen on the stored root. With a user id now saved, initViews
                    // takes the logged-in branch and starts loading.
                    initViews(container);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Callback of the listener registered on mCustomView in initViews; it reruns initData.
     */
    @Override
    public void onLoadData() {
        initData();
    }

    /**
     * Shares the same QR URL as the my-QR-code button, with a fixed title, text and image
     * resource; imageType 2 is passed through to the dialog unchanged.
     */
    private void umengShare() {
        if(mEntityMiYou != null && !StringUtils.isEmpty(mEntityMiYou.getContent().getQRcodeUrl())){
            StringBuffer sb = new StringBuffer(mEntityMiYou.getContent().getQRcodeUrl());
            sb.append("?").append("mobile=").append(UserConfig.getInstance().getUserPhone(mActivity)).append("&shareHoneyId=").append(UserConfig.getInstance().getMiYouId(MyApplication.getInstance()));

            String shareTitle = "5000元红包推荐给你，你领了吗？";
            String shareContent = "花已盛开，共享未来";
            Integer imageType = 2;
            Integer shareImage = R.mipmap.ic_miyou_package_share;
            showUMengShareDialog(mActivity,shareTitle,shareContent,imageType,shareImage,sb.toString());
        }else {
            BdToastUtil.show("数据异常，请刷新！");
        }
    }

    /*
    ------------------蜜友--------------------
    */
    public static void showUMengShareDialog(final Activity mActivity,final String shareTitle,
                                            final String shareContent,final Integer imageType,final Object shareImage, final String shareUrl) {
        // Each share target gets its own listener, which first dismisses the dialog and then
        // shares the same title, content, image and URL. The targets are the SHARE_MEDIA values
        // WEIXIN, WEIXIN_CIRCLE, QQ and QZONE, and the last listener copies the URL instead.
        final NoDoubleClickListener listenerWeChat = new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                UMengShareUtil.getInstance().share(shareTitle,shareContent,imageType,shareImage,shareUrl, SHARE_MEDIA.WEIXIN,mActivity,null);
            }
        };
        final NoDoubleClickListener listenerWXCircle = new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                UMengShareUtil.getInstance().share(shareTitle,shareContent,imageType,shareImage,shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE,mActivity,null);

            }
        };

        // Passed as null in the Sina slot, so the dialog gets no listener for that target.
        final NoDoubleClickListener listenerSina = null;
        final NoDoubleClickListener listenerQQ =  new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                UMengShareUtil.getInstance().share(shareTitle,shareContent,imageType,shareImage,shareUrl, SHARE_MEDIA.QQ,mActivity,null);
            }
        };

        final NoDoubleClickListener listenerQQZone =  new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                UMengShareUtil.getInstance().share(shareTitle,shareContent,imageType,shareImage,shareUrl, SHARE_MEDIA.QZONE,mActivity,null);
            }
        };
        final NoDoubleClickListener listenerCopyURL = new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                copyURL(mActivity,shareUrl);
            }
        };
        // The six listeners are passed by position, so their order must match the dialog method's
        // parameter list.
        BdDialogUtil.showShareDialogBottom(mActivity, listenerWeChat, listenerWXCircle, listenerSina,listenerQQ,listenerQQZone,listenerCopyURL);
    }

    /*
    * -----------------帮助---------------------
    * */
    public static void showHelpUMengShareDialog(final Activity mActivity,final String shareTitle,
                                            final String shareContent,final Integer imageType,final Object shareImage, final String shareUrl) {
        // Help variant: it builds only the two WEIXIN listeners and calls the three-listener
        // showShareDialogBottom overload, again with null in the Sina slot.
        final NoDoubleClickListener listenerWeChat = new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                UMengShareUtil.getInstance().share(shareTitle,shareContent,imageType,shareImage,shareUrl, SHARE_MEDIA.WEIXIN,mActivity,null);
            }
        };
        final NoDoubleClickListener listenerWXCircle = new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                UMengShareUtil.getInstance().share(shareTitle,shareContent,imageType,shareImage,shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE,mActivity,null);

            }
        };
        final NoDoubleClickListener listenerSina = null;
        BdDialogUtil.showShareDialogBottom(mActivity, listenerWeChat, listenerWXCircle,listenerSina);
    }

    /**
     * Static, so the share dialog's copy listener can call it with only an activity and a URL.
     */
    public static void copyURL(Activity mActivity,String url)
    {
        //把二维码的原url赋给剪切板方便分享
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        // Puts the URL on the system clipboard as plain text labelled "url", replacing the current
        // primary clip, then confirms with a toast.
        ClipData clip = ClipData.newPlainText("url", url);
        clipboard.setPrimaryClip(clip);
        BdToastUtil.show("复制成功");
    }
}
