/*
 * Settings screen that shows the app version and cache size, toggles a disclaimer flag, clears
 * caches, checks for an app update and logs the user out. onCreate builds the views and then
 * requests update info, whose callback stores the result in entity and may relabel the version
 * text. A later tap on the version row reads that stored entity, copies the download URL and size
 * into fields, and shows a dialog whose Determine handler passes them to UpdateService. The
 * clear-cache and logout confirmations share the mDialog field, which their button listeners
 * dismiss through.
 */
package com.garsano.beenest.second.fourth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.flyco.dialog.widget.base.BaseDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.updateapk.UpdateService;
import com.garsano.beenest.general.utils.AppHelper;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CacheManager;
import com.garsano.beenest.general.utils.DataCleanManager;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.dialog.MyDialog;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.a_util.model.EntityUpAPK;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.second.fourth.api.FourthApi;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseActivity {
    /**
     * Its checked state mirrors the stored disclaimer flag, where the string "1" means checked.
     */
    private CheckBox mCb_checkBoxtroubleFree;
    private TextView mTv_cache;
    private TextView mTv_version;
    /**
     * Holds whichever confirmation dialog, clear-cache or logout, was built last; its button
     * listeners read this field at click time rather than capturing the dialog.
     */
    private BaseDialog mDialog;
    private MyDialog myDialog;
    /**
     * Set only by the version-row click, just before the update dialog appears, and read by
     * Determine when the user confirms.
     */
    private String mApkUpdatetUrl;
    private long mApkSize = 0;
    /**
     * 更新APK
     */
    EntityUpAPK entity;

    /**
     * initView runs before appUpdate so that mTv_version already exists when the update callback
     * writes to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        appUpdate();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");
        mCb_checkBoxtroubleFree = (CheckBox) findViewById(R.id.cb_troubleFree);
        mTv_cache = (TextView) findViewById(R.id.tv_cache);
        mTv_version = (TextView) findViewById(R.id.tv_version);
        String isExcuse = UserConfig.getInstance().getIsExcuse(mActivity);
        // Comparing with the literal first means a null stored value is treated as unchecked
        // rather than throwing.
        if ("1".equals(isExcuse)) {
            mCb_checkBoxtroubleFree.setChecked(true);
        } else {
            mCb_checkBoxtroubleFree.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not send a request to the server.
        mCb_checkBoxtroubleFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isExcuse(isChecked);
            }
        });
        // This label is later replaced by a red new-version marker if appUpdate finds a higher
        // version code.
        mTv_version.setText("v " + AppHelper.getVersionName(mActivity));
        mTv_cache.setText(AppHelper.getCacheSize(mActivity));
        // All five clickable rows share one NoDoubleClickListener, which dispatches on the view
        // id.
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.view_clearCache).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.view_version).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.view_aboutUs).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.view_exit).setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * 是否免责接口
     *
     * @param isChecked
     */
    private void isExcuse(boolean isChecked) {
        // The local flag is saved before the request, and the callbacks are empty, so the stored
        // value keeps the new state whether or not the server call succeeds.
        UserConfig.getInstance().setIsExcuse(isChecked, mActivity);
        FourthApi.getInstance().postIsExcuse(isChecked, mActivity, new RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, Object object) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFailure(int statusCode, Object object) {

            }
        });

    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onClick(View v) {
            // Only the about-us branch fills in and uses this intent.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.view_clearCache:
                    OnClickListener listenerCancel = new NoDoubleClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    };
                    OnClickListener listenerConfir = new NoDoubleClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            cleanCache();
                        }
                    };
                    // Cancel only dismisses; confirm dismisses first and then starts the
                    // background cleanup.
                    mDialog = BdDialogUtil.GeneralDialog(mActivity, listenerCancel, listenerConfir, "取消", "确定", "确定清除缓存吗？", "", "", true);
                    break;
                case R.id.view_version:
                    // A check started from this screen marks the update as not forced.
                    MyApplication.getInstance().setIsForce(false);
                    // If the update request has not returned yet, or returned no content, the tap
                    // does nothing.
                    if (entity != null && entity.getContent() != null) {
                        int mVersionCode = StringUtils.getVersionCode(mActivity);
                        // The server's version code string must parse as an integer. For example,
                        // "12" against an installed 11 shows the update dialog, while 11 or lower
                        // only shows the up-to-date toast.
                        if (Integer.valueOf(entity.getContent().getVersionCode()) > mVersionCode) {
                            mApkUpdatetUrl = entity.getContent().getApkUrl();
                            // The size string is parsed as a long and later sent to UpdateService
                            // as the file size.
                            mApkSize = Long.valueOf(entity.getContent().getApkSize());
                            myDialog = BdDialogUtil.textDialog(mActivity, "检查到新的版本，请及时更新！", "取消", "立即更新", new Cancel(), new Determine(), false);
                        } else {
                            BdToastUtil.show("当前已是最新版本");
                        }
                    }
                    break;
                case R.id.view_aboutUs:
                    intent.setClass(mActivity, WebActivity.class);
                    intent.putExtra("web_title", "蜜蜂巢");
                    intent.putExtra("web_url", UserConfig.getInstance().getAboutUsUrl(mActivity));
                    startActivity(intent);
                    break;
                case R.id.view_exit:
                    OnClickListener listener1 = new NoDoubleClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    };
                    OnClickListener listener2 = new NoDoubleClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Logout order: all open activities are closed, stored user info is
                            // cleared, the login screen is opened, and pending push notifications
                            // are removed.
                            MyApplication.getInstance().exitAllActivity();
                            UserConfig.getInstance().clearUserInfo(mActivity);
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            JPushInterface.clearAllNotifications(mActivity);
                        }
                    };
                    mDialog = BdDialogUtil.GeneralDialog(mActivity, listener1, listener2, "取消", "确定", "您确定要退出登录？", "", "", true);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 清除缓存
     */
    @SuppressLint("HandlerLeak")
    private void cleanCache() {
        // Created up front so that the handler below can dismiss it once the worker thread reports
        // completion.
        final LoadDialog loadDialog = new LoadDialog(mActivity);
        // The handler is created on the calling UI thread, so handleMessage, and its view updates,
        // run there even though the message comes from the worker thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Only what == 1 is handled, and it matches the single message the worker
                    // sends after every clear step has finished.
                    case 1:
                        loadDialog.dismiss();
                        BdToastUtil.show("已清除缓存");
                        // The label is set to a fixed "0KB" instead of measuring the cache size
                        // again.
                        mTv_cache.setText("0KB");
                        break;
                    default:
                        break;
                }
            }
        };
        // The disk and file deletions run on a separate thread so that the UI thread is not
        // blocked while files are removed.
        new Thread() {

            @Override
            public void run() {
                super.run();
                // The image loader's disk and memory caches are cleared first, then the app cache
                // manager, then the files, external cache and internal cache directories.
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
                CacheManager.getInstance().clearCache();
                DataCleanManager.cleanFiles(mActivity);
                DataCleanManager.cleanExternalCache(mActivity);
                DataCleanManager.cleanInternalCache(mActivity);
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * 更新需要
     */
    private void appUpdate() {
        AccountApi.getInstance().appUpdate(mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                // The result is kept in the field so that a later tap on the version row can reuse
                // it without a second request.
                entity = (EntityUpAPK) object;
                if (entity != null && entity.getContent() != null) {
                    int mVersionCode = StringUtils.getVersionCode(mActivity);
                    // Same integer comparison as the version-row click; only a strictly higher
                    // server code changes the label.
                    if (Integer.valueOf(entity.getContent().getVersionCode()) > mVersionCode) {
                        mTv_version.setText(Html.fromHtml("<font color= '#e73b49'>有新版本</font>"));
                    }
                }
            }

            public void onNetworkError() {

            }

            public void onFailure(int statusCode, Object object) {
                EntityBase entity = (EntityBase) object;
            }
        });
    }

    /**
     * Closes the update dialog without starting any download.
     */
    private class Cancel implements OnClickListener {

        public void onClick(View v) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    }

    /**
     * Starts UpdateService with the URL and size stored by the version-row click, under the keys
     * "Key_Down_Url" and "key_file_size", and then closes the dialog.
     */
    private class Determine implements OnClickListener {

        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(mActivity, UpdateService.class);
            intent.putExtra("Key_Down_Url", mApkUpdatetUrl);
            intent.putExtra("key_file_size", mApkSize);
            startService(intent);
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    }


}
