/*
 * Shows one web page in a WebView, using the URL, title and integer flag passed in the launching
 * Intent, and under it shows the bottom bar that the flag selects. The page's JavaScript gets an
 * object named AndroidAppClient, and a bank type reported through onBankTypeChange is kept as the
 * tag of the loan button. The appointment and loan buttons either submit the logged-in user's
 * stored phone (and name) straight away or, when no user id is stored, open a dialog to collect
 * them. The appointment dialog first asks for an SMS code and keeps a 60-second resend countdown
 * that survives reopening the dialog. Server replies replace the open dialog with a success dialog
 * or show a toast, and the back key walks WebView history before closing the screen.
 */
package com.garsano.beenest.second.a_util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.dialog.MyDialog;
import com.garsano.beenest.second.a_util.javascript.AndroidToastForJs;
import com.garsano.beenest.second.a_util.javascript.DataChangeListener;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.second.first.api.FirstApi;
import com.garsano.beenest.second.second.api.SecondApi;

/**
 * 通用Web界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity implements View.OnClickListener, DataChangeListener {
    /**
     * Intent extra keys read in onCreate; callers put the page URL, the header title and one of
     * the FLAG_FROM_ values under them.
     */
    public static final String KEY_URL = "web_url";             // Key: URL
    public static final String KEY_TITLE = "web_title";         // Key: 标题
    public static final String KEY_FLAG = "web_flag";           // Key: flag

    /**
     * Flag values that choose the bottom bar in initUI and the request the dialog's submit button
     * sends. FLAG_FROM_688 and FLAG_FROM_888 show the same bar and dialog and differ only in the
     * type string set in appointment; any unlisted value changes no bar's visibility.
     */
    public static final int FLAG_FROM_DEFAULT = 0;
    public static final int FLAG_FROM_688 = 1;
    public static final int FLAG_FROM_YXPP = 2;
    public static final int FLAG_FROM_LOAN = 3;
    public static final int FLAG_FROM_888 = 4;

    private TextView mTv_title;     // 标题
    private WebView mWebView;
    private ProgressBar mProgressBar;   // 加载进度条

    private String mStrTitle;           // 标题
    private String mStrUrl;             // URL

    /**
     * Read again on every click and in showEditInfoDialog, so it must be set from the Intent
     * before initUI runs.
     */
    private int mFLAG = 0;

    /**
     * City id sent with every appointment; appointment overwrites it with the stored city_id
     * preference whenever that is non-zero.
     */
    private long mCityId = 1175l;
    /**
     * Sent as empty strings with every appointment; nothing in this class assigns them.
     */
    private String mCommunity = "";
    private String mSquare = "";

    /**
     * The one dialog this screen keeps at a time, either an info-entry dialog or a success dialog;
     * Cancel and the request callbacks dismiss it and set it to null so a fresh one can be opened.
     */
    private Dialog mDialog;
    private LinearLayout mLayoutBottom;
    private LinearLayout mLayout688;
    private LinearLayout mLayoutYXPP;
    private LinearLayout mLayoutLoan;
    /**
     * These dialog views stay null until showEditInfoDialog inflates a dialog and are rebound each
     * time a new dialog is built.
     */
    private TextView mTv_code;
    private TextView mBtn_sure;
    /**
     * Set true when a code request succeeds or when an earlier countdown is still running as the
     * dialog opens.
     */
    private boolean mGetCode;
    private EditText mEtName;
    private EditText mEtTel;
    private EditText mEtCode;
    private TextView mTvLoanSubmit;
    /**
     * Type string for the appointment request, set from mFLAG in appointment; for any flag other
     * than 688 or 888 it keeps its previous value.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // The extras are read before initUI, which uses the title and flag, and before initData,
        // which loads the URL.
        mStrTitle = getIntent().getStringExtra(KEY_TITLE);
        mStrUrl = getIntent().getStringExtra(KEY_URL);
        mFLAG = getIntent().getIntExtra(KEY_FLAG, FLAG_FROM_DEFAULT);

        // 侧滑关闭Activity
        mSwipeBackPage.setSwipeBackEnable(true).setSwipeSensitivity(0.5f).setSwipeRelateEnable(true)
                .setSwipeSensitivity(1).setSwipeEdge(50).setClosePercent(0.6f);

        initUI();

        initData();
    }

    private void initUI() {

        mTv_title = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.wv_banner);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Matches the 0 to 100 range that MyChromeClient passes on from onProgressChanged.
        mProgressBar.setMax(100);
        // A null or empty title extra falls back to the app name.
        if (!TextUtils.isEmpty(mStrTitle)) {
            mTv_title.setText(mStrTitle);
        } else {
            mTv_title.setText(getResources().getString(R.string.app_name));
        }

        findViewById(R.id.img_back).setOnClickListener(this);
        mLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        mLayout688 = (LinearLayout) findViewById(R.id.layout_688);
        mLayoutYXPP = (LinearLayout) findViewById(R.id.layout_yxpp);
        // Tapping this bar opens another WebActivity for the 688 package page; see onClick.
        mLayoutYXPP.setOnClickListener(this);
        //贷款
        mLayoutLoan = (LinearLayout) findViewById(R.id.layout_loan);
        mTvLoanSubmit = (TextView) findViewById(R.id.tv_loan_submit);
        mTvLoanSubmit.setOnClickListener(this);
        findViewById(R.id.tv_appointment).setOnClickListener(this);

        // At most one bar is made visible per flag; FLAG_FROM_DEFAULT instead hides the whole
        // bottom container.
        switch (mFLAG) {
            case FLAG_FROM_DEFAULT:
                mLayoutBottom.setVisibility(View.GONE);
                break;
            case FLAG_FROM_688:
                mLayout688.setVisibility(View.VISIBLE);
                break;
            case FLAG_FROM_YXPP:
                mLayoutYXPP.setVisibility(View.VISIBLE);
                break;
            case FLAG_FROM_888:
                mLayout688.setVisibility(View.VISIBLE);
                break;
            case FLAG_FROM_LOAN:
                mLayoutLoan.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initData() {

        // The cookie sync manager is created and started before CookieManager is used, and session
        // cookies are removed so the page starts without them.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置支持 JavaScript 交互
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webSettings.setDomStorageEnabled(true);// 开启Dom Storage
        // Clearing the cache with true also removes disk files, so the page is fetched again each
        // time the screen opens.
        mWebView.clearCache(true);
        mWebView.setWebViewClient(new MyWebViewClient()); // 加载URL时在WebView中打开

        mWebView.setWebChromeClient(new MyChromeClient());

        mWebView.loadUrl(mStrUrl);

        // The bridge object gets this activity and the WebView; page scripts see it under the name
        // AndroidAppClient.
        mWebView.addJavascriptInterface(new AndroidToastForJs(this, mWebView, this), "AndroidAppClient");

    }

    @Override
    public void onBankTypeChange(int bankType) {
        // Only bank types 0 and 1 are stored; any other value leaves the previous tag. While the
        // tag is null both the loan dialog and decorationLoan do nothing.
        switch (bankType) {
            case 0:

                mTvLoanSubmit.setTag(bankType);
                break;
            case 1:
                mTvLoanSubmit.setTag(bankType);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to the WebView's previous page; only when there is none does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The code button exists only in the appointment dialog, so the phone field may still
            // be null before a dialog was built.
            case R.id.tv_code:
                if (mEtTel != null) {
                    tv_code(mEtTel.getText().toString().trim());
                }

                break;
            case R.id.img_back:
                finish();
                break;
            // The dialog's submit button. For 688 or 888, phone and SMS code must be non-empty;
            // for the loan flag, phone and name must be. Each check stops at the first empty field
            // with a toast.
            case R.id.tv_submit:
                if (mFLAG == WebActivity.FLAG_FROM_688 || mFLAG == FLAG_FROM_888) {//688||888
                    if (StringUtils.isEmpty(mEtTel.getText().toString().trim())) {
                        BdToastUtil.show("手机号不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(mEtCode.getText().toString().trim())) {
                        BdToastUtil.show("验证码不能为空");
                        return;
                    }
                    appointment(mEtTel.getText().toString().trim(), mEtCode.getText().toString().trim());
                } else if (mFLAG == WebActivity.FLAG_FROM_LOAN) {//申请贷款
                    if (StringUtils.isEmpty(mEtTel.getText().toString().trim())) {
                        BdToastUtil.show("手机号不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(mEtName.getText().toString().trim())) {
                        BdToastUtil.show("姓名不能为空");
                        return;
                    }
                    decorationLoan(mEtTel.getText().toString().trim(), mEtName.getText().toString().trim());
                }
                break;
            case R.id.tv_appointment:
                // With no stored user id the details are typed into a dialog; otherwise the stored
                // phone is sent with an empty verification code.
                if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(this))) {
                    //未登录
                    showEditInfoDialog();
                } else {
                    appointment(UserConfig.getInstance().getUserPhone(this), "");
                }
                break;
            case R.id.tv_loan_submit:
                // Same login check for the loan button; logged-in users send their stored phone
                // and name directly.
                if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(this))) {
                    //未登录
                    showEditInfoDialog();
                } else {
                    decorationLoan(UserConfig.getInstance().getUserPhone(this), UserConfig.getInstance().getUserName(this));
                }
                break;
            case R.id.layout_yxpp:
                // Starts this screen again with FLAG_FROM_688, the 688 package URL from UserConfig
                // and the clear-top flag set.
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra(WebActivity.KEY_TITLE, "688套餐");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(WebActivity.KEY_FLAG, WebActivity.FLAG_FROM_688);
                intent.putExtra(WebActivity.KEY_URL, UserConfig.getInstance().get688PackageUrl(this));
                this.startActivity(intent);
                break;
        }
    }

    /**
     * Sends the appointment for the 688 or 888 flag with the given phone and code, plus city id,
     * community and square. A null response body counts as failure and shows a toast; otherwise
     * the open dialog is replaced by a success dialog whose button runs Cancel.
     */
    private void appointment(String mobile, String code) {

        // A stored city_id of 0 is ignored, so mCityId keeps its earlier value; with nothing else
        // saved, 1175 is sent.
        if (SharedPreUtils.getLong("city_id", mActivity) != 0) {
            mCityId = SharedPreUtils.getLong("city_id", mActivity);
        }
        switch (mFLAG) {
            case FLAG_FROM_688:
                mType = "688";
                break;
            case FLAG_FROM_888:
                mType = "888";
                break;
        }
        SecondApi.getInstance().postPostDeamand(mType, mobile, code, mSquare, mCityId
                , mCommunity, this, new RequestCallBack() {

            @Override
            public void onSuccess(int code, Object object) {
                EntityBase entityBase = (EntityBase) object;
                if (entityBase == null) {
                    BdToastUtil.show("预约失败");
                } else {
                    // The entry dialog is dismissed before the success dialog is built, so mDialog
                    // only ever refers to the dialog on screen.
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    mDialog = BdDialogUtil.GeneralDialog(
                            WebActivity.this, null, new Cancel(),
                            "", "知道了", "恭喜您预约成功！客服人员稍后会与您具体沟通哦~", "",
                            "", false);
                }
            }

            @Override
            public void onNetworkError() {
                BdToastUtil.show("网络异常");
            }

            @Override
            public void onFailure(int code, Object object) {
                // The server's message is shown when the failure carries a body; without one a
                // generic network message is used.
                EntityBase entityBase = (EntityBase) object;
                if (entityBase != null)
                    BdToastUtil.show(entityBase.getMsg());
                else
                    BdToastUtil.show("网络异常");
            }
        });
    }

    /**
     * Checks the phone number and asks the account API to send an SMS code. Empty and malformed
     * numbers are rejected by toast before any request. On success the send time is saved and the
     * code button is locked for 60 seconds.
     */
    private void tv_code(String tel) {
        CommonUtils.hideKeyboard(mActivity);
        if (StringUtils.isEmpty(tel)) {
            BdToastUtil.show("请输入手机号");
        } else if (!StringUtils.isPhone(tel)) {
            BdToastUtil.show("请输入11位的手机号");
        } else {
            AccountApi.getInstance().postGetCode(tel, 0, this,
                    new RequestCallBack() {

                        @Override
                        public void onSuccess(int i, Object object) {
                            mGetCode = true;
                            BdToastUtil.show("短信验证码发送成功!");
                            // Saved in milliseconds under share_countdown_post_demand;
                            // showEditInfoDialog compares it with the current time to resume an
                            // unfinished countdown.
                            SharedPreUtils.putLong("share_countdown_post_demand", System.currentTimeMillis(), mActivity);
                            new TimeCount(mTv_code, 60000, 1000).start();
                        }

                        @Override
                        public void onFailure(int i, Object object) {
                            EntityBase entityBase = (EntityBase) object;
                            if (entityBase != null)
                                BdToastUtil.show(entityBase.getMsg());
                            else
                                BdToastUtil.show("网络链接异常!");
                        }

                        @Override
                        public void onNetworkError() {
                            BdToastUtil.show("网络链接异常!");
                        }
                    });
        }

    }

    /**
     * Countdown shown on a TextView: it disables the view on construction, shows whole seconds
     * left on each tick and restores the label and enables the view at the end. The caller must
     * call start().
     */
    private class TimeCount extends CountDownTimer {
        private TextView mTextView;

        public TimeCount(TextView textView, long millisInFuture,
                         long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            mTextView = textView;
            // Disabled here rather than when the timer starts, so the button cannot be tapped from
            // the moment the timer is built.
            mTextView.setEnabled(false);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mTextView.setText("获取验证码");
            mTextView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Integer division drops the remainder, so 59999 ms left shows as 59 seconds.
            mTextView.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }


    /**
     * Click handler for the success dialog's button; it dismisses the dialog and clears mDialog so
     * showEditInfoDialog can open another.
     */
    class Cancel implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        }

    }

    /**
     * 预约或贷款申请弹窗
     */
    private void showEditInfoDialog() {
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            // The appointment dialog wires its submit and code buttons back to onClick and both
            // fields to mTextWatcher, which enables submit only when phone and code are filled.
            if (mFLAG == WebActivity.FLAG_FROM_688 || mFLAG == WebActivity.FLAG_FROM_888) {
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_688_info, null);

                mBtn_sure = (TextView) view.findViewById(R.id.tv_submit);
                mBtn_sure.setOnClickListener(this);
                mEtCode = (EditText) view.findViewById(R.id.et_code);
                mTv_code = (TextView) view.findViewById(R.id.tv_code);
                mTv_code.setOnClickListener(this);
                mEtTel = (EditText) view.findViewById(R.id.edit_number);
                mEtTel.addTextChangedListener(mTextWatcher);
                mEtCode.addTextChangedListener(mTextWatcher);

                //是否可以获取验证码
                if (System.currentTimeMillis() - SharedPreUtils.getLong("share_countdown_post_demand", this) < 60 * 1000) {
                    // Runs when a code was sent less than 60 seconds ago: the timer gets only the
                    // time left, so a code sent 45000 ms ago gives a 15000 ms countdown.
                    new TimeCount(mTv_code, 60 * 1000 - (System.currentTimeMillis() - SharedPreUtils.getLong("share_countdown_post_demand", this)),
                            1000).start();
                    mGetCode = true;
                }

                mDialog = new MyDialog(this, R.style.MyDialog, view);
                mDialog.setContentView(view);
                mDialog.show();
            } else if (mFLAG == WebActivity.FLAG_FROM_LOAN) {
                // The loan dialog opens only after the page has reported a bank type; type 0 or 1
                // sets the submit button's text.
                if (mTvLoanSubmit.getTag() != null) {
                    int bankType = (int) mTvLoanSubmit.getTag();
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_loan_info, null);
                    TextView title = (TextView) view.findViewById(R.id.tv_title);
                    title.setText("填写申请信息");
                    TextView btnSubmit = (TextView) view.findViewById(R.id.tv_submit);
                    btnSubmit.setOnClickListener(this);
                    if (bankType == 0) {
                        btnSubmit.setText("申请农行贷款");
                    } else if (bankType == 1) {
                        btnSubmit.setText("申请建行贷款");
                    }
                    mEtName = (EditText) view.findViewById(R.id.edit_name);
                    // No text watcher is attached here; the loan fields are checked in onClick
                    // when submit is tapped.
                    mEtTel = (EditText) view.findViewById(R.id.edit_number);
                    mDialog = new MyDialog(this, R.style.MyDialog, view);
                    mDialog.setContentView(view);
                    mDialog.show();

                }

            }

        }
    }


    /**
     * Shared by the appointment dialog's phone and code fields; after each edit submit is enabled
     * only when both trimmed values are non-empty, so a phone made only of spaces keeps it
     * disabled.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String tel = mEtTel.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            if (StringUtils.isEmpty(tel) || StringUtils.isEmpty(code)) {
                mBtn_sure.setEnabled(false);
            } else {
                mBtn_sure.setEnabled(true);
            }
        }
    };

    /**
     * 申请装修贷款
     */
    private void decorationLoan(String tel, String name) {
        // Sends the loan application with the bank type taken from the loan button's tag. With no
        // tag nothing is sent and no message appears. Results are handled as in appointment: a
        // success dialog for a non-null body, a toast otherwise.
        if (mTvLoanSubmit.getTag() != null) {
            int bankType = (int) mTvLoanSubmit.getTag();
            FirstApi.getInstance().decorationLoan(this, tel, name, bankType, new RequestCallBack() {

                @Override
                public void onSuccess(int code, Object object) {
                    EntityBase entityBase = (EntityBase) object;
                    if (entityBase == null) {
                        BdToastUtil.show("申请失败");
                    } else {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        mDialog = BdDialogUtil.GeneralDialog(
                                WebActivity.this, null, new Cancel(),
                                "", "知道了", "恭喜您申请成功！客服人员稍后会与您具体沟通哦~", "",
                                "", false);
                    }
                }

                @Override
                public void onNetworkError() {
                    BdToastUtil.show("网络异常");
                }

                @Override
                public void onFailure(int code, Object object) {
                    EntityBase entityBase = (EntityBase) object;
                    if (entityBase != null)
                        BdToastUtil.show(entityBase.getMsg());
                    else
                        BdToastUtil.show("网络异常");
                }
            });
        }

    }

    /**
     * Returns true for every URL, so the WebView never navigates by itself. tel: URLs open the
     * dialer, any URL containing mailto opens a send intent, and all others are loaded into this
     * same WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            /** 打电话和发邮箱 */
            if (url.startsWith("tel:")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (url.contains("mailto")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);// 在当前的webview中跳转到新的url
            }
            return true;
        }

    }

    public class MyChromeClient extends WebChromeClient {

        /**
         * The bar is shown while progress is below 100 and hidden at exactly 100, so it reappears
         * for each new page load.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            super.onProgressChanged(view, newProgress);
        }

        /**
         * Only calls the default handling, so the header keeps the title from the Intent rather
         * than the page's title.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }
}
