package com.garsano.beenest.section.index;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;

/**
 * A web page of the home page (banner, process, materials and the like): extras "url" and "name" (the title).
 */
public class AdDetails extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
		// The layout's error view starts hidden; nothing here shows it again.
		findViewById(R.id.data_error).setVisibility(View.GONE);
		// The back button is the only view clicked here, so onClick just closes.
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
