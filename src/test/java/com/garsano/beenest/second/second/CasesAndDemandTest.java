/*
 * Robolectric tests cover the decoration case list and detail, sharing, and the two-step demand
 * form. Screens are opened with Screens.start, and lists are moved through with the MiYouSupport
 * helpers. shareNum reads the share count straight from the app's server over HTTP, so a test can
 * tell whether a share reached the server. After each action that waits on the server, the test
 * calls TestServer.settle() before checking anything.
 */
package com.garsano.beenest.second.second;

import static com.garsano.beenest.Screens.start;
import static com.garsano.beenest.second.second.MiYouSupport.row;
import static com.garsano.beenest.second.second.MiYouSupport.rows;
import static com.garsano.beenest.second.second.MiYouSupport.scrollToEnd;
import static com.garsano.beenest.second.second.MiYouSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.server.AppServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(AppTestRunner.class)
public class CasesAndDemandTest {

	/** The case's share count as the server keeps it. */
	private static int shareNum(long id) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.base_url)
				+ "/v_1.3.1/find/get/cases/by/id").openConnection();
		http.setDoOutput(true);
		OutputStream out = http.getOutputStream();
		out.write(("id=" + id).getBytes("UTF-8"));
		out.close();
		InputStream in = http.getInputStream();
		// The \A delimiter makes Scanner return the whole stream as one token.
		String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return JSON.parseObject(json).getJSONObject("content").getIntValue("shareNum");
	}

	/** 12 cases in two pages (0 and 1); a case opens; a share the platform reports as sent counts on the server; its demand names the package. */
	@Test
	public void casesPageOpenAndShare() throws Exception {
		Activity cases = start(DecorationCaseActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) cases.findViewById(R.id.pullToRefreshListView);
		// Page 0 gives 10 rows. Scrolling to the end asks for page 1, which adds the last 2 rows.
		assertEquals(10, rows(list));
		scrollToEnd(list);
		assertEquals(12, rows(list));
		scrollToEnd(list);
		// A further scroll finds no page past page 1 and only shows the toast.
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());

		row(list, 0).performClick();
		CaseDetailActivity detail = (CaseDetailActivity) start(CaseDetailActivity.class, shadowOf(cases).getNextStartedActivity());
		assertEquals("莲花新城 现代简约", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		// The content ends with the area and the price.
		assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().toString().endsWith("|80.0m²|8.8万元"));

		detail.findViewById(R.id.view_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
		TestServer.settle();
		// Until the platform reports a result, the share counts as cancelled, and the server's
		// count stays at 0.
		assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shareNum(1));
		// onResult is called directly, as the platform would call it for a sent WeChat share. Only
		// after this call does the server count rise to 1.
		detail.mCaseUMShareListener.onResult(SHARE_MEDIA.WEIXIN);
		TestServer.settle();
		assertEquals(1, shareNum(1));

		detail.findViewById(R.id.btn_demand).performClick();
		// The demand screen is opened with post_type 688, the package of this case.
		assertEquals("688", shadowOf(detail).getNextStartedActivity().getStringExtra("post_type"));
	}

	/** A guest's free order from the home page (no package): the demand in two steps, the second with the phone's SMS code. */
	@Test
	public void postADemandInTwoSteps() throws Exception {
		// Signing out makes the demand go in as a guest, so step 2 needs the phone's SMS code.
		signOut();
		Activity step1 = start(PostDemandActivity.class, new Intent());
		((EditText) step1.findViewById(R.id.et_community)).setText("莲花新城");
		((EditText) step1.findViewById(R.id.et_square)).setText("90");
		step1.findViewById(R.id.btn_sure).performClick();
		TestServer.settle();
		// Step 2 is started for a result, so step 1 can close once step 2 answers.
		Intent next = shadowOf(step1).getNextStartedActivityForResult().intent;

		Activity step2 = start(PostDemandStep2Activity.class, next);
		((EditText) step2.findViewById(R.id.et_phone)).setText("13800138000");
		step2.findViewById(R.id.tv_code).performClick();
		TestServer.settle();
		((EditText) step2.findViewById(R.id.et_code)).setText(AppServer.codeFor("13800138000"));
		step2.findViewById(R.id.btn_sure).performClick();
		TestServer.settle();
		assertEquals("提交成功,请耐心等待", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
		// The OK result is handed back to step 1 by hand, and step 1 then finishes.
		shadowOf(step1).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(step1.isFinishing());
	}
}
