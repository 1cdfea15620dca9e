/*
 * Shows the designers recommended for an order and lets the user confirm one. On creation the
 * screen binds its views and shows the load-state view in its loading state. It then reads the
 * order id from the launching intent and asks OrderDetailManager for recommended designers through
 * a DesignerLoadCallback built with this activity. Tapping a row opens that designer's detail
 * screen, and the select button sends the adapter's selected id to
 * OrderDetailManager.confirmDesigner.
 */
package com.garsano.beenest.section.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.NoScrollListView;
import com.garsano.beenest.section.designer.DesigerInfoActivity;
import com.garsano.beenest.section.order.adapter.DesignerAdapter;
import com.garsano.beenest.section.order.model.SelectDesignerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro：选择设计师
 */
public class SelectDesignerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CustomView.OnLoadStateLinstener {

	private NoScrollListView designerListView;// 设计师列表
	private TextView titleView;
	private TextView recommendView;
	private TextView recommendTipView;
	ScrollView scrollView;
	CustomView loadStateView;

	DesignerAdapter designerAdapter;
	List<SelectDesignerModel> designers;

	/**
	 * Read from the "orderId" intent extra in initData; it is 0 when the extra is absent and is
	 * passed unchanged to loadRecommendDesigners.
	 */
	int orderId;// 订单ID

	SelectDesignerModel selectedDesigner;

	public static final String fromKey = "from";
	/**
	 * Request code checked in onActivityResult; only a RESULT_OK reply under this code makes the
	 * screen finish with RESULT_OK.
	 */
	private static final int requestSelect = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_designer_layout);
		// initViews must run first, because initData sets the adapter on the list view that
		// initViews looks up.
		initViews();
		initData();
	}

	private void initViews() {
		designerListView = (NoScrollListView) findViewById(R.id.lv4Designer);
		titleView = (TextView) findViewById(R.id.tv_title);
		recommendView = (TextView) findViewById(R.id.tvRecommend);
		recommendTipView = (TextView) findViewById(R.id.tvRecommend2);

		scrollView = (ScrollView) findViewById(R.id.src);
		loadStateView = (CustomView) findViewById(R.id.data_error);
		// This activity receives the state view's callbacks; the view starts in state 2 before any
		// data request is made.
		loadStateView.setLoadStateLinstener(this);
		// --加载中
		loadStateView.showLoadStateView(2);

		findViewById(R.id.btnSelect).setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		titleView.setText(getString(R.string.select_designer));
		recommendView.setText("我们的客服根据您的需求给您推荐如下设计师");
		recommendTipView.setText("温馨提示，选定设计师后，客服会与您核实确认");
		designerListView.setOnItemClickListener(this);
	}

	private void initData() {
		designers = new ArrayList<SelectDesignerModel>();
		orderId = getIntent().getIntExtra("orderId", 0);
		// The adapter is built over the new, empty list before the request starts, so the list
		// view has an adapter from the start.
		designerAdapter = new DesignerAdapter(this, designers);
		designerListView.setAdapter(designerAdapter);

		// 加载设计师
		loadDesigners();
	}

	void loadDesigners() {
		// Called once from initData; the callback gets this activity and the order id read from
		// the intent.
		OrderDetailManager.getInstance().loadRecommendDesigners(this, orderId, new DesignerLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_left:
			goBack();
			break;

		case R.id.btnSelect:
			confirmSelection();
			break;

		default:
			break;
		}
	}

	void confirmSelection() {
		// An id of 0 is taken as no selection and only shows a toast; any other id goes on to
		// selectDesigner.
		if (designerAdapter.getSelectedId() == 0) {
			BdToastUtil.show("请选择设计师");
		} else {
			selectDesigner(designerAdapter.getSelectedId());
		}
	}

	/** 确定选择的设计师 */
	private void selectDesigner(int designerId) {
		// Only the designer id is sent with this request, together with a DesignerSelectCallback
		// bound to this activity.
		OrderDetailManager.getInstance().confirmDesigner(this, designerId,
				new DesignerSelectCallback(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For example, request code 2 with RESULT_OK sets RESULT_OK and closes the screen; code 2
		// with RESULT_CANCELED, or any other code, leaves it open.
		if (requestCode == requestSelect && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void goBack() {
		finish();
	}

	@Override
	public void onLoadData() {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent(this, DesigerInfoActivity.class);
		// The row's model is fetched from the list's adapter by position, and its designer id is
		// sent as a long extra under "id".
		long desigerId = ((SelectDesignerModel) adapterView.getAdapter()
				.getItem(i)).getDesignerId();
		intent.putExtra("id", desigerId);
		startActivity(intent);

	}
}
