/*
 * A screen for filling in and posting a decoration demand. It is prefilled with a city, and with
 * the account's name and phone when logged in. onClick routes taps to city selection, the space
 * type dialog, an auth code request with a countdown, or validation followed by
 * DemandService.postDemand. City selection returns its result through onActivityResult and updates
 * categoryId. postType, categoryId, typeId and packageId are shared state that postDemand sends
 * along with the trimmed field text. A text watcher on the phone field hides the auth code row
 * when the typed number equals the stored account phone, and validateAndSubmit likewise needs no
 * code in that case.
 */
package com.garsano.beenest.section.demand;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.dialog.CityDialog;
import com.garsano.beenest.general.dialog.SpaceTypeDialog;
import com.garsano.beenest.general.util.TextCheck;
import com.garsano.beenest.general.util.ToastUtil;
import com.garsano.beenest.general.widget.timer.TimerTextView;
import com.garsano.beenest.section.account.AccountPrefs;
import com.garsano.beenest.section.account.AccountService;
import com.garsano.beenest.section.personal.SelectCityActivity;

/**
 * 发布需求界面
 * 
 */
public class PostDemandActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	public static final String POST_TYPE_KEY = "post_type";
	public static final String CONTRACTOR_ID_KEY = "contractorId";

	/**
	 * onActivityResult checks this code so it only reads the city picker's result.
	 */
	private static final int REQUEST_CODE_SELECT_CITY = 2;

	private TextView titleView;
	private Button submitButton;
	private EditText nameEdit;
	private EditText telEdit;
	private EditText authCodeEdit;
	private EditText areaEdit;
	private EditText budgetEdit;
	TextView demandTypeView;
	private TextView cityView;
	private EditText addressEdit;
	TextView spaceTypeView;

	TimerTextView authCodeButton;

	View lineView;
	private View dividerView;
	private LinearLayout authCodeLayout;
	LinearLayout spaceTypeLayout;
	int postType = 0;

	/**
	 * The city id sent with the demand. 1175 is used whenever initData finds no usable stored id,
	 * or when the picker's result lacks selectId.
	 */
	private long categoryId = 1175L;

	/**
	 * Both default to 0 and are passed unchanged to postDemand.
	 */
	long typeId;
	long packageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews can find views, and initData runs last because
		// it writes into those views.
		setContentView(R.layout.post_want_layout);
		initViews();
		initData();
	}

	private void initViews() {
		demandTypeView = (TextView) findViewById(R.id.tvDemandType);
		titleView = (TextView) findViewById(R.id.tv_title);
		submitButton = (Button) findViewById(R.id.btnPost);

		nameEdit = (EditText) findViewById(R.id.etDemandName);
		telEdit = (EditText) findViewById(R.id.etDemandTel);
		authCodeEdit = (EditText) findViewById(R.id.etDemandCode);
		areaEdit = (EditText) findViewById(R.id.etPostWantArea);
		budgetEdit = (EditText) findViewById(R.id.etPostWantBudget);
		cityView = (TextView) findViewById(R.id.tvPostWantCity);
		addressEdit = (EditText) findViewById(R.id.etPostWantAddress);
		spaceTypeView = (TextView) findViewById(R.id.tvSelectSpaceType);

		authCodeButton = (TimerTextView) findViewById(R.id.btnGetAuthCode);
		lineView = findViewById(R.id.viewLine);
		dividerView = findViewById(R.id.view);
		authCodeLayout = (LinearLayout) findViewById(R.id.linGetCode);
		spaceTypeLayout = (LinearLayout) findViewById(R.id.linSpaceType);

		submitButton.setOnClickListener(this);
		// The watcher is registered here, before initData fills the phone field, so the prefilled
		// number already triggers onTextChanged.
		telEdit.addTextChangedListener(this);
		findViewById(R.id.btnGetAuthCode).setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		cityView.setOnClickListener(this);
		demandTypeView.setOnClickListener(this);
		spaceTypeView.setOnClickListener(this);

		titleView.setText(getString(R.string.post_demand));
		// The label shows the account's city name when logged in and the locally stored city name
		// otherwise. categoryId is chosen separately in initData.
		cityView.setText(AccountPrefs.isLoggedIn() ? AccountPrefs
				.getUserCityName() : AccountPrefs.getLocalCityName());
	}

	/**
	 * 初始化
	 */
	private void initData() {
		// A logged-in user's city id counts as missing when it is -1 or 0, but a guest's local id
		// only when it is -1. For example, a stored user city id of 0 gives categoryId 1175.
		if (AccountPrefs.isLoggedIn()) {
			if (AccountPrefs.getUserCityId() == -1
					|| AccountPrefs.getUserCityId() == 0) {
				categoryId = 1175L;
			} else {
				categoryId = AccountPrefs.getUserCityId();
			}
		} else {
			if (AccountPrefs.getLocalCityId() == -1) {
				categoryId = 1175L;
			} else {
				categoryId = AccountPrefs.getLocalCityId();
			}
		}

		if (AccountPrefs.isLoggedIn()) {
			// Setting the phone here fires onTextChanged, which hides the auth code row if the
			// number is non-empty and equals AccountPrefs.getPhone().
			nameEdit.setText(AccountPrefs.getUserName());
			telEdit.setText(AccountPrefs.getPhone());
		}

		// Each new screen starts as post type 0 with the 688 package label, and the line and space
		// type layout are hidden.
		postType = 0;
		demandTypeView.setText("688套餐");
		lineView.setVisibility(View.GONE);
		spaceTypeLayout.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			goBack();
			break;
		case R.id.btnPost: // 发布需求
			validateAndSubmit();
			break;
		case R.id.btnGetAuthCode:
			requestAuthCode();
			break;
		case R.id.tvPostWantCity:
			selectCity();
			break;
		case R.id.tvSelectSpaceType: // 空间
			showSpaceTypeDialog();
			break;
		}
	}

	/**
	 * 选择城市
	 */
	void showCityDialog() {
		CityDialog dialog = new CityDialog();
		dialog.setListener(new CitySelectListener(this));
		dialog.show(this);
	}

	/**
	 * 空间列表
	 */
	void showSpaceTypeDialog() {
		SpaceTypeDialog dialog = new SpaceTypeDialog();
		dialog.setListener(new SpaceTypeSelectListener(this));
		dialog.show(this);
	}

	/**
	 * 获取验证码
	 */
	void requestAuthCode() {
		// The phone is trimmed and checked for emptiness, then for mobile format. Either failure
		// shows a toast and returns before any request or countdown starts.
		if (TextCheck.isEmpty(telEdit.getText().toString().trim())) {
			ToastUtil.show(PostDemandActivity.this, getString(R.string.input_tel_hint));
			return;
		} else if (!TextCheck.isMobile(telEdit.getText().toString().trim())) {
			ToastUtil.show(PostDemandActivity.this,
					getString(R.string.input_right_tel_hint));
			return;
		} else {
			// The countdown starts right after the request is sent, without waiting for its
			// result, which arrives in AuthCodeListener.
			AccountService.getInstance().requestAuthCode(this,
							telEdit.getText().toString().trim(), 0,
							new AuthCodeListener(this));
			// 开始计时
			authCodeButton.setTimeOver(getString(R.string.get_auth_code));
			authCodeButton.setTimerListener(new TimerFinishListener(this));
			authCodeButton
					.startTimer(AppConstants.CODE_COUNTDOWN,
							getString(R.string.get_code_time),
							1, -1);
			// Turning off clicks stops repeated taps from sending more code requests while the
			// countdown runs. TimerFinishListener is set beforehand so the end of the countdown
			// can be handled.
			authCodeButton.setTextColor(getResources().getColor(R.color.white));// 字体颜色
			// 设置不可点击
			authCodeButton.setClickable(false);
		}
	}

	/**
	 * 选择城市
	 */
	void selectCity() {
		// The current city label and all=1 go to the picker. Its choice comes back in
		// onActivityResult under REQUEST_CODE_SELECT_CITY.
		Intent intent = new Intent(this, SelectCityActivity.class);
		intent.putExtra("city", cityView.getText().toString());
		intent.putExtra("all", 1);
		startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
	}

	/**
	 * 验证表单并发送需求
	 */
	void validateAndSubmit() {
		// Checks run in order and stop at the first failure: demand type label, phone present,
		// phone format, then an auth code, required only when the trimmed phone differs from the
		// stored account phone. For example, if the typed phone equals the stored phone, the
		// demand posts with an empty code.
		if (TextCheck.isEmpty(demandTypeView.getText().toString())) {
			ToastUtil.show(this, getString(R.string.input_select_demand_type_hint));
			return;
		} else if (TextCheck.isEmpty(telEdit.getText().toString().trim())) {
			ToastUtil.show(this, getString(R.string.input_tel_hint));
			return;
		} else if (!TextCheck.isMobile(telEdit.getText().toString().trim())) {
			ToastUtil.show(this, getString(R.string.input_right_tel_hint));
			return;
		} else if (!telEdit.getText().toString().trim()
				.equals(AccountPrefs.getPhone())) {
			if (TextCheck.isEmpty(authCodeEdit.getText().toString().trim())) {
				ToastUtil.show(this,
						 getString(R.string.input_auth_code_hint));
				return;
			} else {
				postDemand();
			}
		} else {
			postDemand();
		}
	}

	/**
	 * 发送需求
	 */
	void postDemand() {
		// Every text field is trimmed before sending. The auth code is sent even when its row is
		// hidden and empty, and the outcome goes to PostDemandListener.
		DemandService
				.getInstance()
				.postDemand(this,
						postType,
						nameEdit.getText().toString().trim(),
						telEdit.getText().toString().trim(),
						authCodeEdit.getText().toString().trim(),
						areaEdit.getText().toString().trim(),
						budgetEdit.getText().toString().trim(), categoryId,
						addressEdit.getText().toString().trim(), typeId,
						packageId, new PostDemandListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 选择城市
		if (resultCode == RESULT_OK
				&& requestCode == REQUEST_CODE_SELECT_CITY) {
			// The intent is read only after both RESULT_OK and the request code match, so a
			// cancelled picker leaves the city unchanged.
			cityView.setText(data.getStringExtra("select"));

			categoryId = data.getLongExtra(
					"selectId", 1175L);
		}
	}

	private void goBack() {
		finish();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The auth code row and divider are hidden only for non-empty text equal to the stored
		// phone. Any edit that breaks the match shows them again.
		if (s.toString().equals(
				AccountPrefs.getPhone())
				&& !TextCheck.isEmpty(s.toString())) {
			dividerView.setVisibility(View.GONE);
			authCodeLayout.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
			authCodeLayout.setVisibility(View.VISIBLE);
		}
	}
}
