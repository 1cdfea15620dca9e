package com.garsano.beenest.section._688Combo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;

/**
 * The 688 package page: extras "url" and "id" (the package).
 */
public class _688Details extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		((TextView) findViewById(R.id.tv_title)).setText("688整装套餐");
		findViewById(R.id.data_error).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.wb);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
