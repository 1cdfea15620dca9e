/*
 * Shows a sortable list of cities, or of cells when the request type is not 0, for the caller to
 * pick from, and hands the choice back as "select" and "selectId" extras with RESULT_OK. Startup
 * reads the current city and id from the intent and fills the list from the local CityDao only for
 * request type 0. When that list is empty it loads remotely through FollowService instead. The
 * sidebar jumps to a letter, and item clicks, the top button and the optional 全国 header all end in
 * returnResult, which finishes the activity.
 */
package com.garsano.beenest.section.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.util.StringUtils;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.dialog.LoadingDialog;
import com.garsano.beenest.general.widget.SideBar;
import com.garsano.beenest.section.account.UserSession;
import com.garsano.beenest.section.personal.adapter.CityAdapter;
import com.garsano.beenest.section.personal.db.CityDao;
import com.garsano.beenest.section.personal.util.CityComparator;
import com.garsano.beenest.section.personal.util.CityManager;
import com.garsano.beenest.section.personal.model.CityModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {
	
	CityAdapter cityAdapter;
	CityComparator comparator;
	private TextView buttonText, dialog;
	LoadingDialog loadingDialog;
	ListView cityList;
	private SideBar sidebar;
	private AllCityHeader headerView;
	public static final String REQUEST_TYPE = "request_type";
	private TextView title;
	private CityManager cityManager;
	private List<CityModel> cities;
	/**
	 * city and cityId hold the selection that the top button returns; initData may replace them
	 * with values from UserSession.
	 */
	private String city = null;
	private long cityId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_layout);
		initViews();
		initData();
	}

	private void initViews(){
		buttonText = (TextView) findViewById(R.id.tvCity);
		cityList = (ListView) findViewById(R.id.lv4City);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		title = (TextView)findViewById(R.id.tv_title);
		dialog = (TextView) findViewById(R.id.dialog);

		findViewById(R.id.tvCity).setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		cityList.setOnItemClickListener(this);
		sidebar.setOnTouchingLetterChangedListener(this);
	}
	
	private void initData(){
		// For request type 0 cityId is reassigned below in both branches, so this read with
		// default 0 only lasts for other request types.
		city = getIntent().getStringExtra("city");
		cityId = getIntent().getLongExtra("cityId", 0);

		// Request type 0 picks a city; any other value switches the title to the cell variant and
		// turns the top button into a label showing the passed city.
		if(getIntent().getIntExtra(REQUEST_TYPE, 0) == 0){
			title.setText(getString(R.string.select_city1));
			System.out.println("city-------"+city);
			// An empty city extra shows the session's city name on the button, and the selection
			// is then taken from the session, except that a session city equal to 厦门 is paired
			// with the fixed id 1175.
			buttonText.setText(city.equals("")?UserSession.getCityName():city);
			if(city.equals("")){
				if(UserSession.getCityName().equals("厦门")){
					cityId = 1175L;
					city = "厦门";
				}else{					
					cityId = UserSession.getCityId();
					city = UserSession.getCityName();
				}
			}else{
				// With a city passed, a missing cityId extra defaults to 1175 here instead of 0.
				cityId = getIntent().getLongExtra("cityId", 1175);
			}

		}else {

			title.setText(getString(R.string.select_cell1));

			if(!StringUtils.isEmpty(city)){
				buttonText.setVisibility(View.VISIBLE);
				buttonText.setText("您当前是在" + city);
			}else {
				buttonText.setVisibility(View.GONE);
			}


		}
		
		headerView = new AllCityHeader(this);
		
		cityManager = CityManager.getInstance();
		comparator = new CityComparator();
		// The adapter starts on an empty list; for request type 0 the cities field is then
		// replaced by the DAO list, which reaches the adapter only through updateData.
		cities = new ArrayList<CityModel>();

		cityAdapter = new CityAdapter(this, cities);

		if(getIntent().getIntExtra(REQUEST_TYPE, 0)==0){
			cities = CityDao.getInstance(this).getCities();
		}

		// The 全国 header is added only for request type 0, when "all" is 0 and the passed city is
		// not already 全国; onItemClick uses the header count to decide whether positions shift by
		// one.
		if(getIntent().getIntExtra(REQUEST_TYPE, 0) == 0 && getIntent().getIntExtra("all", 0) == 0 
				&& !getIntent().getStringExtra("city").equals("全国")){
			cityList.addHeaderView(headerView);
		}
		// An empty DAO result, and any request type other than 0 (whose list stays the new empty
		// ArrayList), goes to loadCities; the adapter is attached to the list only in this
		// non-empty branch.
		if(cities.size()>0){
			Collections.sort(cities, comparator);
			cityAdapter.updateData(cities);
			cityList.setAdapter(cityAdapter);
		}else {
			loadCities();
		}

		sidebar.setTextView(dialog);
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		// 该字母首次出现的位置
		int position = cityAdapter.getPositionForLetter(letter.charAt(0));
		// A result of -1 is treated as no entry for that letter and leaves the list where it is.
		if (position != -1) {
			cityList.setSelection(position);
		}
	}

	void loadCities(){
		loadingDialog = new LoadingDialog();
		loadingDialog.show(this);
		// The request type and current city go to FollowService, with a CityLoadCallback bound to
		// this activity for the reply.
		FollowService.getInstance().loadCityList(this,getIntent().getIntExtra(REQUEST_TYPE, 0),city,new CityLoadCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// 列表有头部时位置需减一
		if(getIntent().getIntExtra("all", 0)==1 || getIntent().getIntExtra(REQUEST_TYPE, 0) == 1 || cityList.getHeaderViewsCount() == 0){			
			returnResult(((CityModel) cityAdapter.getItem(position)).getAreaName(),((CityModel) cityAdapter.getItem(position)).getCityId());
		}else {

			returnResult(((CityModel) cityAdapter.getItem(position-1)).getAreaName(),((CityModel) cityAdapter.getItem(position-1)).getCityId());
		}
	}

	private void returnResult(String city,long cityId) {
		Intent result = new Intent();
		// Callers read the name from "select" and the id from "selectId".
		result.putExtra("select", city);
		result.putExtra("selectId", cityId);
		setResult(RESULT_OK, result);
		finish();
	}
	
	void confirmSelection(){
		// For request type 1 the top button returns nothing and the screen stays open.
		if(getIntent().getIntExtra(REQUEST_TYPE, 0) != 1){			
			returnResult(city,cityId);
		}
	}

	void goBack(){
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCity:
			confirmSelection();
			break;
		case R.id.btn_left:
			goBack();
			break;
		default:
			break;
		}
	}
	
	/**
	 * A list header with a single 全国 row; tapping its text returns 全国 with id 0 directly, without
	 * going through onItemClick.
	 */
	private class AllCityHeader extends LinearLayout implements android.view.View.OnClickListener{
		
		public AllCityHeader(Context paramContext) {
			super(paramContext);
			inflate(paramContext, R.layout.view_textview, this);
			TextView allCity = (TextView) findViewById(R.id.tv_city_item_name);
			allCity.setText("全国");
			allCity.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			returnResult("全国",0);
		}

	}
	
}
