/*
 * Builds the side menu that shows the user's avatar, name and city and opens the personal screens.
 * Each gated entry checks for a stored user id. A logged-in user goes straight to the target
 * screen. Anyone else goes to LoginActivity with a request code that names the target. Results
 * arrive at the hosting activity, which passes them to handleActivityResult; that method maps the
 * code back to its screen and opens it. refreshUserInfo runs when the view is created and again on
 * each resume, so the header tracks the login state.
 */
package com.garsano.beenest.section.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.second.SecondFragmentMiYou;
import com.garsano.beenest.second.second.FeedBackActivity;
import com.garsano.beenest.section.account.ModifyPwdActivity;
import com.garsano.beenest.section.message.MyMessageActivity;
import com.garsano.beenest.section.order.MyOrderActivity;
import com.garsano.beenest.section.personal.collect.MyCollectActivity;
import com.garsano.beenest.section.personal.focus.MyFocusActivity;
import com.garsano.beenest.section.personal.newlog.NewLogActivity;

public class MenuLeftFragment extends BaseFragment implements View.OnClickListener {

	private final static String TAG = "MenuLeftFragment";
	/**
	 * Kept from onCreateView; initViews looks up every menu view inside it.
	 */
	private View rootView;

	private CircleImageView headView;
	private TextView nameView;
	private TextView cityView;
	private TextView myMessageView;
	private TextView myCollectView;
	private TextView myFocusView;
	private TextView loginPasswordView;
	private TextView myOrderView;
	private TextView aboutUsView;
	private TextView feedbackView;
	private TextView setView;
	private TextView myNewLogView;

	/**
	 * Request codes 1 to 7 are matched in handleActivityResult. Each must stay distinct, and none
	 * may equal 21 (HomeActivity routes 21 to the home page's city choice).
	 */
	private final static String REQUEST_CODE_KEY = "requestCode";
	private final static int REQUEST_MODIFY_INFO = 1;
	private final static int REQUEST_MY_MESSAGE = 2;
	private final static int REQUEST_MY_COLLECT = 3;
	private final static int REQUEST_MY_FOCUS = 4;
	private final static int REQUEST_MY_ORDER = 5;
	private final static int REQUEST_MODIFY_PWD = 6;
	private final static int REQUEST_NEW_LOG = 7;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_menu_left, container, false);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		headView = (CircleImageView) rootView.findViewById(R.id.iv_menu_head);
		nameView = (TextView) rootView.findViewById(R.id.tv_menu_name);
		cityView = (TextView) rootView.findViewById(R.id.tv_menu_city);
		headView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		myMessageView = (TextView) rootView.findViewById(R.id.tv_menu_my_message);
		myCollectView = (TextView) rootView.findViewById(R.id.tv_menu_my_collect);
		myFocusView = (TextView) rootView.findViewById(R.id.tv_menu_my_focus);
		loginPasswordView = (TextView) rootView.findViewById(R.id.tv_menu_login_password);
		myOrderView = (TextView) rootView.findViewById(R.id.tv_menu_my_order);
		myNewLogView = (TextView) rootView.findViewById(R.id.tv_menu_my_newlog);
		aboutUsView = (TextView) rootView.findViewById(R.id.tv_menu_about_us);
		feedbackView = (TextView) rootView.findViewById(R.id.tv_menu_feedback);
		setView = (TextView) rootView.findViewById(R.id.tv_menu_set);

		myMessageView.setOnClickListener(this);
		myCollectView.setOnClickListener(this);
		myFocusView.setOnClickListener(this);
		loginPasswordView.setOnClickListener(this);
		myOrderView.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		setView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		myNewLogView.setOnClickListener(this);

		// The header is filled as soon as the views exist, before the first onResume.
		refreshUserInfo();
	}

	@Override
	public void onClick(View v) {
		// calzz stays null for unknown ids, so nothing starts. A requestCode of -1 makes
		// startActivityForResult behave like a plain start, so no result is delivered.
		Class<?> calzz = null;
		int requestCode = -1;
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_menu_head:
		case R.id.tv_menu_name:
		case R.id.tv_menu_city:
			// Head, name and city share one branch. All three open the profile editor or, when
			// logged out, login.
			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
				calzz = ModifyInfoActivity.class;
				// Adding 40 (1 + 40 = 41) keeps this code off every case in handleActivityResult and
				// in HomeActivity's router, so returning from ModifyInfoActivity does not reopen it.
				requestCode = REQUEST_MODIFY_INFO + 40;
			} else {
				calzz = LoginActivity.class;
				// Logged out, login is started with code 1, and handleActivityResult then opens
				// ModifyInfoActivity.
				requestCode = REQUEST_MODIFY_INFO;
			}
			break;
		case R.id.tv_menu_my_message:
			// Logged-in entries keep requestCode -1, so their screens never reach
			// handleActivityResult.
			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
				calzz = MyMessageActivity.class;
			} else {
				calzz = LoginActivity.class;
				requestCode = REQUEST_MY_MESSAGE;
			}
			break;
		case R.id.tv_menu_my_collect:
			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
				calzz = MyCollectActivity.class;
			} else {
				calzz = LoginActivity.class;
				requestCode = REQUEST_MY_COLLECT;
			}
			break;
		case R.id.tv_menu_my_focus:
			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
				calzz = MyFocusActivity.class;
			} else {
				calzz = LoginActivity.class;
				requestCode = REQUEST_MY_FOCUS;
			}
			break;
		case R.id.tv_menu_my_order:
			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
				calzz = MyOrderActivity.class;
			} else {
				calzz = LoginActivity.class;
				requestCode = REQUEST_MY_ORDER;
			}
			break;
		case R.id.tv_menu_my_newlog:
			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
				calzz = NewLogActivity.class;
				// The stage stored under "shigong_stage" (0 when absent) is passed as "type".
				// handleActivityResult repeats this, so both the direct route and the route
				// through login send the same extra.
				bundle.putInt("type", SharedPreUtils.getInt("shigong_stage", 0, getActivity()));
			} else {
				calzz = LoginActivity.class;
				requestCode = REQUEST_NEW_LOG;
			}
			break;
		case R.id.tv_menu_login_password:
			if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
				calzz = ModifyPwdActivity.class;
			} else {
				calzz = LoginActivity.class;
				requestCode = REQUEST_MODIFY_PWD;
			}
			break;
		// About us, feedback and settings need no login and always start with -1.
		case R.id.tv_menu_about_us:
			calzz = AboutUsActivity.class;
			break;
		case R.id.tv_menu_feedback:
			calzz = FeedBackActivity.class;
			break;
		case R.id.tv_menu_set:
			calzz = SetActivity.class;
			break;
		default:
			break;
		}
		if (calzz != null) {
			Intent intent = new Intent(getActivity(), calzz);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			// Main's login answers RESULT_OK (instead of opening main's MainActivity) only to this caller tag.
			if (calzz == LoginActivity.class) {
				intent.putExtra("tag", SecondFragmentMiYou.TAG);
			}
			// The call is made on the activity, not the fragment, so the result comes back to the
			// activity's onActivityResult with the code unchanged. That activity has to pass it on
			// to handleActivityResult.
			getActivity().startActivityForResult(intent, requestCode);
			// Slides the new screen in from the right. AboutUsActivity reverses this slide on
			// back.
			getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	/**
	 * resultCode and data are not read: any return with a code from 1 to 7 opens the matching
	 * screen. Other codes, including -1 and 41, fall to default and open nothing. The screen is
	 * started with startActivity, so no further result follows.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		Class<?> calzz = null;
		AppLog.debug(TAG, requestCode + "");
		Bundle bundle = new Bundle();
		switch (requestCode) {
		case REQUEST_MODIFY_INFO:
			calzz = ModifyInfoActivity.class;
			break;
		case REQUEST_MY_MESSAGE:
			calzz = MyMessageActivity.class;
			break;
		case REQUEST_MY_COLLECT:
			calzz = MyCollectActivity.class;
			break;
		case REQUEST_MY_FOCUS:
			calzz = MyFocusActivity.class;
			break;
		case REQUEST_MY_ORDER:
			calzz = MyOrderActivity.class;
			break;
		case REQUEST_MODIFY_PWD:
			calzz = ModifyPwdActivity.class;
			break;
		case REQUEST_NEW_LOG:
			calzz = NewLogActivity.class;
			bundle.putInt("type", SharedPreUtils.getInt("shigong_stage", 0, getActivity()));
			break;
		default:
			break;
		}
		if (calzz != null) {
			Intent intent = new Intent(getActivity(), calzz);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			// The target opens with the default transition, unlike the slide used in onClick.
			getActivity().startActivity(intent);
		}
	}

	public void refreshUserInfo() {
		// The avatar is loaded whether or not a user is logged in.
		ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(UserConfig.getInstance().getUserAvatar(getActivity()), 0), headView, true);
		// A non-empty user id marks the logged-in state. A missing name shows a prompt to complete
		// the profile, and a missing city name falls back to a fixed default city.
		if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getActivity()))) {
			cityView.setVisibility(View.VISIBLE);
			nameView.setText(StringUtils.isEmpty(UserConfig.getInstance().getUserName(getActivity())) ? "请您先完善资料！" : UserConfig.getInstance().getUserName(getActivity()));
			cityView.setText(StringUtils.isEmpty(SharedPreUtils.getString("city_name", getActivity())) ? "厦门" : SharedPreUtils.getString("city_name", getActivity()));
		} else {
			// Logged out, the city line is hidden but its text is still set, so it is already
			// correct when it shows again.
			cityView.setVisibility(View.GONE);
			nameView.setText("请您先登录！");
			cityView.setText(StringUtils.isEmpty(SharedPreUtils.getString("city_name", getActivity())) ? "厦门" : SharedPreUtils.getString("city_name", getActivity()));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning from login, the profile editor or any other screen redraws the header with the
		// current stored data.
		refreshUserInfo();
	}
}
