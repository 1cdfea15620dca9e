/*
 * Builds the discovery tab: a title bar with a search button, an avatar, an ad image and five
 * entry rows that each open a list screen. onCreateView inflates the layout, binds the views
 * through initViews and loads the ad picture from a path stored in shared preferences. onResume
 * reloads the avatar, so a changed user picture shows when the tab comes back. One onClick routes
 * every tap: most taps open an activity through openPage, the avatar opens the host's drawer, and
 * the ad opens a detail page for an id that was also stored in preferences.
 */
package com.garsano.beenest.section.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.second.second.DesignerListActivity;
import com.garsano.beenest.section.HomeActivity;
import com.garsano.beenest.section._688Combo._688Details;
import com.garsano.beenest.section.decorationTeam.DecorationListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garsano.beenest.section.knowledge.DecorationStrategyList;

public class FindFragment extends BaseFragment implements View.OnClickListener{
	
	RelativeLayout casesEntry,designerEntry,decorationTeamEntry,workerEntry,strategyEntry;
	private ImageView leftButton,rightButton,dotView,avatarView;
	private TextView titleView;
	private View rootView;
	ImageView adView ;
	int selectedTab = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
		// Inflated without a parent, so rootView has to be set before initViews, which finds every
		// child through it.
		rootView = inflater.inflate(R.layout.home_find_layout, null);
		initViews();
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.ic_sousuo);
		titleView.setText("发现");
		leftButton.setVisibility(View.GONE);
		dotView.setVisibility(View.VISIBLE);
		avatarView.setVisibility(View.VISIBLE);
		// The ad path comes from preference "_688_pic" with an empty default; AdImageCallback
		// receives the load events for adView.
		ImageLoader.getInstance().displayImage(ApiConfig.getImageUrl(SharedPreUtils.getString("_688_pic", "", getActivity()), 0), adView, new AdImageCallback(this));
		return rootView;
	}
	
	public void initViews(){
		leftButton = (ImageView) rootView.findViewById(R.id.btn_left);
		rightButton = (ImageView) rootView.findViewById(R.id.btn_right_img);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		dotView = (ImageView) rootView.findViewById(R.id.sandian);
		avatarView = (ImageView) rootView.findViewById(R.id.head);
		adView = (ImageView) rootView.findViewById(R.id.iv_ad);
		
		casesEntry = (RelativeLayout) rootView.findViewById(R.id.cases);
		designerEntry = (RelativeLayout) rootView.findViewById(R.id.desinger);
		decorationTeamEntry = (RelativeLayout) rootView.findViewById(R.id.decoratin_team);
		workerEntry = (RelativeLayout) rootView.findViewById(R.id.woker_distribute);
		strategyEntry = (RelativeLayout) rootView.findViewById(R.id.decoration_strategy);
		
		casesEntry.setOnClickListener(this);
		designerEntry.setOnClickListener(this);
		decorationTeamEntry.setOnClickListener(this);
		workerEntry.setOnClickListener(this);
		strategyEntry.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		adView.setOnClickListener(this);
	}
	
	/**
	 * Starts the given activity with an empty Intent built from this fragment's host activity.
	 */
	public void openPage(Class<?> clz){
		Intent intent = new Intent(getActivity(), clz);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, not only once, so an avatar changed elsewhere is picked up
		// when the user returns.
		ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(UserConfig.getInstance().getUserAvatar(getActivity()), 0), avatarView, true);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_right_img:
				openPage(SearchActivity.class);
				break;
			case R.id.cases:
				openPage(FindCasesActivity.class);
			break;
			case R.id.desinger:
				openPage(DesignerListActivity.class);
			break;
			case R.id.decoratin_team:
				openPage(DecorationListActivity.class);
			break;
			case R.id.woker_distribute:
				openPage(WokerDistribute.class);
			break;
			case R.id.decoration_strategy:
				openPage(DecorationStrategyList.class);
			break;
			// The cast requires the hosting activity to be a HomeActivity; any other host throws
			// ClassCastException here.
			case R.id.head:
				((HomeActivity)getActivity()).openDrawer();
				break;
			case R.id.iv_ad:
				Intent intent = new Intent(getActivity(), _688Details.class);
				// The detail id is read from preference "_688_id" and defaults to 0 when nothing
				// is stored.
				intent.putExtra("id", SharedPreUtils.getInt("_688_id", 0, getActivity()));
				startActivity(intent);
		}
	}

}
