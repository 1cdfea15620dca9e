/*
 * Launch screen that makes sure storage and phone-state permissions are granted, then shows a
 * start image and moves on. If permissions are missing, PermissionsActivity opens, and
 * onActivityResult either ends the screen on result 1 or continues to loadImageUrl. loadImageUrl
 * fades in the image after one second. After two seconds it opens MainActivity or GuideActivity,
 * asks the server for the start-page image path, and finishes. The image at that path is
 * downloaded to external storage and shown on a later launch.
 */
package com.garsano.beenest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.permission.PermissionsActivity;
import com.garsano.beenest.general.permission.PermissionsChecker;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.a_util.api.CommonApi;

import java.io.File;

/**
 * 启动页
 * 
 */
public class WelcomeActivity extends Activity {


	private ImageView ivQdy;
	private final String KEY_PAGE_URL = "key_page";
	/**
	 * The ad image is stored in this external-storage folder, which is why write permission is
	 * checked before anything is shown.
	 */
	private static final String adImagePath =  Environment.getExternalStorageDirectory() + "/MFCApplication/";
	private static final String adImage = "ad.jpg";
	// 动态权限添加
	public static final int REQUEST_READ_WRITE_CODE = 0;
	private PermissionsChecker mPermissionsChecker;
	static String[] PERMISSIONS;
	{
		// PERMISSIONS is static but filled in an instance initializer, so it stays null until a
		// WelcomeActivity is constructed. onCreate runs after construction, so the permission
		// check sees the array.
		PERMISSIONS =
				new String[]{
						"android.permission.WRITE_EXTERNAL_STORAGE",
						"android.permission.READ_PHONE_STATE"
				};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		ivQdy = (ImageView) findViewById(R.id.iv_qdy);
		mPermissionsChecker = new PermissionsChecker(getApplicationContext());
		// 缺少权限时, 进入权限配置页面
		if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
			PermissionsActivity.startActivityForResult(this, REQUEST_READ_WRITE_CODE, PERMISSIONS);
		} else {
			loadImageUrl();
		}
	}

	private void loadImageUrl(){
		final File file = new File(adImagePath , adImage);
		// A previously downloaded ad file is shown if present; otherwise the built-in bg_qdy image
		// is used. Either way it fades in over 500 ms, starting 1000 ms after this call.
		if (file.exists()){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Animation mAnimation = new AlphaAnimation(0f, 1f);
					mAnimation.setDuration(500);
					ivQdy.setAnimation(mAnimation);
					ImageLoaderMgr.getInstance().displayWithNoOption("file://" + file.getPath(), ivQdy);
				}
			}, 1000);
		}else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Animation mAnimation = new AlphaAnimation(0f, 1f);
					mAnimation.setDuration(500);
					ivQdy.setAnimation(mAnimation);
					ivQdy.setImageDrawable(getResources().getDrawable(R.mipmap.bg_qdy));
				}
			}, 1000);
		}

		// The navigation below reads the separate key isFirstStart: true goes to MainActivity,
		// false to GuideActivity.
		SharedPreUtils.putBoolean("isFirst", true, this);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 根据是否是第一次启动来区分跳转的页面
				if (SharedPreUtils.getBoolean("isFirstStart", WelcomeActivity.this))
					startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
				else
					startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
				// 获取背景图片接口
				CommonApi.getInstance()
						.getStartPageURL(MyApplication.getInstance(), new RequestCallBack() {

							@Override
							public void onSuccess(int StatusCode, Object responseBody) {
								// The callbacks use the application context because this activity
								// finishes right after the request is sent. A non-empty path
								// replaces the stored one. The download then uses whatever path is
								// stored, so an empty answer fetches the previously stored image
								// again.
								EntityString mEntityString = (EntityString) responseBody;
								if (!StringUtils.isEmpty(mEntityString.getContent())) {
									SharedPreUtils.putString(KEY_PAGE_URL, mEntityString.getContent(), MyApplication.getInstance());
								}
								downLoadADIMage();
							}

							@Override
							public void onFailure(int StatusCode, Object responseBody) {
							}

							@Override
							public void onNetworkError() {
							}

						});
				// Runs 2000 ms after loadImageUrl, after the 1000 ms image fade has begun, and
				// removes the launch screen from the back stack.
				WelcomeActivity.this.finish();
			}
		}, 2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PermissionsActivity reports 1 for refusal; any other result code continues to the image
		// and navigation.
		if (requestCode == REQUEST_READ_WRITE_CODE) {
			// 权限被拒绝
			if (resultCode == 1) {
				BdToastUtil.show("缺少存储权限, 无法运行");
				finish();
			} else
				loadImageUrl();

		}
	}

	@Override
	protected void onPause() {
		// JPush's pause and resume calls bracket the time this screen is visible.
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * 下载广告图片
	 */
	private void downLoadADIMage(){
		if (!StringUtils.isEmpty(SharedPreUtils.getString(KEY_PAGE_URL, MyApplication.getInstance()))){
			// The full URL is ApiConfig.IMAGE_URL_LOOKUP plus the stored path. The folder is
			// created if missing so the download has somewhere to write.
			String downUrl = ApiConfig.IMAGE_URL_LOOKUP + SharedPreUtils.getString(KEY_PAGE_URL, MyApplication.getInstance());
			final File path = new File(adImagePath);
			if (!path.exists()){
				path.mkdirs();
			}
			HttpUtils httpUtils = new HttpUtils(60 * 1000);
			// HttpUtils gets a 60 s timeout and writes the file to ad.jpg without resume or
			// renaming. On success, the image loader's cache entry for that file URI is cleared so
			// the next launch decodes the new file.
			httpUtils.download(downUrl, adImagePath + adImage, false, false, new com.lidroid.xutils.http.callback.RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					ImageLoaderMgr.getInstance().clearCache("file://" + adImagePath + adImage);
				}

				@Override
				public void onFailure(HttpException e, String s) {

				}

			});
		}

	}
}
