/*
 * Verifies the user's phone by SMS code and then sends the decoration demand again, this time with
 * the entered phone and code, using the type, city id, community and area passed in by the first
 * step. A successful code request stores the send time in preferences and starts a 60-second
 * countdown that disables the code button; reopening within that window resumes the countdown for
 * the remaining time. Submission needs a phone, a requested code and an entered code, and success
 * sets RESULT_OK so the first step finishes as well.
 */
package com.garsano.beenest.second.second;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.second.second.api.SecondApi;

/**
 * @ClassName: PostDemandStep2Activity
 * @Description: 我要装修手机验证页面
 */
public class PostDemandStep2Activity extends BaseActivity implements View.OnClickListener {
    private String keyType;
    Button sureButton;

    TextView codeButton;
    EditText phoneEdit, codeEdit;
    private String community, square;
    /**
     * Also the fallback used in onCreate when the "key_city_id" extra is absent.
     */
    private long cityId = 1175;

    /**
     * Set when a code request succeeds or when a running countdown is resumed; submit refuses to
     * post until it is true. Nothing in this class sets it back to false, so it stays true after
     * the countdown ends.
     */
    boolean codeSent;
    LoadDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_post_demand_step2);
        keyType = getIntent().getStringExtra("key_type");
        cityId = getIntent().getLongExtra("key_city_id", 1175);
        community = getIntent().getStringExtra("key_community");
        square = getIntent().getStringExtra("key_square");

        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("最后一步");

        loadingDialog = new LoadDialog(mActivity);
        sureButton = (Button) findViewById(R.id.btn_sure);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        codeButton = (TextView) findViewById(R.id.tv_code);
        phoneEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);

        // The saved value is the time of the last successful code request. Example: a code sent 15
        // s ago gives 60000 - 15000 = 45000 ms, so the button stays disabled and counts down from
        // 45.
        if (System.currentTimeMillis() - SharedPreUtils.getLong("share_countdown_post_demand", this) < 60 * 1000) {
            new SmsCountDownTimer(codeButton, 60 * 1000 - (System.currentTimeMillis()
                    - SharedPreUtils.getLong("share_countdown_post_demand", this)), 1000).start();
            codeSent = true;
        }

        findViewById(R.id.img_back).setOnClickListener(this);
        codeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, back included, before the view id is examined.
        CommonUtils.hideKeyboard(mActivity);
        switch (v.getId()) {
            case R.id.tv_code:
                requestCode();
                break;
            case R.id.btn_sure:
                submit();
                break;
            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The local named code holds the trimmed phone. An empty phone and one failing
     * StringUtils.isPhone each get their own toast, and only a number passing both checks is sent.
     */
    private void requestCode() {
        CommonUtils.hideKeyboard(mActivity);
        String code = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            BdToastUtil.show("请输入手机号");
        } else if (!StringUtils.isPhone(code)) {
            BdToastUtil.show("请输入11位的手机号");
        } else {
            // Timestamp, countdown and codeSent are set only on success, so after a failure the
            // button stays enabled for another try.
            AccountApi.getInstance().postGetCode(phoneEdit.getText().toString(), 0, this, new RequestCallBack() {
                @Override
                public void onSuccess(int status, Object response) {
                    // Saving the send time lets a later instance of this screen resume the
                    // countdown in initView.
                    SharedPreUtils.putLong("share_countdown_post_demand", System.currentTimeMillis(), PostDemandStep2Activity.this);
                    new SmsCountDownTimer(codeButton, 60 * 1000, 1000).start();
                    codeSent = true;
                }

                @Override
                public void onFailure(int status, Object response) {
                    String msg = response == null ? null : ((EntityBase) response).getMsg();
                    if (StringUtils.isEmpty(msg)) {
                        msg = "服务器正忙, 稍后重试";
                    }
                    BdToastUtil.show(msg);
                }

                @Override
                public void onNetworkError() {
                    BdToastUtil.show("服务器正忙, 稍后重试");
                }
            });
        }
    }

    /**
     * Checks run in order: phone present, code requested, code entered. The first that fails shows
     * its toast and stops. The phone format is not checked again here.
     */
    private void submit() {
        CommonUtils.hideKeyboard(mActivity);
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            BdToastUtil.show("请输入手机号码");
        } else if (!codeSent) {
            BdToastUtil.show("请先获取验证码");
        } else if (StringUtils.isEmpty(code)) {
            BdToastUtil.show("请输入验证码");
        } else {
            // Second post of the same demand, now with the entered phone and the code instead of
            // the stored phone and null.
            SecondApi.getInstance().postPostDeamand(keyType, phoneEdit.getText().toString().trim(), code, square, cityId, community, mActivity, new RequestCallBack() {
                @Override
                public void onSuccess(int status, Object response) {
                    // RESULT_OK is what makes PostDemandActivity finish when this screen closes.
                    setResult(RESULT_OK);

                    BdToastUtil.show("提交成功,请耐心等待");

                    finish();
                }

                @Override
                public void onFailure(int status, Object response) {
                    String msg = response == null ? null : ((EntityBase) response).getMsg();
                    if (StringUtils.isEmpty(msg)) {
                        msg = "服务器正忙, 稍后重试";
                    }
                    BdToastUtil.show(msg);
                }

                @Override
                public void onNetworkError() {
                    BdToastUtil.show("服务器正忙, 稍后重试");
                }
            });
        }
    }

    /**
     * Disables the given view when constructed and re-enables it with the default label when time
     * runs out.
     */
    class SmsCountDownTimer extends CountDownTimer {
        private TextView button;

        public SmsCountDownTimer(TextView button, long millisInFuture, int countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.button = button;
            this.button.setEnabled(false);
        }

        @Override
        public void onFinish() {
            button.setText("获取验证码");
            button.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 45999 ms shows 45.
            button.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

    }

    //手机号和验证码都不为空时才可提交
    private TextWatcher textWatcher = new TextWatcher() {
        // The same watcher is attached to both fields. The button is disabled before and during
        // each edit, and afterTextChanged then enables it only when neither field is empty.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            sureButton.setEnabled(false);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            sureButton.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean enable = false;
            if (!StringUtils.isEmpty(phoneEdit.getText().toString()) && !StringUtils.isEmpty(codeEdit.getText().toString())) {
                enable = true;
            }
            sureButton.setEnabled(enable);
        }
    };
}
