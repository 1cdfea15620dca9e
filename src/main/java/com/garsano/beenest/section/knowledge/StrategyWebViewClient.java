package com.garsano.beenest.section.knowledge;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the strategy's links in its own page; the failure image goes once a page is in.
 */
class StrategyWebViewClient extends WebViewClient {

	private final DecorationStrategy host;

	StrategyWebViewClient(DecorationStrategy host) {
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The link is loaded in this WebView, and returning true keeps the browser and other apps
		// from taking it.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs for each page that finishes, so the failure image stays hidden after any later
		// navigation.
		host.noDataView.setVisibility(View.GONE);
	}
}
