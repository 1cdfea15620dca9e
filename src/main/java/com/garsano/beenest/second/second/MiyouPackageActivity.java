/*
 * Lets the user request an SMS verification code for a phone number, and shows a prompt dialog
 * when the screen opens. Two text watchers keep the commit button enabled only while both the
 * phone field and the code field are non-empty. Tapping the get-code view calls the account API,
 * and on success a TimeCount disables the view and shows the seconds left. The countdown's end
 * time is saved in shared preferences under SHARE_COUNTDOWN, so initView can resume a running
 * countdown with the remaining time when the screen is created again.
 */
package com.garsano.beenest.second.second;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.dialog.MyDialog;
import com.garsano.beenest.second.account.api.AccountApi;

/**
 * 领蜜友礼包
 */
public class MiyouPackageActivity extends BaseActivity {


    private Button mBtnCommit;
    private EditText mEdtPhone;
    private TextView mTvSeconds;
    private String mPhone;
    private EditText mEdtCode;
    /**
     * Static, so this one reference is shared by every instance of the activity; each call to
     * showDialog overwrites it.
     */
    private static MyDialog mDialog;
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, or 60 seconds. It is used both for the
     * timer and for the stored end time.
     */
    private static long TIME_INTERVAL = 60 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miyou_package);
        initView();

        // The empty cancel label makes showDialog hide the cancel button, so only the confirm
        // button shows. Both listeners do nothing, and the final true lets the user dismiss the
        // dialog with back or an outside touch.
        showDialog("亲，首次被推荐，方可领礼包。请前往扫描二维码或者找蜜友。", "不解除", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, true);
    }

    private void initView() {
        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        mEdtCode = (EditText) findViewById(R.id.edt_code);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        // Starts disabled because both fields start empty; the text watchers below toggle it
        // afterwards.
        mBtnCommit.setEnabled(false);

        mTvSeconds = (TextView) findViewById(R.id.btn_get_code);
        mTvSeconds.setOnClickListener(mNoDoubleClickListener);
        mBtnCommit.setOnClickListener(mNoDoubleClickListener);

        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the new text of this field against the current text of the code field, so
                // the button is enabled only when both are non-empty; the code watcher below
                // applies the same rule from the other side.
                if (!StringUtils.isEmpty(s.toString()) && !StringUtils.isEmpty(mEdtCode.getText().toString())){
                    mBtnCommit.setEnabled(true);
                }else {
                    mBtnCommit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s.toString()) && !StringUtils.isEmpty(mEdtPhone.getText().toString())){
                    mBtnCommit.setEnabled(true);
                }else {
                    mBtnCommit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A stored end time in the future means a countdown from an earlier tap is still running.
        // For example, an end time 20000 ms ahead starts a TimeCount of 20000 ms, so the label
        // counts down from about 20 seconds.
        if (System.currentTimeMillis() < SharedPreUtils.getLong("SHARE_COUNTDOWN",this)){
            new TimeCount(mTvSeconds,SharedPreUtils.getLong("SHARE_COUNTDOWN",this)-System.currentTimeMillis(),1000).start();
        }
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_get_code:
                    if (!StringUtils.isEmpty(mEdtPhone.getText().toString())){
                        // Tapping get-code with a phone entered also enables commit, even while
                        // the code field is still empty.
                        mBtnCommit.setEnabled(true);
                        // Tapping asks for the code (its success starts the 60 s countdown) and
                        // stores the countdown's end time locally.
                        postGetCode();
                        SharedPreUtils.putLong("SHARE_COUNTDOWN",System.currentTimeMillis()+TIME_INTERVAL,mActivity);
                    }else {
                        BdToastUtil.show("请输入手机号码");
                    }
                    break;

            }
        }
    };

    private void postGetCode() {
        // The request is asynchronous, and its outcome arrives in one of the three callbacks
        // below.
        AccountApi.getInstance().postGetCode(mEdtPhone.getText().toString(), 4, this, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {
                // The phone is recorded only after the server confirms the send, so mPhone holds
                // the number the code went to.
                mPhone = mEdtPhone.getText().toString();
                BdToastUtil.show("短信验证码发送成功!");
                new TimeCount(mTvSeconds, TIME_INTERVAL, 1000).start();
            }

            @Override
            public void onFailure(int code, Object object) {
                // Failure payloads are cast to EntityBase, and its message is shown to the user.
                EntityBase entity = (EntityBase) object;
                BdToastUtil.show(entity.getMsg());
            }

            @Override
            public void onNetworkError() {
                BdToastUtil.show("网络链接异常!");
            }
        });
    }

    /*
    创建dialog
     */
    private void showDialog(String content, String strConfir, String strCancel, View.OnClickListener listenerConfir, View.OnClickListener listenerCancel, boolean isCancelable) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_miyou_package, null);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnConfir = (Button) view.findViewById(R.id.btn_confirm);
        ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        tvContent.setText(content);

        // A button whose label is empty is hidden and gets no listener, so passing "" removes that
        // button from the dialog.
        if (!StringUtils.isEmpty(strConfir)) {
            btnConfir.setText(strConfir);
            btnConfir.setOnClickListener(listenerConfir);
        } else {
            btnConfir.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(strCancel)) {
            btnCancel.setText(strCancel);
            btnCancel.setOnClickListener(listenerCancel);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        mDialog = new MyDialog(this, R.style.MyDialog, view);
        mDialog.setContentView(view);
        // isCancelable controls dismissal both by an outside touch and by the back key.
        mDialog.setCanceledOnTouchOutside(isCancelable);
        mDialog.setCancelable(isCancelable);
        mDialog.show();
    }

    /**
     * Countdown bound to a TextView. It disables the view when constructed, shows the whole
     * seconds left on each tick, and restores the label and re-enables the view when it finishes.
     */
    private class TimeCount extends CountDownTimer {

        private TextView mTextView;

        public TimeCount(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
            // Disabled at construction rather than at start, so the view cannot be tapped again
            // while the timer runs.
            mTextView.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mTextView.setText("获取验证码");
            mTextView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms remaining shows 59.
            mTextView.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }
}
