/*
 * Covers SettingActivity for a signed-in account: the version check and the UpdateService download
 * it starts, a forced update shown on another screen, a failed download, a restart without an
 * intent, clearing the cache, the do-not-disturb flag and logout. open rebuilds the settings
 * screen before each test. startedUpdate skips the other services the application started so that
 * only the update start is checked. Because downloads and cache clearing finish asynchronously,
 * those tests poll with TestServer.await until the expected toast appears, then check the outcome.
 */
package com.garsano.beenest.second.fourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.updateapk.FileUtil;
import com.garsano.beenest.general.updateapk.UpdateService;
import com.garsano.beenest.general.utils.CacheManager;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Settings: version check and update download, do-not-disturb, logout. */
@RunWith(AppTestRunner.class)
public class SettingActivityTest {

	/**
	 * Built afresh by open before each test, after sign-in and a settle, so the version label
	 * already holds the server's answer.
	 */
	private SettingActivity settings;

	@Before
	public void open() throws Exception {
		Screens.signIn("13800138000");
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TestServer.settle();
	}

	/** The update service's start (the application starts the push service first). */
	private static Intent startedUpdate() {
		// Reads queued service starts one by one, dropping each one that is not for UpdateService.
		// It relies on the update start being in the queue.
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!UpdateService.class.getName().equals(started.getComponent().getClassName()));
		return started;
	}

	@Test
	public void newVersionIsDownloaded() throws Exception {
		// The label shows that the server reported a newer version than the app's.
		assertEquals("有新版本", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
		settings.findViewById(R.id.view_version).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		Intent download = startedUpdate();

		// External storage is reported as mounted before the service runs, because the downloaded
		// file is written there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// startCommand(0, 1) calls onStartCommand with the captured intent, flags 0 and start id
		// 1.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		// The download completes off the main thread, so the test polls until the completion toast
		// appears rather than settling once.
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "下载完成".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The downloaded file must be exactly 65536 bytes.
		assertEquals(65536, FileUtil.updateFile.length());
		// Once the download completes, an install activity is started with the APK MIME type.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void forcedUpdateAnswerOpensTheUpdateOnTheNewestScreen() throws Exception {
		// After forceUpdate, the server answers version checks with a forced update, so opening an
		// unrelated screen (MessageActivity) is enough to bring up the update dialog.
		AppServer.forceUpdate();
		Robolectric.buildActivity(MessageActivity.class).setup();
		TestServer.settle();
		Dialog update = ShadowDialog.getLatestDialog();
		// The dialog carries its message as the hint of tv_content, not as its text.
		assertEquals("检查到新的版本，请及时更新！", ((TextView) update.findViewById(R.id.tv_content)).getHint().toString());
		update.findViewById(R.id.btn_confirm).performClick();
		Intent download = startedUpdate();
		// The URL the dialog passes to the service points at the 1.1 APK.
		assertTrue(download.getStringExtra("Key_Down_Url").endsWith("/apk/beenest-1.1.apk"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		// the dialog turns into the download's progress
		assertEquals(View.VISIBLE, update.findViewById(R.id.progress).getVisibility());
		assertEquals(View.GONE, update.findViewById(R.id.btn_confirm).getVisibility());
	}

	@Test
	public void failedDownloadGivesTheUpdateButtonBack() throws Exception {
		AppServer.forceUpdate();
		Robolectric.buildActivity(MessageActivity.class).setup();
		TestServer.settle();
		Dialog update = ShadowDialog.getLatestDialog();
		update.findViewById(R.id.btn_confirm).performClick();
		Intent download = startedUpdate();
		// The URL is rewritten to point at a 0.9 APK, and the awaited toast shows that this
		// download fails.
		download.putExtra("Key_Down_Url", download.getStringExtra("Key_Down_Url").replace("1.1", "0.9"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "下载失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// When the download fails, the dialog shows the confirm button again, so the user can
		// retry.
		assertEquals(View.VISIBLE, update.findViewById(R.id.btn_confirm).getVisibility());
	}

	/** Restarted by the system after its process was killed, the service gets no intent and ends. */
	@Test
	public void restartWithoutIntentEndsTheService() {
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		// A null intent with START_FLAG_RETRY and start id 2 matches a system restart; the service
		// must call stopSelf.
		service.onStartCommand(null, Service.START_FLAG_RETRY, 2);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void cacheIsCleared() throws Exception {
		// One one-byte entry is stored so that clearing has something to remove.
		CacheManager.getInstance().setCache("k", new byte[] { 1 }, CacheManager.CACHE_FLAG_DEFAULT);
		assertNotNull(CacheManager.getInstance().getCache("k", -1));
		settings.findViewById(R.id.view_clearCache).performClick();
		// tv_determine is the confirm button of the confirmation dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已清除缓存".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After clearing, the size label reads 0KB and the stored entry is gone.
		assertEquals("0KB", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
		assertNull(CacheManager.getInstance().getCache("k", -1));
	}

	@Test
	public void doNotDisturbIsSavedOnTheServer() throws Exception {
		((CheckBox) settings.findViewById(R.id.cb_troubleFree)).setChecked(true);
		// Settling sends the change to the server. The fresh screen that follows shows the box
		// checked again when it loads.
		TestServer.settle();
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.cb_troubleFree)).isChecked());
		// the profile the server sends back carries the flag
		UserConfig.getInstance().setIsExcuse(false, settings);
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		TestServer.settle();
		assertEquals("1", UserConfig.getInstance().getIsExcuse(profile));
	}

	@Test
	public void logoutClearsTheUserAndClosesTheScreens() throws Exception {
		// A second screen is opened first, so the test can check that logout finishes other open
		// screens too, not just settings.
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		settings.findViewById(R.id.view_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
		assertTrue(messages.isFinishing() && settings.isFinishing());
		assertTrue(StringUtils.isEmpty(UserConfig.getInstance().getUserId(settings)));
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
