/*
 * Hosts three case lists in a ViewPager under tab buttons, with a line cursor that slides under
 * the selected tab and a FilterDialog opened from the right button. Page positions 0, 1 and 2 hold
 * the 688, designer and team pages, created with type codes 0, 2 and 1. onPageSelected is the
 * single place that keeps the tab colours, cursor, filter items, currentPage and the per-page
 * loaded flags in step with the pager. The filter dialog opens by itself on the first switch to
 * the designer or team tab.
 */
package com.garsano.beenest.section.cases;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.dialog.FilterDialog;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.section.HomeActivity;
import com.garsano.beenest.section.find.adapter.MyPagerAdapter;

import java.util.ArrayList;

public class CaseFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private View rootView;
	private Button casesTab;
	private Button designerTab;
	private Button teamTab;
	private ImageView cursorImage;
	private int cursorWidth;
	private int cursorOffset;
	private ViewPager viewPager;
	private ArrayList<Fragment> pages = new ArrayList<Fragment>();

	ImageView sandianView;
	ImageView headView;
	ImageView btnLeft;
	ImageView btnRight;
	TextView titleView;
	FilterDialog filterDialog;

	private void initViews() {
		// A stored city id of -1 becomes an empty selection; any other id is kept as its decimal
		// string.
		selectId = String.valueOf(SharedPreUtils.getLong("city_id", getActivity())).equals("-1") ? "" : String.valueOf(SharedPreUtils.getLong("city_id", getActivity()));
		selectCity = SharedPreUtils.getString("city_name", getActivity());
		btnRight = (ImageView) rootView.findViewById(R.id.btn_right_img);
		btnLeft = (ImageView) rootView.findViewById(R.id.btn_left);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		sandianView = (ImageView) rootView.findViewById(R.id.sandian);
		headView = (ImageView) rootView.findViewById(R.id.head);
		btnRight.setImageResource(R.drawable.btn_shaixuan);
		btnRight.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		btnLeft.setVisibility(View.GONE);
		sandianView.setVisibility(View.VISIBLE);
		headView.setVisibility(View.VISIBLE);
		titleView.setText("案例");
		casesTab = (Button) rootView.findViewById(R.id.cases);
		designerTab = (Button) rootView.findViewById(R.id.designer);
		teamTab = (Button) rootView.findViewById(R.id.decoration_team);
		cursorImage = (ImageView) rootView.findViewById(R.id.cursonImg);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		casesTab.setOnClickListener(this);
		designerTab.setOnClickListener(this);
		teamTab.setOnClickListener(this);
		headView.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		filterDialog = new FilterDialog(getActivity(), new CaseFilterCallback(this));
		// The first tab starts with all four filter items hidden, matching what onPageSelected
		// sets for position 0.
		filterDialog.setItemVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_case_layout2, null);
		initViews();
		// The factory arguments are type codes, not pager positions; the team page sits at
		// position 2 but gets code 1.
		page688 = CaseFragmentPage_688.newInstance(0);
		pageDesigner = CaseFragmentPage_Designer.newInstance(2);
		pageTeam = CaseFragmentPage_Team.newInstance(1);
		pages.add(page688);
		pages.add(pageDesigner);
		pages.add(pageTeam);

		MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), pages);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// The limit equals the page count (3), so every page stays alive while switching tabs.
		viewPager.setOffscreenPageLimit(pages.size());

		initCursor();
		return rootView;
	}

	private void updateTabColors(int position) {
		// The selected tab is drawn orange and the other two in the common text colour.
		if (position == 0) {
			casesTab.setTextColor(getResources().getColor(R.color.orange));
			designerTab.setTextColor(getResources().getColor(R.color.common_txt_color));
			teamTab.setTextColor(getResources().getColor(R.color.common_txt_color));
		} else if (position == 1) {
			casesTab.setTextColor(getResources().getColor(R.color.common_txt_color));
			designerTab.setTextColor(getResources().getColor(R.color.orange));
			teamTab.setTextColor(getResources().getColor(R.color.common_txt_color));
		} else if (position == 2) {
			casesTab.setTextColor(getResources().getColor(R.color.common_txt_color));
			designerTab.setTextColor(getResources().getColor(R.color.common_txt_color));
			teamTab.setTextColor(getResources().getColor(R.color.orange));
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	int currentPage = 0;

	@Override
	public void onPageSelected(int position) {
		updateTabColors(position);
		animateCursor(position);
		if (position == 0) {
			// currentPage stores the page's type code, so position 1 sets 2 and position 2 sets 1.
			currentPage = 0;
			filterDialog.setItemVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
			// loadedPage688 starts false, so the first return to tab 0 skips stopRefresh. The
			// designer and team flags start true, so their first selection calls stopRefresh and
			// clears the flag.
			if (loadedPage688) {
				page688.stopRefresh();
				loadedPage688 = false;
			}
		} else if (position == 1) {
			currentPage = 2;
			// firstLoad is shared by both tabs, so only the first of them to be selected opens the
			// filter automatically.
			if (firstLoad) {
				filterDialog.show();
				firstLoad = false;
			}
			filterDialog.setItemVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
			if (loadedDesigner) {
				pageDesigner.stopRefresh();
				loadedDesigner = false;
			}
		} else if (position == 2) {
			currentPage = 1;
			if (firstLoad) {
				filterDialog.show();
				firstLoad = false;
			}
			filterDialog.setItemVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
			if (loadedTeam) {
				pageTeam.stopRefresh();
				loadedTeam = false;
			}

		}
	}

	/**
	 * Splits the screen into three cells and centres the line image in the first. For example,
	 * width 1080 and a 120 px line give cells of 360, an offset of 240, a shift of 120 and a view
	 * width of 360.
	 */
	private void initCursor() {
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.search_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		cursorOffset = (dm.widthPixels / 3) - cursorWidth;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset / 2, 0);
		ViewGroup.LayoutParams params = cursorImage.getLayoutParams();
		params.width = cursorWidth + cursorOffset;
		cursorImage.setLayoutParams(params);
		cursorImage.setImageMatrix(matrix);
	}

	private void animateCursor(int position) {
		// One cell's width. The cursor slides from its last cell to the new one, so with 360 px
		// cells, going from 0 to 2 moves it from 0 to 720.
		int width = cursorWidth + cursorOffset;
		Animation anim = null;
		if (position == 0) {
			anim = new TranslateAnimation(width * cursorPosition, width * position, 0, 0);
		} else if (position == 1) {
			anim = new TranslateAnimation(width * cursorPosition, width * position, 0, 0);
		} else if (position == 2) {
			anim = new TranslateAnimation(width * cursorPosition, width * position, 0, 0);
		}
		// Saved before the animation starts, so the next move begins from this cell. setFillAfter
		// keeps the cursor there after the 200 ms slide ends.
		cursorPosition = position;
		anim.setFillAfter(true);
		anim.setDuration(200);
		cursorImage.startAnimation(anim);
	}

	int cursorPosition = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head:
			((HomeActivity) getActivity()).openDrawer();
			break;
		case R.id.cases:
			// Tab buttons only change the page; onPageSelected then updates the colours, cursor
			// and filter.
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.designer:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.decoration_team:
			viewPager.setCurrentItem(2, true);
			break;
		case R.id.btn_right_img:
			toggleFilter();
			break;
		}
	}

	public int tabIndex = 0;

	CaseFragmentPage_688 page688;
	CaseFragmentPage_Designer pageDesigner;
	CaseFragmentPage_Team pageTeam;

	private void toggleFilter() {
		filterDialog.toggle();
	}

	private String selectId = "";

	String selectCity = "全国";

	// 过滤器
	public void applyFilter(Intent data) {
		selectId = "" + data.getLongExtra(SelectCityActivity.KEY_CITY_ID, 0);
		selectCity = "" + data.getStringExtra(SelectCityActivity.KEY_CITY_NAME);
		filterDialog.setSelection(selectCity, selectId);
	}

	private boolean firstLoad = true;

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so an avatar changed on another screen shows when the user
		// returns.
		ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(UserConfig.getInstance().getUserAvatar(getActivity()), 0), headView, true);
	}

	/**
	 * When set, the next selection of the matching tab calls its page's stopRefresh once and
	 * clears the flag.
	 */
	boolean loadedPage688 = false;
	boolean loadedDesigner = true;
	boolean loadedTeam = true;
}
