/*
 * Estimates a design quote from a city and area choice, a floor area, and whether the building has
 * a lift. initData parses a bundled JSON asset into the city list and takes the first area of the
 * first city as the default; initUI must run after it, because it reads that list to fill the city
 * label and the picker built in initDialog. Choosing a picker entry swaps mEntityQuotationArea,
 * whose fee type, rates and tax drive btn_sure. btn_sure validates the inputs, computes each fee
 * and passes them to resetMoney, which writes them into the result views.
 */
package com.garsano.beenest.second.first;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.IOUtils;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.pickerview2.Selector_Normal;
import com.garsano.beenest.second.first.model.EntityQuotationArea;
import com.garsano.beenest.second.first.model.EntityQuotationListCity;
import com.garsano.beenest.second.first.model.EntityQuotationListCity.EntityQuotationCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价页面
 */
public class QuickQuotationActivity extends BaseActivity {

	// 面積
	private EditText mEt_square;
	// 层数
	private EditText mEt_floors;
	// 地址
	private TextView mTv_city;
	private TextView mTv_fee_ycsgf;
	private TextView mTv_fee_base;
	private TextView mTv_fee_ljqlf;
	private TextView mTv_fee_clbyf;
	private TextView mTv_fee_sgglf;
	private TextView mTv_fee_total;
	private TextView mTv_sl;
	// 根据结构划分的城市数据
	private List<EntityQuotationListCity.EntityQuotationCity> mList_quotationCity = new ArrayList<EntityQuotationListCity.EntityQuotationCity>();
	private View mTv_beizhu;
	private View mTv_tip1;
	private View mTv_tip2;
	private View mTv_tip3;
	private Selector_Normal mSelector_normal;
	/**
	 * Follows the radio group: true for radioButton1, false for radioButton2; when false a floor
	 * count is required and adds stair fees.
	 */
	private boolean mHaveElevator = true;
	/**
	 * Area whose fee settings btn_sure uses; null if the asset failed to parse, and replaced only
	 * when a picker selection matches a city and an area by name.
	 */
	private EntityQuotationArea mEntityQuotationArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_qutotation);
		initData();
		initUI();
	}

	private void initData() {
		String beeNest688QuotationJson = IOUtils.getFromAssets(mActivity,
				"BeeNest688QuatationJson.txt");
		// Any parsing or lookup exception is only printed, which can leave the list empty or
		// partly filled.
		try {
			EntityQuotationListCity entityQuotationListCity = JSON.parseObject(
					beeNest688QuotationJson, EntityQuotationListCity.class);
			List<EntityQuotationCity> list = entityQuotationListCity
					.getContent();
			mList_quotationCity.addAll(list);
			// 设置默认的区域
			mEntityQuotationArea = mList_quotationCity
					.get(0).getAreas().get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void btn_sure() {
		CommonUtils.hideKeyboard(mActivity);
		String cityName = mTv_city.getText().toString().trim();
		String squareStr = mEt_square.getText().toString().trim();
		String floorsStr = mEt_floors.getText().toString().trim();
		int floors = 0;
		double square;
		// Each validation failure shows a toast and zeroes every result view through resetMoney
		// before returning.
		if (StringUtils.isEmpty(cityName)) {
			BdToastUtil.show("请选择你所在的城市");
			resetMoney(0, 0, 0, 0, 0, 0, 0);
			return;
		}
		if (StringUtils.isEmpty(squareStr)) {
			BdToastUtil.show("请输入房屋面积（1-180m²）");
			resetMoney(0, 0, 0, 0, 0, 0, 0);
			return;
		}

		if (!mHaveElevator) {
			if (StringUtils.isEmpty(floorsStr)) {
				BdToastUtil.show("请输入房屋层数");
				resetMoney(0, 0, 0, 0, 0, 0, 0);
				return;
			}
		}
		// Floors are parsed only without a lift, so with a lift floors stays 0 and adds no fees; a
		// non-numeric entry lands in the catch.
		try {
			if (!mHaveElevator)
				floors = Integer.parseInt(floorsStr);
			square = Double.parseDouble(squareStr);
		} catch (Exception e) {
			BdToastUtil.show("计算错误，请检查计算条件是否有误");
			resetMoney(0, 0, 0, 0, 0, 0, 0);
			return;
		}

		// Bounds are inclusive, so 0 and 180 both pass; 0 is still billed at the 70 m² minimum
		// below.
		if (square > 180 || square < 0) {
			BdToastUtil.show("计算面积范围为0-180m²");
			resetMoney(0, 0, 0, 0, 0, 0, 0);
			return;
		}

		double total;
		double baseFee; // 基础设计费
		double floorFee = 0;// 垂直交通联系费
		double liftFee = 0; // 材料运输费
		double expensiveFee = 0; // 硬装设计费
		double constructionManagementFee = 0; // 施工管理费
		double sl;
		sl = mEntityQuotationArea.getTaxRate();
		// Fee type 4 bills a grossed-up area by dividing by 0.75: 60 m² becomes 80 m², giving a
		// base fee of 80 × 688 = 55040.
		if (mEntityQuotationArea.getFeeType() == 4) {
			square = square / 0.75; // 费用类型4时面积按（1-25%）折算
		}

		// The base fee is 688 per m² with a 70 m² minimum, so 50 m² is billed as 70 × 688 = 48160.
		if (square < 70) {
			baseFee = 70 * 688;
		} else {
			baseFee = square * 688;
		}
		// One floor or fewer adds nothing; two floors add 500 and 2000; each floor above two adds
		// 100 and 500 more, so four floors give 700 and 3000.
		if (!mHaveElevator) {
			if (floors > 1) {
				if (floors == 2) {
					floorFee = 500;
					liftFee = 2000;
				} else if (floors > 2) {
					floorFee = 500 + (floors - 2) * 100;
					liftFee = 2000 + (floors - 2) * 500;
				}
			}
		}
		// Fee types 1 and 4 use a fixed amount; types 2 and 3 apply a rate to the base, floor and
		// lift fees, and type 2 is raised to at least 5000. For type 2 at rate 0.1 with the
		// figures above: (48160 + 700 + 3000) × 0.1 = 5186.
		if (mEntityQuotationArea.getFeeType() == 1) {
			expensiveFee = mEntityQuotationArea.getFeeMoney();
		} else if (mEntityQuotationArea.getFeeType() == 2) {
			expensiveFee = (baseFee + floorFee + liftFee)
					* mEntityQuotationArea.getFeeRate();
			if (expensiveFee < 5000) {
				expensiveFee = 5000;
			}
		} else if (mEntityQuotationArea.getFeeType() == 3) {
			expensiveFee = (baseFee + floorFee + liftFee)
					* mEntityQuotationArea.getFeeRate();
		} else if (mEntityQuotationArea.getFeeType() == 4) {
			expensiveFee = mEntityQuotationArea.getFeeMoney();
		}

		if (mEntityQuotationArea.getFeeType() == 4) {
			constructionManagementFee = (baseFee + floorFee + liftFee)
					* mEntityQuotationArea.getConstructionManagementRate();
		}
		total = baseFee + floorFee + liftFee + expensiveFee
				+ constructionManagementFee;
		// Tax applies to the whole sum: continuing the example with no management fee and a tax
		// rate of 0.06, 57046 × 1.06 = 60468.76.
		total = total * (1 + sl);

		resetMoney(total, baseFee, floorFee, liftFee, expensiveFee,
				constructionManagementFee, sl);
	}

	/**
	 * Arguments are matched by position: btn_sure passes baseFee as square, floorFee as liftFee
	 * and liftFee as floorFee, so tv_fee_ljqlf shows the floor fee and tv_fee_clbyf the lift fee.
	 * sl is a fraction shown as a percentage, for example 0.06 as "6.00%".
	 */
	private void resetMoney(double maxMoney, double square, double liftFee,
			double floorFee, double expensiveFee,
			double constructionManagement, double sl) {
		mTv_fee_total.setText("" + String.format("%.2f", maxMoney));
		mTv_fee_base.setText(formatMoney(square));
		mTv_fee_ycsgf.setText(formatMoney(expensiveFee));
		mTv_fee_ljqlf.setText(formatMoney(liftFee));
		mTv_fee_clbyf.setText(formatMoney(floorFee));
		mTv_sl.setText(String.format("%.2f", sl * 100) + "%");
		// Only fee type 4 has a management fee; other types show a dash.
		if (mEntityQuotationArea.getFeeType() == 4) {
			mTv_fee_sgglf.setText("" + formatMoney(constructionManagement));
		} else {
			mTv_fee_sgglf.setText("——");
		}
	}

	/**
	 * Amounts above 10000 are shown in units of ten thousand with 万, so 48160 becomes "4.816万";
	 * 10000 and below keep 元, so 5000 becomes "5000.000元".
	 */
	private String formatMoney(double money) {
		if (money > 10000) {
			String money1 = String.format("%.3f", money / 10000);
			return money1 + "万";
		} else {
			String money1 = String.format("%.3f", money);
			return money1 + "元";
		}

	}

	// 初始化ui
	private void initUI() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("快速报价");
		mTv_city = (TextView) findViewById(R.id.tv_city);
		mEt_square = (EditText) findViewById(R.id.et_square);
		mEt_floors = (EditText) findViewById(R.id.et_floors);
		final View view_floors = findViewById(R.id.view_floors);
		final View line_floors = findViewById(R.id.line_floors);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						switch (arg1) {
						case R.id.radioButton1:
							mHaveElevator = true;
							view_floors.setVisibility(View.GONE);
							line_floors.setVisibility(View.GONE);
							break;

						case R.id.radioButton2:
							mHaveElevator = false;
							view_floors.setVisibility(View.VISIBLE);
							line_floors.setVisibility(View.VISIBLE);
							break;
						}
					}
				});
		mTv_fee_total = (TextView) findViewById(R.id.tv_fee_total);
		mTv_fee_base = (TextView) findViewById(R.id.tv_fee_base);
		mTv_fee_ycsgf = (TextView) findViewById(R.id.tv_fee_ycsgf);
		mTv_fee_ljqlf = (TextView) findViewById(R.id.tv_fee_ljqlf);
		mTv_fee_clbyf = (TextView) findViewById(R.id.tv_fee_clbyf);
		mTv_fee_sgglf = (TextView) findViewById(R.id.tv_fee_sgglf);
		mTv_sl = (TextView) findViewById(R.id.tv_sl);
		mTv_tip1 = findViewById(R.id.tv_tip1);
		mTv_tip2 = findViewById(R.id.tv_tip2);
		mTv_tip3 = findViewById(R.id.tv_tip3);
		mTv_beizhu = findViewById(R.id.tv_bezhu);

		// 设置默认位置
		mTv_city.setText(mList_quotationCity.get(0).getCityName() + " "
				+ mList_quotationCity.get(0).getAreas().get(0).getCityName());
		initDialog();
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.btn_sure).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.view_city).setOnClickListener(
				mNoDoubleClickListener);
	}

	/**
	 * Builds the three-column picker. Each column starts with one empty entry; the city and area
	 * columns are cleared when data exists, while the third column keeps its single empty entry.
	 * Only the first city's areas are loaded up front, and pickSelect refills the area column when
	 * another city is picked.
	 */
	private void initDialog() {
		List<String> mList_city = new ArrayList<String>();
		List<String> mList_area = new ArrayList<String>();
		List<String> mList_null = new ArrayList<String>();
		mList_city.add("");
		mList_area.add("");
		mList_null.add("");
		if (mList_quotationCity.size() > 0) {
			mList_city.clear();
			mList_area.clear();
		}
		for (int i = 0; i < mList_quotationCity.size(); i++) {
			EntityQuotationCity entityQuotationCity = mList_quotationCity
					.get(i);
			mList_city.add(entityQuotationCity.getCityName());
			if (i == 0) {
				List<EntityQuotationArea> areas = entityQuotationCity
						.getAreas();
				for (int j = 0; j < areas.size(); j++) {
					EntityQuotationArea entityQuotationArea = areas.get(j);
					mList_area.add(entityQuotationArea.getCityName());
				}
			}
		}
		mSelector_normal = new Selector_Normal(mList_city, mList_area,
				mList_null, mActivity,
				new Selector_Normal.NormalSelectorListener() {

					@Override
					public void selected(String text1, String text2,
							String text3, int index1, int index2, int index3) {
						// The label updates even when no area matches, and mEntityQuotationArea
						// then keeps its previous value; if names repeat, the last match wins.
						mTv_city.setText(text1 + " " + text2);
						for (int i = 0; i < mList_quotationCity.size(); i++) {
							EntityQuotationCity entityQuotationCity = mList_quotationCity
									.get(i);
							if (text1.equals(entityQuotationCity.getCityName())) {
								List<EntityQuotationArea> areas = entityQuotationCity
										.getAreas();
								for (int j = 0; j < areas.size(); j++) { // 设置地区关联
									EntityQuotationArea entityQuotationArea = areas
											.get(j);
									if (text2.equals(entityQuotationArea
											.getCityName())) {
										mEntityQuotationArea = entityQuotationArea;
										if (mEntityQuotationArea.getFeeType() == 4) {
											// Shows the management rate in the fee view until the
											// next calculation overwrites it; tip and remark
											// visibility also switch on the fee type.
											mTv_fee_sgglf.setText("6.50%");
											mTv_tip1.setVisibility(View.VISIBLE);
											mTv_tip2.setVisibility(View.GONE);
											mTv_tip3.setVisibility(View.VISIBLE);
											mTv_beizhu
													.setVisibility(View.GONE);
										} else {
											mTv_fee_sgglf.setText("——");
											mTv_tip1.setVisibility(View.GONE);
											mTv_tip2.setVisibility(View.VISIBLE);
											mTv_tip3.setVisibility(View.VISIBLE);
											mTv_beizhu
													.setVisibility(View.VISIBLE);

										}
									}
								}
							}
						}
					}

				}, new Selector_Normal.PickerSelectListener() {

					@Override
					public void pickSelect(int pick, String value) {
						// Column 0 is the city column; changing it reloads the area column with
						// that city's areas and passes null for the other two columns.
						if (pick == 0) {
							List<String> list_area = new ArrayList<String>();
							for (int i = 0; i < mList_quotationCity.size(); i++) {
								EntityQuotationCity entityQuotationCity = mList_quotationCity
										.get(i);
								if (value.equals(entityQuotationCity
										.getCityName())) {
									List<EntityQuotationArea> areas = entityQuotationCity
											.getAreas();
									for (int j = 0; j < areas.size(); j++) {
										EntityQuotationArea entityQuotationArea = areas
												.get(j);
										list_area.add(entityQuotationArea
												.getCityName());
									}
									mSelector_normal
											.resetData(null, list_area, null);
								}
							}
						}
					}
				});
		// Sets the default picker selection to the same first city and area used by initData and
		// the city label.
		mSelector_normal.setmText1(mList_quotationCity.get(0).getCityName());
		mSelector_normal.setmText2(mList_quotationCity.get(0).getAreas().get(0)
				.getCityName());
	}

	/**
	 * 点击监听
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		public void onClick(View v) {
			// Routes clicks for the back icon, the calculate button and the city row, all
			// registered in initUI.
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_sure:
				btn_sure();
				break;
			case R.id.view_city:
				mSelector_normal.show();
				break;
			default:
				break;
			}
		};
	};
}
