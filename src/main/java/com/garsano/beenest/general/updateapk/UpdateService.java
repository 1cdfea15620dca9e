/*
 * Background service that downloads an APK from a URL given in the start intent, mirrors progress
 * into a progress bar and buttons held by MyApplication, and opens the package installer when the
 * file arrives. onStartCommand first has FileUtil create the target file, and the download starts
 * only if that succeeds. downloadUpdateFile then runs an xUtils HttpUtils download into
 * FileUtil.updateFile. Its callbacks drive the UI: onStart shows the bar and hides the confirm
 * button and line, onLoading sets the percentage, and onFailure reverses the visibility. onSuccess
 * installs the file, stops the service, clears the bar reference and closes all activities.
 */
package com.garsano.beenest.general.updateapk;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.BdToastUtil;

import java.io.File;

public class UpdateService extends Service {
    //下载应用的下载路径
    private static String down_url;
    /**
     * Intent extra key for the expected file size in bytes, used to compute the percentage; it
     * reads 0 when the extra is absent.
     */
    public static final String KEY_SIZE = "key_file_size";
    /**
     * Expected size from the intent. onLoading uses this instead of the total the downloader
     * reports.
     */
    private long fileTotal;

    private String app_name = "蜜蜂巢装修";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can receive a null intent; with no URL to fetch, it stops and asks
        // not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Stored statically and overwritten by each start command, so the latest intent's URL is
        // the one downloaded.
        down_url = intent.getStringExtra("Key_Down_Url");
        fileTotal = intent.getLongExtra(KEY_SIZE, 0);
        // Must run before the flag check and the download, because FileUtil sets both
        // isCreateFileSucess and the updateFile target here.
        FileUtil.createFile(app_name);
        if (FileUtil.isCreateFileSucess) {
            downloadUpdateFile();
        } else {
            Toast.makeText(this, R.string.insert_card, Toast.LENGTH_SHORT).show();
            stopSelf();
        }
        // Returns the base Service default rather than START_NOT_STICKY once a download has been
        // started or refused.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is start-only and cannot be bound.
        return null;
    }

    private void installApk(String filename) {
        Uri uri = Uri.fromFile(new File(filename));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type makes the system route the file URI to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 下载更新文件
     */
    public void downloadUpdateFile() {
        try {
            // Builds the downloader with a 60,000 ms timeout.
            HttpUtils httpUtils = new HttpUtils(1000 * 60);
            httpUtils.download(down_url, FileUtil.updateFile.toString(), true, true,
                    new RequestCallBack<File>() {
                        @Override
                        public void onFailure(HttpException arg0, String msg) {
                            BdToastUtil.show("下载失败");
                            // Only the progress bar is null-checked; the confirm button and line
                            // are assumed to be set along with it.
                            if (MyApplication.getInstance().getProgressBar() != null) {
                                MyApplication.getInstance().getProgressBar().setVisibility(View
                                        .GONE);
                                MyApplication.getInstance().getBtnConfir().setVisibility(View.VISIBLE);
                                MyApplication.getInstance().getLine().setVisibility(View.VISIBLE);
                            }
                            // Stops the service after a failed download, so the next attempt needs
                            // a new start command.
                            UpdateService.this.stopSelf();
                        }


                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            int progress = 0;
                            // Worked example: fileTotal 2,000,000 and current 500,000 give 25. If
                            // fileTotal is 0 or current has reached it, progress stays 0.
                            if (fileTotal > current) {
                                progress = (int) (((double) current / fileTotal) * 100);
                            }
                            if (MyApplication.getInstance().getProgressBar() != null)
                                MyApplication.getInstance().getProgressBar().setProgress(progress);
                        }

                        @Override
                        public void onStart() {
                            // Runs before any bytes arrive. It swaps the confirm button and
                            // divider for the progress bar.
                            BdToastUtil.show("程序正在后台下载!");
                            if (MyApplication.getInstance().getProgressBar() != null) {
                                MyApplication.getInstance().getProgressBar().setVisibility(View
                                        .VISIBLE);
                                MyApplication.getInstance().getBtnConfir().setVisibility(View.GONE);
                                MyApplication.getInstance().getLine().setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> arg0) {
                            // 安装文件
                            installApk(arg0.result.getAbsolutePath());
                            // Stops the service after the install screen is launched; the download
                            // is already complete by then.
                            UpdateService.this.stopSelf();
                            BdToastUtil.show("下载完成");
                            // Drops MyApplication's bar reference so a later download does not
                            // update a view from a closed screen.
                            MyApplication.getInstance().setProgressBar(null);
                            // Closes every activity so the installer can take over the app.
                            MyApplication.getInstance().exitAllActivity();

                    }
                });
        } catch (Exception e) {
            // Catches only exceptions thrown while setting up the download; failures after that
            // arrive in onFailure.
            BdToastUtil.show("下载失败");
        }


    }
}
