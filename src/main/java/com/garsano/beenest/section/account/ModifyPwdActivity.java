/*
 * Changes the signed-in user's password with an SMS code. The phone field is filled from
 * UserConfig and locked; the user requests a code and enters a new password. modifyPassword then
 * sends both through AccountService.resetPassword. sendAuthCode validates the phone, asks for a
 * type-2 code through requestAuthCode and turns the code button into a countdown. Results come
 * back through ModifyPwdCallback, RequestCodeCallback and ModifyTimerCallback, while pwdHidden
 * keeps the eye icon and the field's masking in step.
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
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.widget.timer.TimerTextView;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    
    private EditText telInput;
    private EditText newPwdInput;
    private EditText authCodeInput;
    TimerTextView authCodeButton;
    
    private ImageView passwordToggle;
    private boolean pwdHidden = true;

    @Override
    protected void onCreate(Bundle paramBundle) {
	super.onCreate(paramBundle);
	setContentView(R.layout.modify_pwd_layout);

	initViews();
	
	// The field is left empty when no phone is stored. Because it is disabled, every code or
	// change request then stops at the empty-phone toast.
	if (!StringUtils.isEmpty(UserConfig.getInstance().getUserPhone(this))) {
	    telInput.setText(UserConfig.getInstance().getUserPhone(this));
	}
    }

    private void initViews() {
	titleView = (TextView) findViewById(R.id.tv_title);

	telInput = (EditText) findViewById(R.id.etTel);
	newPwdInput = (EditText) findViewById(R.id.etPwd);
	authCodeInput = (EditText) findViewById(R.id.etAuthCode);
	authCodeButton = (TimerTextView) findViewById(R.id.tvGetAuthCode);

	passwordToggle = (ImageView) findViewById(R.id.ivSee);

	findViewById(R.id.btnSure).setOnClickListener(this);
	findViewById(R.id.tvGetAuthCode).setOnClickListener(this);
	passwordToggle.setOnClickListener(this);
	findViewById(R.id.btn_left).setOnClickListener(this);
	
	titleView.setText(getString(R.string.modify_pwd));
	// Disabled so that requests always use the stored phone, though the validation below still
	// checks it.
	telInput.setEnabled(false);
    }

    
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btnSure:
	    modifyPassword();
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
    
    void modifyPassword() {
	// Validation runs: phone empty, phone format, password empty, password format, then code
	// empty. Here the password is checked before the auth code, so a bad password is reported
	// first.
	if (StringUtils.isEmpty(telInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_tel_hint));
	} else if (!StringUtils.isPhone(telInput.getText().toString().trim())) {
	    BdToastUtil.show(getString(R.string.input_right_tel_hint));
	    
	} else if (StringUtils.isEmpty(newPwdInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_new_pwd_hint));
	} else if (StringUtils.isPasswordInvalid(newPwdInput.getText().toString().trim())) {
		    BdToastUtil
		    .show(getString(R.string.psd_is_no_fomat));
	} else if (StringUtils.isEmpty(authCodeInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_auth_code_hint));
	} else {
	    // Uses the same reset call as password recovery, with a trimmed, hashed password and an
	    // untrimmed code, but a different callback.
	    String pwd = HashUtil.hash(newPwdInput.getText().toString().trim()).toLowerCase();
	    AccountService.getInstance().resetPassword(this,
		    telInput.getText().toString().trim(), 
		    pwd, 
		    authCodeInput.getText().toString(), 
		    new ModifyPwdCallback(this));
	}
    }
    
    void sendAuthCode() {
	if (StringUtils.isEmpty(telInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_tel_hint));
	} else if (!StringUtils.isPhone(telInput.getText().toString().trim())) {
	    BdToastUtil.show(getString(R.string.input_right_tel_hint));
	    
	} else {
	    // The code request goes out first, and the countdown then locks the button without waiting
	    // for the server's answer.
	    requestAuthCode();
	    authCodeButton.setTimeOver(getString(R.string.get_auth_code));
	    authCodeButton.setTimerListener(new ModifyTimerCallback(this));
	    authCodeButton.startTimer(Constants.AUTH_CODE_TIMER,
		    getString(R.string.get_code_time),
		    1,
		    -1);
	    authCodeButton.setTextColor(getResources().getColor(R.color.white));
	    // Nothing in this class makes the button clickable again, so that is left to the timer or
	    // its ModifyTimerCallback listener.
	    authCodeButton.setClickable(false);
	    
	}
    }
    
    void togglePasswordVisibility() {
	// Flips between showing the new password plainly and masking it, and swaps the eye icon to
	// match.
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
    
    void requestAuthCode() {
	// Code type 2 sets this request apart from the 0 used for registration and the 1 used for
	// password recovery.
	AccountService.getInstance().sendAuthCode(this,
		telInput.getText().toString().trim(),
		2, 
		new RequestCodeCallback(this));
    }
}
