/*
 * Process-wide singleton that sets up third-party services at start and holds objects that other
 * screens share. onCreate stores the instance for getInstance and initializes the image loader,
 * config, toast context and cache. It then registers the WeChat, Weibo and QQ sharing keys and
 * starts JPush, setting the push alias through mHandler when a user is logged in. Activities added
 * with addActivity form the list that exitAllActivity finishes and that appUpdate shows its dialog
 * on. The update dialog's buttons either start UpdateService with the stored URL and size, or
 * close the dialog.
 */
package com.garsano.beenest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.LocationClient;
import com.umeng.socialize.PlatformConfig;
import com.garsano.beenest.general.jpush.JpushService;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.updateapk.UpdateService;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CacheManager;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.dialog.MyDialog;
import com.garsano.beenest.second.a_util.model.EntityUpAPI;
import com.garsano.beenest.second.first.model.Entity3DItem;
import com.garsano.beenest.second.fourth.FourthFragment;
import com.garsano.beenest.second.fourth.MessageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MyApplication extends Application {

	/*
	 * 获取MainActivity
	 */
	private MainActivity activity;
	/*
	 * 存放Activity的list
	 */
	private List<Activity> mList_activity = new ArrayList<Activity>();

	/*
	 * 个人中心Fragment
	 */
	public FourthFragment fourthFragment;
	/*
	 * 消息Activity
	 */
	public MessageActivity messageActivity;

	public TextView mTv;
	private View line;
	/** 是否强制更新，取消更新时退出App */
	private boolean isForce;

	/**
	 * Read by the update dialog's cancel button: when true, declining the update closes every
	 * registered activity.
	 */
	public boolean isForce() {
		return isForce;
	}

	public void setIsForce(boolean force) {
		isForce = force;
	}

	private Button btnConfir;

	public View getLine() {
		return line;
	}

	public void setLine(View line) {
		this.line = line;
	}

	public Button getBtnConfir() {
		return btnConfir;
	}

	public void setBtnConfir(Button btnConfir) {
		this.btnConfir = btnConfir;
	}
	private static MyApplication instance;
	public static long lastPushTime = -1L;

	// 以下为百度地图相关
	public  LocationClient mLocationClient;

	/** 新版apk下载地址 */
	private String mApkUpdatetUrl;

	private ArrayList<Entity3DItem> m3dList = new ArrayList<Entity3DItem>();

	public ArrayList<Entity3DItem> getM3dList() {
		return m3dList;
	}

	/**
	 * The list object returned by getM3dList never changes; this method refills it instead of
	 * replacing it, so references taken earlier see the new contents. A null argument throws after
	 * the old contents are cleared.
	 */
	public void setM3dList(ArrayList<Entity3DItem> m3dList) {
		this.m3dList.clear();
		this.m3dList.addAll(m3dList);
	}

	private MyDialog myDialog;
	private ProgressBar progressBar;

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public MainActivity getActivity() {
		return activity;
	}

	public void setActivity(MainActivity activity) {
		this.activity = activity;
	}

	public FourthFragment getFourthFragment() {
		return fourthFragment;
	}

	public void setFourthFragment(FourthFragment fourthFragment) {
		this.fourthFragment = fourthFragment;
	}

	public MessageActivity getMessageActivity() {
		return messageActivity;
	}

	public void setMessageActivity(MessageActivity messageActivity) {
		this.messageActivity = messageActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance() works for everything initialized below; before this it
		// returns null.
		instance = this;

		// 初始化ImageLoader
		ImageLoaderMgr.getInstance().init(this);
		// 初始化配置参数
		ApiConfig.init(this);
		BdToastUtil.setContext(getApplicationContext());
		CacheManager.getInstance().init(getApplicationContext());
		initUMengArgs();

		initJPush();

	}

	/**
	 * Turns JPush debug logging on or off from ApiConfig.IS_LOG, sets a silent window from 0:00 to
	 * 23:59, keeps at most three notifications, and initializes the service. The alias is set only
	 * when UserConfig already holds a user id.
	 */
	public void initJPush(){
		// JPush配置
		// 设置开启日志，发布时请关闭日志
		JPushInterface.setDebugMode(ApiConfig.IS_LOG);
		// 推送静默时段设置

		JPushInterface.setSilenceTime(getApplicationContext(), 0, 0, 23, 59);
		// 最多通知栏条数
		JPushInterface.setLatestNotificationNumber(getApplicationContext(), 3);
		// 初始化 JPush
		JPushInterface.init(this);
		startService(new Intent(this, JpushService.class));
		// 已登录时设置别名
		if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(
				getApplicationContext())))
			pushSetTag(UserConfig.getInstance().getUserId(
					getApplicationContext()));
	}



	// 设置别名
	private void pushSetTag(String tag) {
		// The alias is the JPUSH_ALIAS string resource followed by the user id. Sending it through
		// mHandler runs setAliasAndTags on the main looper, the same path the timeout retry uses.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, getResources().getString(R.string.JPUSH_ALIAS) + tag));
	}

	private static final int MSG_SET_ALIAS = 1001;
	private final String TAG = "MyApplication";

	/**
	 * 设置别名的接口回调
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs = "";
			// Code 0 only logs. Code 6002, a timeout, reposts the same alias after 60 s (1000 * 60
			// ms) with no retry limit. Any other code is logged and dropped.
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					AppLog.redLog(TAG, logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					AppLog.redLog(TAG, logs);
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					break;
				default:
					logs = "Failed with errorCode = " + code;
					AppLog.redLog(TAG, logs);
			}
		}
	};

	/**
	 * Created while the application object is constructed, so it runs on the main thread's looper.
	 * MSG_SET_ALIAS carries the alias string as obj and passes null tags.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;
			}
		}
	};


	private void initUMengArgs() {
		// 微信
		PlatformConfig.setWeixin(getResources().getString(R.string.wechat_appId), getResources().getString(R.string.wechat_appSecret));
		// 新浪微博
		PlatformConfig.setSinaWeibo(getResources().getString(R.string.sina_appId), getResources().getString(R.string.sina_appSecret));
		// QQ空间
		PlatformConfig.setQQZone(getResources().getString(R.string.qq_appId), getResources().getString(R.string.qq_appKey));
	}

	/**
	 * Every activity added here is closed by exitAllActivity, and the most recent one hosts the
	 * update dialog.
	 */
	public void addActivity(Activity activity) {
		mList_activity.add(activity);
	}

	public void exitAllActivity() {
		// Finishes every registered activity in the order they were added.
		for (Activity activity : mList_activity) {
			activity.finish();
		}
	}



	/**
	 * Writes to mTv only if some screen has assigned it; an exception from setText is printed
	 * instead of thrown.
	 */
	public void logMsg(String str) {
		try {
			if (mTv != null)
				mTv.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static MyApplication getInstance() {
		return instance;
	}

	// 以下为app更新相关
	/** apk大小 */
	private long apkSize = 0;

	/** 检查app版本更新 */
	public void appUpdate(EntityUpAPI mEntityUpAPI) {
		// Nothing happens unless both the entity and its content are present. The dialog is
		// anchored to the most recently added activity, so at least one must be registered or
		// get(size - 1) throws.
		if (mEntityUpAPI != null && mEntityUpAPI.getContent() != null) {
			// 检查app版本更新 修改获取到URL
			mApkUpdatetUrl = mEntityUpAPI.getContent().getApkUrl();
			apkSize = mEntityUpAPI.getContent().getApkSize();
			myDialog = BdDialogUtil.UpdateDialog(
							mList_activity.get(mList_activity.size() - 1),
							"检查到新的版本，请及时更新！", "取消", "立即更新", new Cancel(), new Determine(APPUPDATE, ""), false);
			
		}
	}

	/**
	 * 取消
	 */
	private class Cancel implements View.OnClickListener {

		@Override
		public void onClick(View v) {
				// Clearing myDialog after dismissing lets a later appUpdate build a fresh one.
				myDialog.dismiss();
				myDialog = null;
			if (getInstance().isForce()) {
				getInstance().exitAllActivity();
			}
		}
	}

	/**
	 * 确定
	 */
	private class Determine implements View.OnClickListener {
		private int type;
		private String city;

		public Determine(int type, String city) {
			this.type = type;
			this.city = city;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Only APPUPDATE (5) acts: UpdateService receives the URL under Key_Down_Url and the
			// size under key_file_size, both saved by appUpdate.
			switch (type) {
				case APPUPDATE:
					intent.setClass(getInstance(), UpdateService.class);
					intent.putExtra("Key_Down_Url", mApkUpdatetUrl);
					intent.putExtra("key_file_size", apkSize);
					startService(intent);
					break;
			}
		}
	}

	private final int APPUPDATE = 5;

}
