/*
 * Hosts a search screen with three tabs (cases, designers and decoration teams), each a fragment
 * in a ViewPager, all sharing one search box. The fragments read the current text through
 * getKeyword, which comes from the DesignerHost interface. Tapping a tab button or swiping leads
 * to selectCasesTab, selectDesignerTab or selectDecorationTab, which set currentTab and the hint,
 * and reload that fragment when the keyword it last loaded with differs from the last searched
 * keyword. The search button refreshes the visible fragment's list and records that text as
 * lastKeyword. A line image under the tabs is placed in initCursor and slid by animateCursor on
 * each page change.
 */
package com.garsano.beenest.section.find;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.view.ClearEditText;
import com.garsano.beenest.section.find.adapter.MyPagerAdapter;

import java.util.ArrayList;

public class SearchActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,DesignerHost{
	private ImageView backButton,cursorImage;
	private ClearEditText searchEdit;
	private TextView searchButton;
	private Button casesTab,designerTab,decorationTab;
	private ViewPager viewPager;
	/**
	 * cursorWidth is the width of the line bitmap; tabWidth is what is left of one third of the
	 * screen once the line is taken out.
	 */
	private int cursorWidth,tabWidth;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	public int selectedIndex = 0;
	/**
	 * The page the cursor animation starts from; it is updated on every animateCursor call.
	 */
	int lastPosition = 0;
	private SearchCaseFragment caseFragment;
	private SearchDesignerFragment designerFragment;
	private SearchDecorationTeamFragment decorationFragment;
	/**
	 * Each tab keeps the text it last loaded with, and lastKeyword holds the text of the last
	 * search button press; a tab reloads when these differ.
	 */
	private String caseKeyword = "",designerKeyword="",decorationKeyword="",lastKeyword="";
	private int currentTab = 0;
	/**
	 * These flags let each tab load once even when no search has been made, since an empty
	 * lastKeyword otherwise equals the empty stored keyword.
	 */
	private boolean caseNeedsLoad = true,designerNeedsLoad = true,decorationNeedsLoad = true;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.search_activity);
		bindViews();
		setupPager();
	}
	
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.btn_left);
		searchEdit = (ClearEditText) findViewById(R.id.clearET);
		searchButton = (TextView) findViewById(R.id.btn_right);
		casesTab = (Button) findViewById(R.id.cases);
		designerTab = (Button) findViewById(R.id.designer);
		decorationTab = (Button) findViewById(R.id.decoration);
		cursorImage = (ImageView) findViewById(R.id.cursonImg);
		viewPager = (ViewPager) findViewById(R.id.screening_viewPage);
		
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		casesTab.setOnClickListener(this);
		designerTab.setOnClickListener(this);
		decorationTab.setOnClickListener(this);
	}

	public void setupPager() {
		caseFragment = new SearchCaseFragment();
		designerFragment = new SearchDesignerFragment();
		decorationFragment = new SearchDecorationTeamFragment();
		fragments.add(caseFragment);
		fragments.add(designerFragment);
		fragments.add(decorationFragment);
		MyPagerAdapter pagerAdapter = new MyPagerAdapter(this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// The limit equals the page count, so all three fragments keep their views and lists,
		// which performSearch and the tab methods use directly.
		viewPager.setOffscreenPageLimit(fragments.size());
		initCursor();
	}
	
	/**
	 * Colours the selected tab orange and the other two with the common text colour; a position
	 * outside 0 to 2 changes nothing.
	 */
	private void updateTabColors(int position2){
		if(position2 == 0){
			casesTab.setTextColor(getResources().getColor(R.color.orange));
			designerTab.setTextColor(getResources().getColor(R.color.common_txt_color));
			decorationTab.setTextColor(getResources().getColor(R.color.common_txt_color));
		}else if(position2 == 1){
			casesTab.setTextColor(getResources().getColor(R.color.common_txt_color));
			designerTab.setTextColor(getResources().getColor(R.color.orange));
			decorationTab.setTextColor(getResources().getColor(R.color.common_txt_color));
		}else if(position2 == 2){
			casesTab.setTextColor(getResources().getColor(R.color.common_txt_color));
			designerTab.setTextColor(getResources().getColor(R.color.common_txt_color));
			decorationTab.setTextColor(getResources().getColor(R.color.orange));
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0){}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2){}
	
	/**
	 * A swipe goes through the same select method as a tab tap, so swiping also triggers the
	 * reload check.
	 */
	@Override
	public void onPageSelected(int position){
		updateTabColors(position);
		animateCursor(position);
		if(position == 0){
			selectCasesTab();
		}else if(position ==1 ){
			selectDesignerTab();
		}else{
			selectDecorationTab();
		}
	}
	
	private void initCursor() {
		// Example: on a 1080 px screen with a 120 px line, one third is 360, tabWidth is 240, the
		// line is shifted by 120 to centre it, and the view is made 360 wide.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.search_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		tabWidth = (dm.widthPixels / 3) - cursorWidth;
		Matrix matrix = new Matrix();
		matrix.postTranslate(tabWidth/2, 0);
		ViewGroup.LayoutParams cursorParams = cursorImage.getLayoutParams();
		cursorParams.width = cursorWidth + tabWidth;
		cursorImage.setLayoutParams(cursorParams);
		cursorImage.setImageMatrix(matrix);
	}
	
	private void animateCursor(int position){
		Animation animation = null;
		// itemWidth is one third of the screen (360 px in the example above), so moving from page
		// 0 to page 2 slides the line from 0 to 720.
		int itemWidth = tabWidth + cursorWidth;
		if (position == 0) {
			animation = new TranslateAnimation(lastPosition * itemWidth,position * itemWidth, 0, 0);
		} else if (position == 1) {
			animation = new TranslateAnimation(lastPosition * itemWidth,position * itemWidth, 0, 0);
		}else if (position == 2) {
			animation = new TranslateAnimation(lastPosition * itemWidth,position * itemWidth, 0, 0);
		}
		lastPosition = position;
		// Fill-after leaves the line at the end position, which is where the next animation
		// starts, since it begins at lastPosition times itemWidth.
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursorImage.startAnimation(animation);
	}
	
	@Override
	public String getKeyword() {
		// Read live from the box each time a fragment builds a request, not taken from
		// lastKeyword.
		return searchEdit.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.cases:
				selectCasesTab();
				break;
			case R.id.designer:
				selectDesignerTab();
				break;
			case R.id.btn_left:
				finish();
				break;
			case R.id.btn_right:
				performSearch();
				break;
			case R.id.decoration:
				selectDecorationTab();
				break;
		}
	}

	/**
	 * 执行搜索数据列表
	 */
	void performSearch() {
		CommonUtils.hideKeyboard(this);
		// The tab is chosen from currentTab or the pager's current page; in every branch the typed
		// text is stored as lastKeyword once the refresh has been started.
		if(currentTab ==0 || viewPager.getCurrentItem() ==0){
			caseFragment.listView.startRefresh();
			lastKeyword = searchEdit.getText().toString();
		}else if(currentTab == 1 || viewPager.getCurrentItem() == 1){
			designerFragment.listView.startRefresh();
			lastKeyword = searchEdit.getText().toString();
		}else{
			decorationFragment.listView.startRefresh();
			lastKeyword = searchEdit.getText().toString();
		}
	}
	
	/**
	 * 选中案例tab卡
	 */
	public void selectCasesTab(){
		currentTab = 0;
		searchEdit.setHint("搜索案例");
		viewPager.setCurrentItem(0, true);
		// Example: after searching "wood" on the cases tab, lastKeyword is "wood" while
		// designerKeyword is still empty, so the first visit to designers loads and stores "wood";
		// visiting again later does not reload.
		if(!lastKeyword.equals(caseKeyword)||(lastKeyword.equals("")&&caseNeedsLoad)){
			caseFragment.loadCases(0);
			caseNeedsLoad = false;
			caseKeyword = searchEdit.getText().toString();
		}
	}
	
	/**
	 * 选中设计师tab卡
	 */
	public void selectDesignerTab(){
		currentTab = 1;
		searchEdit.setHint("搜索设计师");
		viewPager.setCurrentItem(1, true);
		if(!lastKeyword.equals(designerKeyword)||(lastKeyword.equals("")&&designerNeedsLoad)){
			// The designer fragment's loader is requestData, and it is called with showLoading 0.
			designerFragment.requestData(0);
			designerNeedsLoad = false;
			designerKeyword = searchEdit.getText().toString();
		}
	}
	
	/**
	 * 选中装修团队tab卡
	 */
	public void selectDecorationTab(){
		currentTab = 2;
		searchEdit.setHint("搜索装修团队");
		viewPager.setCurrentItem(2, true);
		if(!lastKeyword.equals(decorationKeyword)||(lastKeyword.equals("")&&decorationNeedsLoad)){
			// The decoration fragment loads nothing by itself, so its first data comes from this
			// call.
			decorationFragment.loadItems(0);
			decorationNeedsLoad = false;
			decorationKeyword = searchEdit.getText().toString();
		}
	}
}
