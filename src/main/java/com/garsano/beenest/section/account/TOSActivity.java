/*
 * Shows a web page whose path is stored in shared preferences under "service", appended to
 * ApiConfig.BASE_URL, with a CustomView that switches between load states over the page. onCreate
 * binds the views and then calls loadService. The CustomView's reload callback, onLoadData, runs
 * loadService again, so a path saved later is picked up on retry.
 */
package com.garsano.beenest.section.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;

public class TOSActivity extends BaseActivity implements CustomView.OnLoadStateLinstener {

	private TextView titleView;
	private WebView webView;
	private CustomView errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tos_layout);
		initViews();
		loadService();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.tos));
		webView = (WebView) findViewById(R.id.wb);
		errorView = (CustomView) findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		// State 2 is the starting state and stays in place only if loadService finds no stored
		// path.
		errorView.showLoadStateView(2);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadService(){
		// A missing key and a stored empty string both fall through to state 2, because the lookup
		// defaults to "".
		if (!SharedPreUtils.getString("service", "", this).equals("")) {
			errorView.showLoadStateView(0);
			webView.loadUrl(ApiConfig.BASE_URL + SharedPreUtils.getString("service", "", this));
		} else {
			errorView.showLoadStateView(2);
		}
	}
	
	@Override
	public void onLoadData() {
		loadService();
	}

}
