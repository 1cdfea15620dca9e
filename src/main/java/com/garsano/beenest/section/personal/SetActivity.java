/*
 * Settings screen that shows the app version and cache size, and offers update checks, cache
 * clearing, do-not-disturb switching and logout through ConfirmDialogs and FollowService calls
 * whose callbacks are bound to this activity. The logout button and DND row appear only when
 * UserConfig holds a user id. Ticking the DND checkbox only changes dndState in memory. The value
 * is sent through saveDndState when the user leaves by the back key or the left title button, and
 * only if it differs from the flag stored in UserConfig.
 */
package com.garsano.beenest.section.personal;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.AppHelper;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.dialog.DownloadingSoftwareDialog;
import com.garsano.beenest.general.dialog.LoadingDialog;
import com.garsano.beenest.section.personal.model.InfoVersionEntity;

/**
 * 设置界面
 */

public class SetActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private final String TAG = "SetActivity";
	private TextView titleView;
	private Button logoutButton;
	private CheckBox dndCheckBox;
	ConfirmDialog updateDialog;
	LoadingDialog loadingDialog;
	private LinearLayout dndLayout,versionLayout;
	private TextView versionText;
	TextView cacheText;
	protected DownloadingSoftwareDialog downloadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initViews();
		if(StringUtils.isEmpty(UserConfig.getInstance().getUserId(this))){
			logoutButton.setVisibility(View.GONE);
			dndLayout.setVisibility(View.GONE);
		}else {
			logoutButton.setVisibility(View.VISIBLE);
			dndLayout.setVisibility(View.VISIBLE);

			// UserConfig keeps DND as a string: "1" maps to state 1 and anything else, including
			// null, maps to 0. Setting the checkbox here can fire onCheckedChanged, which writes
			// the same value back.
			dndState = ("1".equals(UserConfig.getInstance().getIsExcuse(this)) ? 1 : 0);
			if(dndState == 0){
				dndCheckBox.setChecked(false);
			}else{
				dndCheckBox.setChecked(true);
			}
		}
	}

	private void initViews(){
		titleView = (TextView) findViewById(R.id.tv_title);
		cacheText = (TextView) findViewById(R.id.tvCache);
		dndCheckBox = (CheckBox) findViewById(R.id.cbDND);
		dndLayout = (LinearLayout)findViewById(R.id.linDND);
		logoutButton = (Button) findViewById(R.id.btnLoginOut);
		versionText = (TextView)findViewById(R.id.btnVersion);
		versionLayout = (LinearLayout)findViewById(R.id.linVersion);

		findViewById(R.id.btnVersion).setOnClickListener(this);	// 点击检查版本更新
		findViewById(R.id.btnClearCache).setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		dndCheckBox.setOnCheckedChangeListener(this);
		logoutButton.setOnClickListener(this);
		versionLayout.setOnClickListener(this);

		titleView.setText(getString(R.string.setting));
		versionText.setText(""+AppHelper.getVersionName(this));

		// If getCacheSize throws, the label keeps its layout text, which confirmClearCache later
		// compares against "0KB".
		try {
			String cacheSize = AppHelper.getCacheSize(getApplicationContext());
			cacheText.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The stored flag is mapped the same way as in onCreate, so the server is called only
			// on a real change; for example, stored "1" with the box unchecked gives 1 != 0 and
			// saves 0.
			if(("1".equals(UserConfig.getInstance().getIsExcuse(this)) ? 1 : 0) != dndState){
				saveDndState();
			}
			finish();
			break;
		case R.id.linVersion:
		case R.id.btnVersion:
			checkUpdate();
			break;
		case R.id.btnClearCache:
			confirmClearCache();
			break;

		case R.id.btnLoginOut:
			confirmLogout();
			break;
		default:
			break;
		}
	}

	/** 检查版本 */
	void checkUpdate(){
		updateDialog = new ConfirmDialog();
		// The version code from StringUtils is sent to the service, and VersionCheckCallback
		// receives the reply.
		FollowService.getInstance().checkVersion(this, StringUtils.getVersionCode(this), new VersionCheckCallback(this));
	}

	/** 清除缓存 */
	void clearCache(){
		try {
			// "0KB" is the size string of an empty cache.
			if("0KB".equals(AppHelper.getCacheSize(this))){
				BdToastUtil.show("该缓存已清除！");
			}else {
				loadingDialog = new LoadingDialog();
				final ConfirmDialog dialog2 = new ConfirmDialog();
				dialog2.show(this,"确定要删除缓存吗?");
				// Unlike confirmClearCache, this measures the cache again instead of reading the
				// label, and confirms through ClearCacheListener.
				dialog2.setOnConfirmListener(new ClearCacheListener(this, dialog2));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void confirmClearCache()  {
		// Relies on the cache label shown at start; "0KB" means nothing to clear.
		if(cacheText.getText().toString().equals("0KB")){
			BdToastUtil.show("暂无缓存，无需清除");
		}else {
			loadingDialog = new LoadingDialog();
			final ConfirmDialog dialog2 = new ConfirmDialog();
			dialog2.show(this,"确定要删除缓存吗?");
			// The clearing is left to ConfirmClearCacheListener, which gets this activity and
			// dialog2 and is set to run on confirm.
			dialog2.setOnConfirmListener(new ConfirmClearCacheListener(this, dialog2));
		}
	}

	/** 免打扰设置 */
	int dndState = 0;
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// dndState mirrors the checkbox as 1 or 0; nothing is sent until the screen is left.
		if(isChecked){
			dndState = 1;
		}else {
			dndState = 0;
		}
	}

	/** 保存免打扰设置 */
	void saveDndState(){
		// The new state goes to FollowService, and DndUpdateCallback receives the reply.
		FollowService.getInstance().updateDndState(this, dndState, new DndUpdateCallback(this));
	}

	/** 退出登录 confirm */
	void confirmLogout(){
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.show(this, "您确定要退出登录？");
		dialog.setOnConfirmListener(new LogoutListener(this, dialog));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed starts finishing the activity; the transition and the DND save are
		// still started afterwards, in that order.
		super.onBackPressed();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		if(("1".equals(UserConfig.getInstance().getIsExcuse(this)) ? 1 : 0) != dndState){
			saveDndState();
		}
	}

	final Handler handler = new SetActivityHandler(this);

	/** 显示更新对话框 */
	final void showUpdateDialog(int forceUpdate, final InfoVersionEntity user){
		// forceUpdate 0 shows a prompt that can be dismissed; any other value shows a dialog that
		// the back key cannot close. Both listeners receive the data they need, the version entity
		// and forceUpdate, so confirm and cancel can act per mode.
		if(forceUpdate == 0){
			updateDialog = new ConfirmDialog();
			updateDialog.show(this, "温馨提示", "检查到新版本，是否马上更新？");
		}else{
			updateDialog = new ConfirmDialog();
			updateDialog.show(this, "温馨提示", "更新后才能使用");
			updateDialog.setCancelable(false); // 不能点返回键
		}
		updateDialog.setOnConfirmListener(new UpdateConfirmListener(this, user));
		updateDialog.setOnCancelListener(new UpdateCancelListener(this, forceUpdate));
	}

}
