/*
 * Builds the "discover" tab screen: it hides the back button, sets the title and wires three
 * entries. Those entries open CircleActivity, DecorationCaseActivity, or WebActivity with a title
 * and a URL from UserConfig.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.a_util.WebActivity;

public class ThirdFragment extends BaseFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup mLayout = (ViewGroup) inflater.inflate(
				R.layout.fragment_third_layout, null);

		// The shared title bar's back button is hidden because this fragment is a tab, not a
		// pushed screen.
		mLayout.findViewById(R.id.img_back).setVisibility(View.GONE);
		((TextView)mLayout.findViewById(R.id.tv_title)).setText("发现");
		initViews(mLayout);
		return mLayout;
	}

	private void initViews(ViewGroup mLayout) {
		mLayout.findViewById(R.id.view_circle).setOnClickListener(mNoDoubleClickListener);
		mLayout.findViewById(R.id.decoration_case).setOnClickListener(mNoDoubleClickListener);
		mLayout.findViewById(R.id.decoration_strategy).setOnClickListener(mNoDoubleClickListener);
	}

	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.view_circle:
					intent.setClass(getActivity(), CircleActivity.class);
					startActivity(intent);
					break;
				case R.id.decoration_case:
					intent.setClass(getActivity(), DecorationCaseActivity.class);
					startActivity(intent);
					break;
				case R.id.decoration_strategy:
					intent.setClass(getActivity(), WebActivity.class);
					intent.putExtra("web_title", "装修攻略");
					// The URL is read when the entry is tapped, so the value stored at that moment
					// is used.
					intent.putExtra("web_url", UserConfig.getInstance().getDecorationRaiders(getActivity()));
					startActivity(intent);
					break;
			}
		}
	};
}
