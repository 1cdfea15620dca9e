/*
 * Signs a user in with phone and password, or through QQ or WeChat authorization, and links to
 * registration and password recovery. Phone login validates the inputs, hashes the password and
 * calls AccountService.login with a LoginCallback. Third-party login stores a media code (0 for
 * QQ, 1 for WeChat), shows a loading dialog and asks UmengLoginHelper to authorize;
 * ThirdPartyLoginListener then passes the returned profile to thirdPartyLogin. The login_type
 * extra decides back behaviour: in required mode the back button is hidden and the back key needs
 * two presses to exit the app. Registration is started for a result so that a successful sign-up
 * can close this screen.
 */
package com.garsano.beenest.section.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.garsano.beenest.BeeHivApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.dialog.LoadingDialog;
import com.garsano.beenest.general.util.HashUtil;
import com.garsano.beenest.general.util.ScreenUtils;
import com.garsano.beenest.general.util.SharedPrefs;
import com.garsano.beenest.general.util.StringUtils;
import com.garsano.beenest.general.util.ToastUtil;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.section.HomeActivity;
import com.garsano.beenest.social.login.UmengLoginHelper;

import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "LoginActivity";

	private EditText phoneInput;
	private EditText pwdInput;

	private Button loginButton;
	private Button registerButton;
	private Button forgetPwdButton;
	private TextView qqLoginButton;
	private TextView wxLoginButton;
	private ImageView backButton;
	private ScrollView scrollView;
	private ImageView logoView;
	
	/**
	 * Holds the intent last built for registration or password recovery; it is used only right
	 * after it is built.
	 */
	private Intent pendingIntent;
	/**
	 * Set by the first back press in required mode; a press while it is still true exits the app.
	 */
	boolean exitPressed;

	private static final int REQUEST_FINISH = 2;
	/**
	 * Request code used when starting RegisterActivity; its RESULT_OK is handled in
	 * onActivityResult like a finished login.
	 */
	private static final int REQUEST_LOGIN = 3;

	public static final String EXTRA_LOGIN_TYPE = "login_type";
	/**
	 * TYPE_REQUIRED hides the back button and intercepts the back key. Any other value behaves as
	 * optional, including a missing extra, which defaults to TYPE_OPTIONAL.
	 */
	public static final int TYPE_REQUIRED = 0;
	public static final int TYPE_OPTIONAL = 1;
	/**
	 * A new dialog is created for each third-party attempt and for the server call that follows,
	 * replacing the previous reference.
	 */
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.login_layout3);

		initViews();
		updateBackButton();
	}

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.etTel);
		pwdInput = (EditText) findViewById(R.id.etPwd);

		loginButton = (Button) findViewById(R.id.btnLogin);
		registerButton = (Button) findViewById(R.id.btnRegister);
		forgetPwdButton = (Button) findViewById(R.id.btnForgetPwd);

		qqLoginButton = (TextView) findViewById(R.id.btnLogin4QQ);
		wxLoginButton = (TextView) findViewById(R.id.btnLogin4WX);
		backButton = (ImageView) findViewById(R.id.btn_left);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		logoView = (ImageView) findViewById(R.id.ivLogo);
		// scale the logo to the screen width, keeping a 750:614 ratio
		int screenHeight = ScreenUtils.getScreenWidth(getApplicationContext());
		int logoHeight = 614*screenHeight/750;
		logoView.setImageResource(R.drawable.bg_dengluye_beijing);
		ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
		layoutParams.height = logoHeight;
		layoutParams.width = screenHeight;
		logoView.setLayoutParams(layoutParams);
		

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);

		qqLoginButton.setOnClickListener(this);
		wxLoginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Clicks on the two input fields do reach onClick, but they fall to the default branch and
		// do nothing.
		phoneInput.setOnClickListener(this);
		pwdInput.setOnClickListener(this);


	}

	private void updateBackButton() {
		int type = getIntent().getIntExtra(EXTRA_LOGIN_TYPE,
				TYPE_OPTIONAL);
		if (type == TYPE_REQUIRED) {
			backButton.setVisibility(View.INVISIBLE);
		} else {
			backButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			closeActivity();
			break;

		case R.id.btnLogin:
			login();
			break;
		case R.id.btnRegister:
			goRegister();
			break;

		case R.id.btnForgetPwd:
			goForgetPwd();
			break;
		case R.id.btnLogin4QQ:
			loginQq();
			break;
		case R.id.btnLogin4WX:
			loginWx();
			break;

		default:
			break;
		}
	}

	private void login() {

		// The empty checks use the untrimmed text, so whitespace-only input passes them and is
		// then judged by the format checks on the trimmed text.
		if (StringUtils.isEmpty(phoneInput.getText().toString())) {
			ToastUtil.show(LoginActivity.this,
					getString(R.string.input_tel_hint));
		} else if (!StringUtils.isPhoneValid(phoneInput.getText().toString()
				.trim())) {
			ToastUtil.show(LoginActivity.this,
					getString(R.string.input_right_tel_hint));
		} else if (StringUtils.isEmpty(pwdInput.getText().toString())) {
			ToastUtil.show(LoginActivity.this,
					getString(R.string.input_pwd_hint));
		} else if (StringUtils.isPasswordInvalid(pwdInput.getText().toString()
				.trim())) {
			ToastUtil.show(LoginActivity.this,
					getString(R.string.psd_is_no_fomat));
		} else {
			// The trimmed password is hashed and lower-cased before it is sent; the phone is also
			// trimmed.
			String pwd = HashUtil.hash(pwdInput.getText().toString().trim())
					.toLowerCase();
			AccountService.getInstance().login(LoginActivity.this,
					phoneInput.getText().toString().toString().trim(), pwd,
					new LoginCallback(this));
		}
	}

	void goRegister() {
		pendingIntent = new Intent(LoginActivity.this,
				RegisterActivity.class);
		pendingIntent.putExtra(RegisterActivity.EXTRA_REGISTER_TYPE,
				0);
		// Started for a result so that onActivityResult can react when registration returns
		// RESULT_OK.
		startActivityForResult(pendingIntent, REQUEST_LOGIN);
	}

	void goForgetPwd() {
		pendingIntent = new Intent(LoginActivity.this,
				FindPwdActivity.class);
		startActivity(pendingIntent);
	}

	void closeActivity() {
		finish();
	}

	void loginQq() {
		loadingDialog = new LoadingDialog();
		loadingDialog.show(LoginActivity.this);
		// Media code 0 marks QQ. The same key name is read back through SharedPreUtils by the bind
		// and register screens.
		SharedPrefs.put("key_share_media", 0);
		UmengLoginHelper.getInstance(LoginActivity.this).authorizeQq(
				new ThirdPartyLoginListener(0), loadingDialog);
	}

	void loginWx() {
		loadingDialog = new LoadingDialog();
		loadingDialog.show(LoginActivity.this);
		// Media code 1 marks WeChat, and it must match the loginType given to the listener so the
		// right uid field is picked.
		SharedPrefs.put("key_share_media", 1);
		UmengLoginHelper.getInstance(LoginActivity.this).authorizeWx(
				new ThirdPartyLoginListener(1), loadingDialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Canceled results are ignored, and the login screen stays open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_FINISH:
				finish();
				break;

			case REQUEST_LOGIN:
				int type = getIntent().getIntExtra(EXTRA_LOGIN_TYPE,
						 TYPE_OPTIONAL);
				// In required mode, a successful registration opens HomeActivity and closes the
				// login screen. Otherwise the caller receives RESULT_OK, with a nonzero postId
				// passed back unchanged.
				if(type == TYPE_REQUIRED){
					Intent intent = new Intent(this,
							HomeActivity.class);
					startActivity(intent);
					finish();
				}else{
					// A postId of 0 counts as absent, because 0 is also the default when the extra
					// is missing.
					if (getIntent()!=null && getIntent().getLongExtra("postId", 0)!= 0) {
						Intent intent = new Intent();
						intent.putExtra("postId", getIntent().getLongExtra("postId", 0));
						setResult(RESULT_OK,intent);
					} else {
						setResult(RESULT_OK);
					}
					finish();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In required mode every key returns false without calling super, and only the back key
		// has any effect. In optional mode the default handling runs.
		boolean result = false;
		int type = getIntent().getIntExtra(EXTRA_LOGIN_TYPE,
				TYPE_OPTIONAL);
		if (type == TYPE_REQUIRED) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				exitApp();
			}

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}


	private void exitApp() {
		// The first press shows a toast, sets exitPressed and schedules ExitTimerTask on a new
		// Timer thread after 2000 ms. A press while exitPressed is still true finishes the screen
		// and calls the application's exit.
		if (!exitPressed) {
			exitPressed = true;
			ToastUtil.show(this, R.string.exit);
			new Timer().schedule(new ExitTimerTask(this), 2000);
		} else {
			finish();
			BeeHivApplication.getInstance().exit();
		}
	}

	private void thirdPartyLogin(final String info, String uid, int type) {
		loadingDialog = new LoadingDialog();
		loadingDialog.show(LoginActivity.this);
		// ThirdPartyLoginCallback is given the profile JSON text along with this activity.
		AccountService.getInstance().thirdPartyLogin(LoginActivity.this, uid, type,
				info, new ThirdPartyLoginCallback(this, info));
	}

	class ThirdPartyLoginListener implements SocializeListeners.UMDataListener {

		/**
		 * 0 means QQ and 1 means WeChat, matching the media code stored before authorization.
		 */
		int loginType;

		public ThirdPartyLoginListener(int type) {
			loginType = type;

		}

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(int arg0, Map<String, Object> arg1) {
			System.out.println("MyUMDataListener-----onComplete---" + arg0);
			// Only status 200 with a non-null map counts as success; any other result shows a long
			// toast that includes the status code.
			if (arg0 == 200 && arg1 != null) {
				JSONObject jsonObject = new JSONObject(arg1);
				// WeChat results are keyed by unionid and the others by uid; String.valueOf turns
				// a missing key into the text "null".
				String uid = loginType == 1 ? String
						.valueOf(arg1.get("unionid")) : String.valueOf(arg1
						.get("uid"));
				
			    if (loginType == 0) {
				}
				
				System.out.println("第三方info====="+jsonObject.toString());
				String uidString = SharedPrefs.get("key_third_part_login_uid", "");
				// The uid sent is the value stored under key_third_part_login_uid (empty by
				// default), and the profile is sent as its JSON text.
				thirdPartyLogin(jsonObject.toString(), uidString, loginType);
			} else {
				Toast.makeText(getApplicationContext(),
						"第三方登陆失败，code：" + arg0, Toast.LENGTH_LONG).show();
			}
			// Clears the helper's client listener whether or not authorization succeeded.
			UmengLoginHelper.getInstance(LoginActivity.this)
			 .setClientListener((SocializeListeners.SocializeClientListener) null);

		}

	}
}
