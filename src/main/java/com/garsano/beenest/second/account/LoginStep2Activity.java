/*
 * Runs a phone-number login screen that can also bind a phone number after a WeChat or QQ sign-in.
 * One mode value in mState (phone entry, code entry or bind) decides what switchState shows and
 * what the cancel, back and confirm actions do. Confirm moves from phone entry to code entry and
 * from there calls login. Third-party sign-in goes through the UMeng helper and then a server
 * authentication call, which either saves the user or switches to bind mode. A code-request
 * timestamp stored under "SHARE_COUNTDOWN" in shared preferences keeps the 60-second resend
 * countdown running across leaving and reopening the screen.
 */
package com.garsano.beenest.second.account;

import static com.umeng.socialize.bean.SHARE_MEDIA.QQ;
import static com.umeng.socialize.bean.SHARE_MEDIA.SMS;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.umeng.UMengLoginUtil;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.second.second.SecondFragmentMiYou;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStep2Activity extends BaseActivity{

    /**
     * These mode values are what mState holds and switchState accepts; code entry is 1 and bind is
     * 2, and the literal 0 written to mState in the cancel and back handlers equals this
     * first-step value.
     */
    private static final int STATE_LOGIN_OR_REGIST_FIRSTSTEP = 0;//登录或注册第一步
    private static final int STATE_BIND = 2;//绑定手机号码
    private static final int STATE_CODE = 1;//登录或注册第二步，输入验证码
    private int mState;//当前状态

    /**
     * 平台参数 key
     */
    public static final String KEY_PLATFORM = "key_platform";

    /**
     * uid参数 key
     */
    public static final String KEY_UID = "key_uid";

    private EditText mEt_phone;//输入电话号码
    private View mView_code;//验证码
    private TextView mTv_code;//重发验证码
    private Button mBtn_cancel;//取消
    private Button mBtn_confir;//确定
    private EditText mEt_code;//输入验证码
    private View mView_others;//其它登录注册方式
    private Button mBtn_wechat;//微信
    private Button mBtn_qq;//QQ
    /**
     * Decides the hasCem value that login sends: QQ gives 0, WEIXIN gives 1, anything else gives
     * -1.
     */
    private SHARE_MEDIA mPlatform;//第三方平台
    /**
     * Third-party id: empty means a plain phone login, non-empty means bind mode. It is sent with
     * postLogin and is overwritten after each successful third-party sign-in.
     */
    private String mUid;
    /**
     * Replaced in onCreate by the "tag" extra, so it may become null. Only a match with
     * SecondFragmentMiYou.TAG makes a successful login finish with RESULT_OK instead of opening
     * MainActivity.
     */
    private String tagFrom = "";
    /**
     * Set only when a code request succeeds, so login can send the number the code went to rather
     * than whatever the field holds later.
     */
    private String mPhone;

    private LoadDialog mDialog;//链接加载框

    /**
     * One listener shared by all five clickable views and dispatched by view id, so a new button
     * needs both a setOnClickListener call in initView and a case here.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_code:
                    postGetCode();
                    break;
                case R.id.btn_wechat:
                    CommonUtils.hideKeyboard(mActivity);
                    mPlatform = WEIXIN;
                    thirdPartyLogins(WEIXIN);
                    break;
                case R.id.btn_cancel:
                    switch (mState) {
                        case STATE_CODE:
                            // Going back from code entry returns to bind mode when a third-party
                            // uid is held, otherwise to the first step.
                            switchState(StringUtils.isEmpty(mUid) ? STATE_LOGIN_OR_REGIST_FIRSTSTEP : STATE_BIND);
                            mState = 0;
                            break;
                        case STATE_BIND:
                        case STATE_LOGIN_OR_REGIST_FIRSTSTEP:
                            finish();
                            break;
                    }
                    break;
                case R.id.btn_confir:
                    CommonUtils.hideKeyboard(mActivity);
                    // Only code entry submits. From the other modes confirm just checks that a
                    // phone number was typed and moves to code entry, where switchState requests a
                    // code if the cooldown has run out.
                    if (mState == STATE_CODE) {
                        login();
                    } else {
                        if (StringUtils.isEmpty(mEt_phone.getText().toString())) {
                            BdToastUtil.show("手机号码不能为空");
                            return;
                        }
                        mState = STATE_CODE;
                        switchState(mState);
                    }
                    break;
                case R.id.btn_qq:
                    CommonUtils.hideKeyboard(mActivity);
                    mPlatform = QQ;
                    thirdPartyLogins(QQ);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginstep2);
        tagFrom = getIntent().getStringExtra("tag");
        initView();
    }
    /**初始化View**/
    private void initView(){
        mDialog = new LoadDialog(mActivity);
        // A missing extra gives -1, so the platform falls back to SMS; only the value 1 selects
        // WEIXIN.
        int key_platform = getIntent().getIntExtra(KEY_PLATFORM, -1);
        mPlatform = key_platform==1? WEIXIN : SMS;
        mUid = getIntent().getStringExtra(KEY_UID);
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mView_code = findViewById(R.id.view_code);
        mEt_code = (EditText) findViewById(R.id.et_code);
        mTv_code = (TextView) findViewById(R.id.tv_code);
        mBtn_cancel = (Button) findViewById(R.id.btn_cancel);
        mBtn_confir = (Button) findViewById(R.id.btn_confir);
        mView_others = findViewById(R.id.view_others);
        mBtn_wechat = (Button) findViewById(R.id.btn_wechat);
        mBtn_qq = (Button) findViewById(R.id.btn_qq);

        // One watcher serves both fields, so every edit re-evaluates whether confirm is enabled
        // for the current mode.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                sureBtnEnable();
            }
        };
        mEt_phone.addTextChangedListener(watcher);
        mEt_code.addTextChangedListener(watcher);

        mTv_code.setOnClickListener(mNoDoubleClickListener);
        mBtn_cancel.setOnClickListener(mNoDoubleClickListener);
        mBtn_confir.setOnClickListener(mNoDoubleClickListener);
        mBtn_wechat.setOnClickListener(mNoDoubleClickListener);
        mBtn_qq.setOnClickListener(mNoDoubleClickListener);

        // The starting mode depends only on whether a uid extra was passed: bind mode if one was,
        // phone entry if not.
        switchState(StringUtils.isEmpty(mUid) ? STATE_LOGIN_OR_REGIST_FIRSTSTEP : STATE_BIND);
        // Next, if less than 60 s have passed since the stored timestamp, the countdown restarts
        // for the remaining time. For example, a code requested 20 000 ms ago gives a 40 000 ms
        // timer that ticks every second and keeps the resend link disabled.
        mState = StringUtils.isEmpty(mUid) ? STATE_LOGIN_OR_REGIST_FIRSTSTEP : STATE_BIND;
        // 判断获取验证码是否开启时间
        if ((System.currentTimeMillis() - SharedPreUtils.getLong("SHARE_COUNTDOWN", this)) < 60 * 1000)
            new TimeCount(mTv_code, 60 * 1000 - (System.currentTimeMillis() - SharedPreUtils.getLong("SHARE_COUNTDOWN", this)), 1000).start();
    }

    /**
     * The result depends on mState at the time of the call: code entry looks at the code field,
     * and phone entry and bind look at the phone field.
     */
    private void sureBtnEnable(){
        if (mState == STATE_CODE)
            mBtn_confir.setEnabled(!StringUtils.isEmpty(mEt_code.getText().toString()));
        else if(mState == STATE_LOGIN_OR_REGIST_FIRSTSTEP || mState == STATE_BIND)
            mBtn_confir.setEnabled(!StringUtils.isEmpty(mEt_phone.getText().toString()));
    }

    @Override
    public void onBackPressed() {
        // Mirrors the cancel button, so back from code entry steps back one mode instead of
        // closing the screen.
        switch (mState) {
            case STATE_CODE:
                switchState(StringUtils.isEmpty(mUid) ? STATE_LOGIN_OR_REGIST_FIRSTSTEP : STATE_BIND);
                mState = 0;
                break;
            case STATE_BIND:
            case STATE_LOGIN_OR_REGIST_FIRSTSTEP:
                finish();
                break;
        }
    }

    /**
     * 第三方登录
     * @param share_media 第三方平台
     */
    private void thirdPartyLogins(SHARE_MEDIA share_media){
       // The dialog is shown before handing off to the SDK and is dismissed in both the success
       // and the failure callback.
       mDialog.show();
       UMengLoginUtil.getInstance().thirdPartyLogin(share_media, mActivity, new UMengLoginUtil.UMengLoginCallBack() {
            @Override
            public void uMengLoginSuccess(SHARE_MEDIA share_midea, Integer action, Map<String, String> data) {
                mDialog.dismiss();
                // With null data the dialog is already gone and nothing else happens, so the user
                // stays in the current mode.
                if (data != null) {
                    JSONObject jsonObject = new JSONObject(data);
                    try {
                        // QQ results are read by the "openid" key and other platforms by
                        // "unionid". A missing key makes JSONObject.get throw JSONException, which
                        // is caught below and shown as a login failure. mUid is set before
                        // authentication so that a later bind login sends it.
                        String uid = (String) jsonObject.get(share_midea== QQ ? "openid" : "unionid");
                        mUid = uid;
                        thirdAuthentication(uid,share_midea);
                    } catch (JSONException e) {
                        BdToastUtil.show("登录失败");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void uMengLoginFailure() {
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the SDK can finish the third-party
        // authorization started in thirdPartyLogins.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    /**第三方登录认证**/
    private void thirdAuthentication(String uid, SHARE_MEDIA share_media){
        // The server receives platform 0 for QQ and 1 for any other media, together with the uid
        // read from the SDK result.
        AccountApi.getInstance().postAuthentication(share_media == QQ ? 0 : 1, uid, this, new RequestCallBack() {
            @Override
            public void onNetworkError() {
                mDialog.dismiss();
                BdToastUtil.show("网络异常");
            }
            @Override
            public void onSuccess(int i, Object obj) {
                EntityManger mEntityManger = (EntityManger) obj;
                if (mEntityManger!=null && mEntityManger.getContent()!=null){
                    mDialog.dismiss();
                    // 0: StateCode != 1 第三方认证不通过,需要绑定手机号码
                    // 1: StateCode == 1 第三方认证通过,跳到首页
                    if(mEntityManger.getContent().getStateCode() == 1) {
                        // The user is saved before the screen closes. The return target follows
                        // the same tagFrom rule as login.
                        UserConfig.getInstance().saveUserInfo(mEntityManger, LoginStep2Activity.this);
                        if (!StringUtils.isEmpty(tagFrom) && tagFrom.equals(SecondFragmentMiYou.TAG)) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            startActivity(new Intent(LoginStep2Activity.this, MainActivity.class));
                            finish();
                            if (MyApplication.getInstance().getActivity()!=null && MyApplication.getInstance().getActivity().getFirst()!=null) {
                            }
                        }
                    }else{
                        // mState is set to the bind step with the views, so cancel, back and the
                        // confirm button follow the bind screen.
                        mState = STATE_BIND;
                        switchState(STATE_BIND);
                        BdToastUtil.show("第一次登录需要绑定手机号码！");
                    }
                }else {
                    BdToastUtil.show("登录失败");
                }
            }
            @Override
            public void onFailure(int i, Object obj) {
                mDialog.dismiss();
                EntityBase mEntityBase = (EntityBase) obj;
                if (mEntityBase != null) {
                    BdToastUtil.show(mEntityBase.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
            }
        });
    }

    /**切换状态**/
    private void switchState(int state){
        // Each mode sets focus and the keyboard on its input, shows either the phone field or the
        // code view, and relabels both buttons. The other sign-in buttons are hidden only in bind
        // mode.
        sureBtnEnable();
        switch (state) {
            case STATE_LOGIN_OR_REGIST_FIRSTSTEP:
                mEt_phone.requestFocus();
                CommonUtils.showKeyboard(mActivity, mEt_phone);
                mEt_phone.setVisibility(View.VISIBLE);
                mEt_phone.setHint("请输入手机号码登录或注册");
                mView_code.setVisibility(View.GONE);
                mBtn_cancel.setText("取消");
                mBtn_confir.setText("确定");
                mView_others.setVisibility(View.VISIBLE);
                break;
            case STATE_CODE:
                mEt_code.requestFocus();
                CommonUtils.showKeyboard(mActivity, mEt_code);
                mEt_phone.setVisibility(View.GONE);
                mView_code.setVisibility(View.VISIBLE);
                mBtn_cancel.setText("返回");
                mBtn_confir.setText("完成");
                mView_others.setVisibility(View.VISIBLE);
                // A code is requested automatically only if more than 60 s have passed since the
                // last successful request. For example, 90 s since the last request sends a new
                // code, while 30 s sends none and the running countdown stays in place.
                if((System.currentTimeMillis() - SharedPreUtils.getLong("SHARE_COUNTDOWN",this))>60*1000){
                    postGetCode();
                }
                break;
            case STATE_BIND:
                mEt_phone.requestFocus();
                CommonUtils.showKeyboard(mActivity, mEt_phone);
                mEt_phone.setVisibility(View.VISIBLE);
                mEt_phone.setHint("请输入手机号码绑定");
                mView_code.setVisibility(View.GONE);
                mBtn_cancel.setText("取消");
                mBtn_confir.setText("确定");
                mView_others.setVisibility(View.GONE);
                break;
        }
    }

    /**获取验证码**/
    private void postGetCode(){
        // Sends the phone field's current text. Nothing changes on failure, so the resend link
        // stays usable and mPhone keeps its previous value.
        AccountApi.getInstance().postGetCode(mEt_phone.getText().toString(), 4, this, new RequestCallBack() {
            @Override
            public void onSuccess(int i, Object object) {
                mPhone = mEt_phone.getText().toString();
                BdToastUtil.show("短信验证码发送成功!");
                // Both initView and switchState compare against this stored time to decide whether
                // to restart the countdown or request a new code.
                SharedPreUtils.putLong("SHARE_COUNTDOWN", System.currentTimeMillis(), mActivity);
                // Starts a 60 s countdown with 1 s ticks, which disables the resend link until it
                // finishes.
                new TimeCount(mTv_code, 60000, 1000).start();
            }
            @Override
            public void onFailure(int i, Object object) {
                EntityBase mEntityBase = (EntityBase) object;
                if (mEntityBase != null) {
                    BdToastUtil.show(mEntityBase.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
            }
            @Override
            public void onNetworkError() {
                BdToastUtil.show("网络链接异常!");
            }
        });
    }

    /**手机登录**/
    private void login(){
        // For a plain phone login started without platform 1 the platform is SMS, so hasCem stays
        // -1.
        int hasCem = -1;
        if (mPlatform == QQ) hasCem=0;
        else if (mPlatform == WEIXIN) hasCem=1;
        mDialog.show();
        // The phone sent here is mPhone, captured when the code request succeeded, not the field's
        // current text, so the code is checked against the number it was sent to. When the screen
        // was reopened within the 60 s cooldown no code was requested here, and the field's number
        // is sent.
        if (mPhone == null) mPhone = mEt_phone.getText().toString();
        AccountApi.getInstance().postLogin(mPhone, mEt_code.getText().toString(), hasCem,mUid, this, new RequestCallBack() {
            @Override
            public void onNetworkError() {
                mDialog.dismiss();
                BdToastUtil.show("网络异常");
            }
            @Override
            public void onSuccess(int i, Object obj) {
                mDialog.dismiss();
                EntityManger mEntityManger = (EntityManger) obj;
                // Success needs content and an account. A response without an account shows a
                // login failure and leaves the screen in code entry.
                if (mEntityManger!=null && mEntityManger.getContent()!=null && mEntityManger.getContent().getAccount()!=null){
                    UserConfig.getInstance().saveUserInfo(mEntityManger, LoginStep2Activity.this);
                    // 判断是否是从SecondFragmentMiYou跳转过来的
                    if (!StringUtils.isEmpty(tagFrom) && tagFrom.equals(SecondFragmentMiYou.TAG)) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        startActivity(new Intent(LoginStep2Activity.this, MainActivity.class));
                        finish();
                        LoginActivity.getLoginActivity().finish();
                        if (MyApplication.getInstance().getActivity() != null && MyApplication.getInstance().getActivity().getFirst() != null) {
                        }
                    }
                }else {
                    BdToastUtil.show("登录失败");
                }
            }
            @Override
            public void onFailure(int i, Object obj) {
                mDialog.dismiss();
                EntityBase mEntityBase = (EntityBase) obj;
                if (mEntityBase != null) {
                    BdToastUtil.show(mEntityBase.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
            }
        });
    }

    /***验证码定时器*/
    private class TimeCount extends CountDownTimer {
        /**
         * The constructor disables the view straight away, and only onFinish enables it again, so
         * a running timer blocks repeated code requests.
         */
        private TextView mTextView;
        //构造方法，
        //参数1为总的计时时间，
        //参数2为计时的时间间隔，单位为毫秒
        public TimeCount(TextView textView, long millisInFuture,int countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
            mTextView.setEnabled(false);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTextView.setText("获取验证码");
            mTextView.setEnabled(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Integer division drops the fraction: 59 500 ms left shows 59, and the last tick
            // before finishing can show 0.
            mTextView.setText(millisUntilFinished/1000 + "秒后可重发");
        }
    }
}
