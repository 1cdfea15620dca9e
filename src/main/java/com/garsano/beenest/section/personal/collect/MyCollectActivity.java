/*
 * Hosts two tabs, collected cases on page 0 and knowledge on page 1, in a ViewPager backed by a
 * FragmentPagerAdapter. The fragments array and the caseFragment and knowledgeFragment fields are
 * filled as the adapter creates or restores pages. Tab clicks, page changes and forwarded activity
 * results all reach the fragments through those fields. Selecting a page restyles the tabs and
 * tells that page's fragment to redraw or reload.
 */
package com.garsano.beenest.section.personal.collect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.base.MainBaseActivity;

public class MyCollectActivity extends MainBaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private ViewPager viewPager;
	private LinearLayout titleLayout;
	private TextView titleView;
	private Button caseTab,middleTab,knowledgeTab;
	MyCollect_CaseFragment caseFragment;
	KnowledgeFragment knowledgeFragment;
	/**
	 * The array length, 2, is also the page count that getCount returns.
	 */
	private BaseFragment[] fragments = new BaseFragment[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect_layout);
		initViews();
		initPager();
	}

	private void initViews(){
		titleLayout = (LinearLayout)findViewById(R.id.lin_title);
		caseTab = (Button)findViewById(R.id.btn1);
		// The middle button is found but hidden and given no click listener, so only btn1 and btn3
		// act as tabs.
		middleTab = (Button)findViewById(R.id.btn2);
		knowledgeTab = (Button)findViewById(R.id.btn3);
		titleView = (TextView)findViewById(R.id.tv_title);
		viewPager = (ViewPager)findViewById(R.id.viewPager);

		viewPager.setOnPageChangeListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		caseTab.setOnClickListener(this);
		knowledgeTab.setOnClickListener(this);

		titleView.setVisibility(View.GONE);
		titleLayout.setVisibility(View.VISIBLE);
		titleLayout.setBackgroundResource(R.drawable.btn_dingbuxuanzhe_huang);
		middleTab.setVisibility(View.GONE);
		caseTab.setText(getString(R.string.case_));
		knowledgeTab.setText(getString(R.string.knowledge));
		// This initial styling matches updateTabs(0), because page 0 is shown first.
		caseTab.setBackgroundResource(R.drawable.btn_dingbuxuanzhe_bai);
		caseTab.setTextColor(getResources().getColor(R.color.orange));
		knowledgeTab.setBackgroundColor(Color.TRANSPARENT);
		knowledgeTab.setTextColor(getResources().getColor(R.color.white));
	}
	
	private void initPager(){
		// A limit of 2 keeps both pages alive, so neither fragment's view is destroyed when
		// switching tabs.
		viewPager.setOffscreenPageLimit(2);
		CollectPagerAdapter adapter = new CollectPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Instantiate both pages now so the fragment fields are set, including for fragments
		// restored by the FragmentManager after the activity is recreated.
		adapter.startUpdate(viewPager);
		for (int i = 0; i < fragments.length; i++) {
			adapter.instantiateItem(viewPager, i);
		}
		adapter.finishUpdate(viewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			goBack();
			break;
		case R.id.btn1:
			selectCase();
			break;

		case R.id.btn3:
			selectKnowledge();
			break;

		default:
			break;
		}
	}

	/** 选择案例 */
	private void  selectCase() {
		viewPager.setCurrentItem(0);
	}

	/** 选择知识 */
	private void selectKnowledge() {
		viewPager.setCurrentItem(1);
	}

	/** 更新标签状态 */
	private void updateTabs(int index){
		if(index == 0){
			// setClickable(true) is applied only to the selected tab; nothing here makes a tab
			// unclickable.
			caseTab.setClickable(true);
			caseTab.setBackgroundResource(R.drawable.btn_dingbuxuanzhe_bai);
			caseTab.setTextColor(getResources().getColor(R.color.orange));
			knowledgeTab.setBackgroundColor(Color.TRANSPARENT);
			knowledgeTab.setTextColor(getResources().getColor(R.color.white));
		}else {
			knowledgeTab.setClickable(true);
			knowledgeTab.setBackgroundResource(R.drawable.btn_dingbuxuanzhe_bai);
			knowledgeTab.setTextColor(getResources().getColor(R.color.orange));
			caseTab.setBackgroundColor(Color.TRANSPARENT);
			caseTab.setTextColor(getResources().getColor(R.color.white));
		}

	}

	private void goBack(){
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	/**
	 * getItem creates each fragment at most once. The FragmentManager calls it only for a position
	 * with no saved fragment, and instantiateItem then records whichever fragment it returns.
	 */
	private class CollectPagerAdapter extends FragmentPagerAdapter{
		public CollectPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int arg0) {
			switch (arg0) {
			case 0:
				if(fragments[0] == null){
					caseFragment = new MyCollect_CaseFragment();
					fragments[0] = caseFragment;
				}
				break;

			case 1:
				if(fragments[1] == null){
					knowledgeFragment = new KnowledgeFragment();
					fragments[1] = knowledgeFragment;
				}
				break;
			default:
				break;
			}
			return fragments[arg0];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// Fragments restored by the FragmentManager skip getItem, so this override is the only
			// place they reach the typed fields.
			if (position == 0) {
				caseFragment = (MyCollect_CaseFragment) item;
			} else if (position == 1) {
				knowledgeFragment = (KnowledgeFragment) item;
			}
			fragments[position] = (BaseFragment) item;
			return item;
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		updateTabs(arg0);
		// Page 1 redraws its list or starts a refresh if it is empty; page 0 calls the case
		// fragment's no-argument loadData, which does the same for cases.
		if(arg0 == 1){
			knowledgeFragment.updateView();;
		}else if(arg0 == 0){
			caseFragment.loadData();
		}

	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Results are routed by result code: 2 goes to the case fragment, -1 (RESULT_OK) to the
		// knowledge fragment, and other codes are not forwarded.
		if(arg1 == 2){
			caseFragment.onActivityResult(arg0, arg1, arg2);
		}else if(arg1 == -1){
			knowledgeFragment.onActivityResult(arg0, arg1, arg2);
		}
	}

}
