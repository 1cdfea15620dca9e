/*
 * Shows an about page in a WebView when a relative path is stored under the "aboutUs" preference,
 * loading ApiConfig.BASE_URL followed by that path. Otherwise the CustomView stays in load state
 * 2. Closing the screen plays the reverse of the slide used when the menu opens it.
 */
package com.garsano.beenest.section.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;

@SuppressLint("SetJavaScriptEnabled")
public class AboutUsActivity extends BaseActivity implements CustomView.OnLoadStateLinstener {


	private TextView titleView;
	private WebView webView;
	private CustomView dataErrorView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		initViews();
		// The stored path is read once for this test and again for the URL. An empty value leaves
		// the state-2 view that initViews already set.
		if (!SharedPreUtils.getString("aboutUs", "", this).equals("")) {
			dataErrorView.showLoadStateView(0);
			webView.getSettings().setJavaScriptEnabled(true);
			// The base URL and the path are joined with no separator, so any slash between them
			// must come from one of the two parts.
			webView.loadUrl(String.valueOf(ApiConfig.BASE_URL) + SharedPreUtils.getString("aboutUs", "", this));
		} else {
			dataErrorView.showLoadStateView(2);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.wb);
		dataErrorView = (CustomView) findViewById(R.id.data_error);
		dataErrorView.setLoadStateLinstener(this);
		dataErrorView.showLoadStateView(2);
		findViewById(R.id.btn_left).setOnClickListener(new BackClickListener(this));
		titleView.setText(getString(R.string.about_us));
	}
	
	@Override
	public void onLoadData() {
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// left_in/right_out mirrors the right_in/left_out that MenuLeftFragment plays when it
		// opens screens.
		this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

}
