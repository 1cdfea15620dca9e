/*
 * Creates a phone account from a phone number, password and SMS code, either on its own or linked
 * to a pending third-party login. The register_type extra picks the mode in initViews, which sets
 * the button label and the "info" profile, and again in register. After validation, register
 * stores the hashed password in hashedPwd and calls registerPlain or registerThirdPart. The
 * third-party path also reads the media code and uid from shared preferences under the key names
 * the login screen writes. Code requests use type 0 and lock the code button behind a countdown;
 * the terms link opens TOSActivity.
 */
package com.garsano.beenest.section.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.Constants;
import com.garsano.beenest.general.util.HashUtil;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.widget.timer.TimerTextView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 0 or a missing extra means plain registration; any other value, such as the 1 sent by
	 * BindAccountActivity, means register and bind.
	 */
	public static final String EXTRA_REGISTER_TYPE = "register_type";

	TextView titleView;
	Button registerButton;
	EditText telInput;
	EditText pwdInput;
	EditText authCodeInput;
	TextView serviceText;
	CheckBox agreeCheckBox;

	TimerTextView authCodeButton;

	ImageView passwordToggle;
	/**
	 * Set only in bind mode; it stays null for plain registration.
	 */
	private String thirdPartInfo;
	/**
	 * Written by register just before registerPlain or registerThirdPart reads it, so those two
	 * rely on register having run its checks first.
	 */
	private String hashedPwd;

	private boolean pwdHidden = true;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.register_layout);

		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		registerButton = (Button) findViewById(R.id.btnRegister);
		telInput = (EditText) findViewById(R.id.etTel);
		pwdInput = (EditText) findViewById(R.id.etPwd);
		authCodeInput = (EditText) findViewById(R.id.etAuthCode);

		serviceText = (TextView) findViewById(R.id.tv_register_service);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_register_agree_clause);
		authCodeButton = (TimerTextView) findViewById(R.id.tvGetAuthCode);

		passwordToggle = (ImageView) findViewById(R.id.ivSee);

		registerButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		serviceText.setOnClickListener(this);

		titleView.setText(getString(R.string.register));

		// type 0: plain registration, otherwise register and bind a third-party login
		if (getIntent().getIntExtra(EXTRA_REGISTER_TYPE, 0) == 0) {
			registerButton.setText(getString(R.string.register));
		} else {
			registerButton.setText(getString(R.string.register_and_bind));
			thirdPartInfo = getIntent().getStringExtra(
					"info");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvGetAuthCode:
			sendAuthCode();
			break;
		case R.id.ivSee:
			togglePasswordVisibility();
			break;

		case R.id.btn_left:
			closeActivity();
			break;

		case R.id.btnRegister:
			register();
			break;

		case R.id.tv_register_service:
			openServiceTerms();
			break;

		default:
			break;
		}
	}

	void sendAuthCode() {
		// Checks the phone for emptiness and then format; either failure shows a toast, and no
		// code is requested.
		if (StringUtils.isEmpty(telInput.getText().toString().trim())) {
			BdToastUtil.show(getString(R.string.input_tel_hint));
		} else if (!StringUtils.isPhone(telInput.getText().toString()
				.trim())) {
			BdToastUtil.show(getString(R.string.input_right_tel_hint));

		} else {
			// The request is issued and the countdown started at once, without waiting for the
			// server's reply.
			requestAuthCode();

			authCodeButton.setTimeOver(getString(R.string.get_auth_code));
			authCodeButton.startTimer(Constants.AUTH_CODE_TIMER,
					getString(R.string.get_code_time),
					1,
					-1);
			authCodeButton.setTextColor(getResources()
					.getColor(R.color.white));
			// Blocks repeat taps during the countdown; re-enabling is left to the timer or the
			// RegisterTimerCallback attached below.
			authCodeButton.setClickable(false);

			authCodeButton.setTimerListener(new RegisterTimerCallback(this));
		}
	}

	void togglePasswordVisibility() {
		// Flips the password field between plain and masked text and swaps the eye icon to match.
		if (pwdHidden) {
			pwdHidden = false;

			passwordToggle.setImageResource(R.drawable.btn_yanjing_p);
			pwdInput.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());

		} else {
			pwdHidden = true;
			passwordToggle.setImageResource(R.drawable.btn_yanjing_n);
			pwdInput.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

	void requestAuthCode() {
		AccountService
				.getInstance()
				.sendAuthCode(this, telInput.getText().toString().trim(),
						0,
						new RegisterAuthCodeCallback(this));
	}

	void openServiceTerms() {
		Intent intent = new Intent(RegisterActivity.this, TOSActivity.class);
		startActivity(intent);
	}

	void register() {
		// Checks run in this order: phone empty, phone format, password empty, password format,
		// code empty, then the terms checkbox. The first failure shows a toast and stops.
		if (StringUtils.isEmpty(telInput.getText().toString().trim())) {
			BdToastUtil.show(getString(R.string.input_tel_hint));
		} else if (!StringUtils.isPhone(telInput.getText().toString()
				.trim())) {
			BdToastUtil.show(getString(R.string.input_right_tel_hint));
		} else if (StringUtils.isEmpty(pwdInput.getText().toString().trim())) {
			BdToastUtil.show(getString(R.string.input_pwd_hint));
		} else if (StringUtils.isPasswordInvalid(pwdInput.getText().toString()
				.trim())) {
			BdToastUtil.show(getString(R.string.psd_is_no_fomat));
		} else if (StringUtils.isEmpty(authCodeInput.getText().toString()
				.trim())) {
			BdToastUtil.show(getString(R.string.input_auth_code_hint));
		} else if (!agreeCheckBox.isChecked()) {
			// This message is a literal string, unlike the other toasts, which come from string
			// resources.
			BdToastUtil.show("请同意服务条款");
		} else {
			hashedPwd = HashUtil.hash(pwdInput.getText().toString().trim())
					.toLowerCase();
			// Reads the extra again instead of keeping the mode, so the branch always matches the
			// label chosen in initViews.
			if (getIntent().getIntExtra(EXTRA_REGISTER_TYPE, 0)  == 0) {
				registerPlain();
			} else {
				registerThirdPart();
			}

		}
	}

	private void registerPlain() {
		AccountService.getInstance().register(this,
				telInput.getText().toString().trim(),
				hashedPwd,
				authCodeInput.getText().toString().trim(),
				new RegisterCallback(this));
	}
	
	private void registerThirdPart() {
		AccountService.getInstance().registerThirdPart(this,
				SharedPreUtils.getInt("key_share_media", -1, this), 
				SharedPreUtils.getString("key_third_part_login_uid", "", this),
				telInput.getText().toString().trim(),
				hashedPwd,
				authCodeInput.getText().toString().trim(),
				thirdPartInfo,
				new RegisterThirdPartCallback(this));
		
	}
	
	private void closeActivity() {
		finish();
	}
}
