package com.garsano.beenest.section._688Combo;

import android.os.Bundle;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.section.index.AdDetails;

/**
 * The 688 package page: extras "url" and "id" (the package); a web page as AdDetails, under the package's title.
 */
public class _688Details extends AdDetails {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title is set after super.onCreate, so it replaces whatever AdDetails put in
		// tv_title.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText("688整装套餐");
	}
}
