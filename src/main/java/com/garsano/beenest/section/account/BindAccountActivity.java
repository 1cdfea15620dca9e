/*
 * Lets a user who arrived through a third-party login attach it to an existing phone account, or
 * hand off to registration to create one. The intent's "info" extra is read once in initViews. It
 * is then forwarded either to the bind request or to RegisterActivity with register type 1. The
 * bind request also reads the third-party uid and media code from shared preferences, and its
 * result arrives later through BindAccountCallback.
 */
package com.garsano.beenest.section.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.util.HashUtil;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.base.BaseActivity;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    
    private EditText telInput;
    private EditText pwdInput;
    
    /**
     * Third-party profile passed in under the "info" extra; it is null when the launching intent
     * lacks it, and is then forwarded as null.
     */
    private String extraInfo;

    @Override
    protected void onCreate(Bundle paramBundle) {
	super.onCreate(paramBundle);
	setContentView(R.layout.bind_account_layout);

	initViews();
    }

    private void initViews() {
	titleView = (TextView) findViewById(R.id.tv_title);
	
	telInput = (EditText) findViewById(R.id.etTel);
	pwdInput = (EditText) findViewById(R.id.etPwd);
	
	findViewById(R.id.btnBindAccount).setOnClickListener(this);
	findViewById(R.id.btnRegisterAccount).setOnClickListener(this);
	findViewById(R.id.btn_left).setOnClickListener(this);

	titleView.setText(getString(R.string.bind_nest_account));
	extraInfo = getIntent().getStringExtra("info");
    }

    
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btnBindAccount:
	    bindAccount();
	    break;

	case R.id.btnRegisterAccount: {
	    // register a new account and bind the third-party login to it
	    Intent intent = new Intent(BindAccountActivity.this, RegisterActivity.class);
	    // Type 1 makes RegisterActivity show the register-and-bind label and take its third-party
	    // registration path instead of the plain one.
	    intent.putExtra(RegisterActivity.EXTRA_REGISTER_TYPE, 1);
	    intent.putExtra("info", extraInfo);
	    startActivity(intent);
	    // Finishing here means leaving registration does not come back to this screen.
	    finish();
	    break;
	}
	case R.id.btn_left:
	    finish();
	    break;

	default:
	    break;
	}
    }
    
    void bindAccount() {
	// Checks stop at the first empty field, so one tap shows at most one toast; both fields are
	// trimmed first, so whitespace-only input counts as empty.
	if (StringUtils.isEmpty(telInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_tel_hint));
	} else if (StringUtils.isEmpty(pwdInput.getText().toString().trim())) {
	    BdToastUtil
	    .show(getString(R.string.input_pwd_hint));
	} else {
	    // The trimmed password is hashed and lower-cased before it is sent, the same way the login
	    // and register screens do it.
	    String pwd = HashUtil.hash(pwdInput.getText().toString().trim()).toLowerCase();
	    // Missing preference values fall back to an empty uid and a media code of -1.
	    AccountService.getInstance().bindAccount(BindAccountActivity.this, 
		    SharedPreUtils.getString("key_third_part_login_uid", "", this),
		    SharedPreUtils.getInt("key_share_media", -1, this),
		    telInput.getText().toString().trim(),
		    pwd,
		    extraInfo,
		    new BindAccountCallback(this));
	}
	
    }
}
