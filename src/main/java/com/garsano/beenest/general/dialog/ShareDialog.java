/*
 * Builds a dialog of tappable labels, one per platform, each tagged with its SHARE_MEDIA, after
 * storing the activity, text and link that the later callbacks read. A tap closes the dialog and
 * hands the stored text and link to UMengShareUtil, with this object as listener. onResult then
 * posts the case id to the share-count endpoint. The activity's onActivityResult must reach
 * handleResult, and show must run before either.
 */
package com.garsano.beenest.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.umeng.UMengShareUtil;
import com.garsano.beenest.second.second.CaseDetailActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share board of the older screens: 微信, 朋友圈 or QQ, through UMengShareUtil (which also tells how the share
 * went). A case (setCaseId) has its share count raised once a share goes through; handleResult hands the
 * platform's answer to Umeng.
 */
public class ShareDialog implements View.OnClickListener, CaseDetailActivity.CaseUMShareListener, RequestCallBack {

	/**
	 * PLATFORMS and NAMES are parallel arrays: NAMES[i] labels PLATFORMS[i], so both must keep the
	 * same length and order.
	 */
	private static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ };
	private static final String[] NAMES = { "微信", "朋友圈", "QQ" };

	private Activity activity;
	private Dialog dialog;
	private String text;
	private String url;
	/**
	 * Zero stands for no case, and onResult then sends no count request.
	 */
	private long caseId;

	public void setCaseId(long caseId) {
		this.caseId = caseId;
	}

	public void show(Activity activity, String text, String url) {
		this.activity = activity;
		this.text = text;
		this.url = url;
		dialog = new Dialog(activity, R.style.MyDialog);
		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		for (int i = 0; i < PLATFORMS.length; i++) {
			TextView item = new TextView(activity);
			// 16 dp as pixels, truncated by the cast; at density 2.0 this is 32 px on every side.
			int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
			item.setPadding(pad, pad, pad, pad);
			item.setText(NAMES[i]);
			// The tag carries the platform to onClick, which casts it back to SHARE_MEDIA.
			item.setTag(PLATFORMS[i]);
			item.setOnClickListener(this);
			layout.addView(item);
		}
		dialog.setContentView(layout);
		dialog.show();
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
		// Reads the activity stored by show, so show must have run first.
		UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The same text goes in both of the first two places; the dialog is dismissed before the
		// share starts.
		UMengShareUtil.getInstance().share(text, text, null, null, url, (SHARE_MEDIA) v.getTag(), activity, this);
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		// Only a set case id triggers the request; its answer reaches the empty RequestCallBack
		// methods below, so nothing is shown for it.
		if (caseId != 0) {
			RequestParams params = new RequestParams();
			params.put("id", caseId);
			BaseApi.getInstance().postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/add/cases/share/number",
					activity, this, EntityBase.class);
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

	@Override
	public void onSuccess(int code, Object obj) {
	}

	@Override
	public void onFailure(int code, Object obj) {
	}

	@Override
	public void onNetworkError() {
	}
}
