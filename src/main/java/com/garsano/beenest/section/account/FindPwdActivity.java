/*
 * Drives the forgotten-password flow: the user requests an SMS code for a phone number, then
 * submits that code with a new password. sendAuthCode asks AccountService for a type-1 code and
 * turns the code button into a countdown. resetPassword validates every field before sending the
 * hashed password. Both report their results through callback objects. pwdHidden tracks which
 * transformation the new-password field uses, and togglePasswordVisibility flips it together with
 * the eye icon.
 */
package com.garsano.beenest.section.account;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.Constants;
import com.garsano.beenest.general.util.HashUtil;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.widget.timer.TimerTextView;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    
    private EditText telInput;
    private EditText newPwdInput;
    private EditText authCodeInput;
    /**
     * Serves both as the get-code button and as the countdown display after a request.
     */
    TimerTextView authCodeButton;
    
    private ImageView passwordToggle;
    /**
     * Starts true, so the first tap on the eye icon reveals the password and switches to the
     * pressed icon.
     */
    private boolean pwdHidden = true;
    
    
    @Override
    protected void onCreate(Bundle paramBundle) {
	super.onCreate(paramBundle);
	setContentView(R.layout.find_pwd_layout);

	initViews();
    }

    private void initViews() {
	titleView = (TextView) findViewById(R.id.tv_title);
	titleView.setText(getString(R.string.find_pwd));
	
	telInput = (EditText) findViewById(R.id.etTel);
	newPwdInput = (EditText) findViewById(R.id.etNewPwd);
	authCodeInput = (EditText) findViewById(R.id.etAuthCode);
	authCodeButton = (TimerTextView) findViewById(R.id.tvGetAuthCode);
	
	passwordToggle = (ImageView) findViewById(R.id.ivSee);
	
	authCodeButton.setOnClickListener(this);
	passwordToggle.setOnClickListener(this);
	
	findViewById(R.id.btnSure).setOnClickListener(this);
	findViewById(R.id.btn_left).setOnClickListener(this);
    }

    
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btnSure:
	    resetPassword();
	    break;
	case R.id.tvGetAuthCode:
	    sendAuthCode();
	    break;
	case R.id.ivSee:
	    togglePasswordVisibility();
	    break;
	case R.id.btn_left:
	    finish();
	    break;

	default:
	    break;
	}
    }
    
    void resetPassword() {
	// Validation runs in this order: phone empty, phone format, code empty, new password empty,
	// password format. The first failure shows its toast, and nothing is sent.
	if (StringUtils.isEmpty(telInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_tel_hint));
	} else if (!StringUtils.isPhone(telInput.getText().toString().trim())) {
	    BdToastUtil.show(getString(R.string.input_right_tel_hint));
	    
	} else if (StringUtils.isEmpty(authCodeInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_auth_code_hint));
	} else if (StringUtils.isEmpty(newPwdInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_new_pwd_hint));
	} else if (StringUtils.isPasswordInvalid(newPwdInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.psd_is_no_fomat));
	} else {
	    // The phone and new password are trimmed, and only the password is hashed and lower-cased;
	    // the auth code is passed as typed, without trimming.
	    String pwd = HashUtil.hash(newPwdInput.getText().toString().trim()).toLowerCase();
	    AccountService.getInstance().resetPassword(FindPwdActivity.this,
		    telInput.getText().toString().trim(), 
		    pwd, 
		    authCodeInput.getText().toString(), 
		    new ResetPwdCallback(this));
	}
    }
    
    void sendAuthCode() {
	if (StringUtils.isEmpty(telInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_tel_hint));
	} else if (!StringUtils.isPhone(telInput.getText().toString().trim())) {
	    BdToastUtil.show(getString(R.string.input_right_tel_hint));
	    
	} else {
	    // Code type 1 sets this request apart from the 2 sent by ModifyPwdActivity and the 0 sent
	    // by RegisterActivity.
	    AccountService.getInstance().sendAuthCode(FindPwdActivity.this, 
		    telInput.getText().toString().trim(),
		    1,
		    new SendCodeCallback(this));

	    // The countdown is set up right after the request is issued, before any reply arrives;
	    // setTimeOver receives the get-code label text.
	    authCodeButton.setTimeOver(getString(R.string.get_auth_code));
	    authCodeButton.setTimerListener(new AuthTimerCallback(this));
	    authCodeButton.startTimer(Constants.AUTH_CODE_TIMER,
		    getString(R.string.get_code_time),
		    1,
		    -1);
	    authCodeButton.setTextColor(getResources().getColor(R.color.white));
	    // Blocks repeat taps while the countdown runs; nothing in this class makes the button
	    // clickable again, so that is left to the timer or its AuthTimerCallback listener.
	    authCodeButton.setClickable(false);
	    
	}
    }
    
    void togglePasswordVisibility() {
	// HideReturnsTransformationMethod shows the text plainly, and PasswordTransformationMethod
	// masks it; the icon changes in step so it reflects the current state.
	if (pwdHidden) {
	    pwdHidden = false;
	    passwordToggle.setImageResource(R.drawable.btn_yanjing_p);
	    newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	} else {
	    pwdHidden = true;
	    passwordToggle.setImageResource(R.drawable.btn_yanjing_n);
	    newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
    }
    
}
