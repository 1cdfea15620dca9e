/*
 * Shows one order's detail screen: a pull-to-refresh XListView whose rows are the order's
 * requirement logs, topped by an OrderHeadView header that shows the order's fields and action
 * buttons. The order id, message id and type come from the launching Intent. loadDetail passes
 * them to OrderDetailManager with an OrderDetailCallback bound to this activity. The header's
 * fillData picks the labels, visible buttons and payment mode from the order type and its newest
 * stage mark. Button clicks then read that stored state and open follow-up screens, and screens
 * started for result with REQUEST_CODE trigger a reload when they return RESULT_OK.
 */
package com.garsano.beenest.section.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.imagelook.ui.ImagePagerActivity;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.evaluate.Publish688EvaluateActivity;
import com.garsano.beenest.section.evaluate.PublishDecorationEvaluateActivity;
import com.garsano.beenest.section.group.BBSDetailActivity;
import com.garsano.beenest.section.group.PostBBSActivity;
import com.garsano.beenest.section.index.live.QyDeviceActivity;
import com.garsano.beenest.section.order.adapter.OrderDetailAdapter;
import com.garsano.beenest.section.order.model.OrderDetailModel;
import com.garsano.beenest.second.second.PostDemandActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面
 * 
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, CustomView.OnLoadStateLinstener, XListViewListener {

	/**
	 * Every startActivityForResult call from the header uses this code, and onActivityResult
	 * reloads the detail only when a result comes back with this code and RESULT_OK.
	 */
	private static final int REQUEST_CODE = 3;
	private TextView titleText;
	// 详情列表
	XListView listView;
	// 头部布局
	OrderHeadView headView;
	ImageView heitiaoImage;
	// 空白页
	CustomView errorView;
	// 适配器
	OrderDetailAdapter adapter;
	// 数据
	List<OrderDetailModel.RequirementLogs> requirementLogs;
	OrderDetailModel orderDetail;
	// 订单id
	private int orderId;
	// 消息id
	private long messageId;
	//行为
	int type = 0;

	/**
	 * The layout must be set before initViews looks up views, and initViews must run before
	 * initData, because initData configures the listView found there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_layout);
		initViews();
		initData();
	}

	/**
	 * The error view gets this activity as its load-state listener, so a reload request from the
	 * empty page arrives in onLoadData below.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		listView = (XListView) findViewById(R.id.lv4OrderDetail);
		heitiaoImage = (ImageView) findViewById(R.id.ivHeitiao);
		errorView = (CustomView) findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);
		
		// Only the back button in the title bar is wired to this activity's onClick.
		findViewById(R.id.btn_left).setOnClickListener(this);
		titleText.setText(getString(R.string.order_detail));
	}

	/**
	 * Missing Intent extras default to 0 for orderId, messageId and type, and those defaults are
	 * still sent to the manager.
	 */
	private void initData() {
		orderId = getIntent().getIntExtra("orderId", 0);
		messageId = getIntent().getLongExtra("messageId", 0);
		type = getIntent().getIntExtra("type", 0);
		// This list is handed to the adapter, and the same list object stays in this field.
		requirementLogs = new ArrayList<OrderDetailModel.RequirementLogs>();
		// The header starts hidden, so nothing is shown above the rows before data arrives.
		headView = new OrderHeadView(OrderDetailActivity.this);
		headView.setVisibility(View.GONE);
		listView.addHeaderView(headView);
		adapter = new OrderDetailAdapter(OrderDetailActivity.this,requirementLogs);
		listView.setAdapter(adapter);
		// Load-more paging stays disabled and only pull-to-refresh is enabled; onRefresh disables
		// load-more again each time it runs.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setHeadBackgroundColor(getResources().getColor(R.color.home_bg));
		// The first load passes isInit as true, and a pull refresh passes false.
		loadDetail(true);
	}

	// 获取数据
	void loadDetail(boolean isInit){
		// A new callback bound to this activity is created for each request, and the current
		// orderId, type and messageId are read at call time.
		OrderDetailManager.getInstance().getOrderDetail(this, isInit, orderId, type, messageId,new OrderDetailCallback(this));
	}

	/**
	 * Only results from screens opened with REQUEST_CODE and finished with RESULT_OK matter here;
	 * other codes and cancelled results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("resultCode---------->>" + resultCode + "--requestCode------>" + requestCode);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE:
				// Marks this screen's own result as OK so the screen that opened it also learns
				// that something changed, then reloads with isInit true.
				setResult(RESULT_OK);
				loadDetail(true);
				break;
			}
		}
	}

	/**
	 * 返回键
	 */
	private void goBack() {
		finish();
	}

	/**
	 * Only btn_left is dispatched here; the header buttons have their own ButtonClickListener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			goBack();
			break;
		}

	}

	
	// 订单的头部
	class OrderHeadView extends RelativeLayout {
		
		/**
		 * Selects what btn3 launches: 0 earnest money (state 0), 1 first payment (state 1), 2
		 * middle payment (state 2), 3 end money (state 3), 5 state 5 with no amount. fillData
		 * never resets it, so a stage branch that does not assign it keeps the value from the
		 * previous fill (0 before any).
		 */
		private int payMode;// 标致 支付方式
		/**
		 * The activity that created this header; ButtonClickListener casts it to Activity for
		 * startActivityForResult, so it must be an Activity.
		 */
		private Context context;
		// 订单类型view
		private TextView typeText;
		// 姓名view
		private TextView nameText;
		// 电话view
		private TextView telText;
		// 面积
		private TextView areaText;
		// 预算范围
		private TextView moneyText;
		// 房屋空间
		private TextView spaceTypeText;
		// 地址
		private TextView addressText;
		// 合同支付金额
		private TextView contractMoneyText;
		// 订单状态
		private TextView stateText;
		// 阶段说明
		private TextView reasonText;
		// 需求发布时间
		private TextView timeText;
		// 资料预览
		private ImageView previewImage;
		// 显示控件
		private LinearLayout stateLayout;
		// 操作按钮
		private Button button1;
		/**
		 * button1 and button2 change role by stage, and their click handling dispatches on the
		 * label text, not on a stored action.
		 */
		private Button button2;
		private Button button3;
		// 资料预览图片url列表
		private ArrayList<String> imageUrls;
		// 传给支付页的state2，已付全款时为4，否则为0
		private int payState = 0;
		
		/**
		 * Inflates the header layout into this view before initViews, because every view lookup
		 * depends on that inflated content.
		 */
		public OrderHeadView(Context context) {
			super(context);
			this.context = context;
			inflate(this.context, R.layout.view_orderdetail_head, this);
			initViews();
		}

		/**
		 * The view references found here are reused by every fillData call; only their text and
		 * visibility change.
		 */
		private void initViews() {
			typeText = (TextView) findViewById(R.id.tv_orderdetail_head_type);
			nameText = (TextView) findViewById(R.id.tv_orderdetail_head_name);
			telText = (TextView) findViewById(R.id.tv_orderdetail_head_tel);
			areaText = (TextView) findViewById(R.id.tv_orderdetail_head_area);
			moneyText = (TextView) findViewById(R.id.tv_orderdetail_head_money);
			spaceTypeText = (TextView) findViewById(R.id.tv_orderdetail_head_spacetype);
			addressText = (TextView) findViewById(R.id.tv_orderdetail_head_address);
			contractMoneyText = (TextView) findViewById(R.id.tv_orderdetail_head_htmoney);
			stateText = (TextView) findViewById(R.id.tv_orderdetail_head_state);
			timeText = (TextView) findViewById(R.id.tv_orderdetail_head_time);
			reasonText = (TextView) findViewById(R.id.tv_orderdetail_head_reason);
			previewImage = (ImageView) findViewById(R.id.iv_orderdetail_head_yulan);
			stateLayout = (LinearLayout) findViewById(R.id.linState);
			button1 = (Button) findViewById(R.id.btn1);
			button2 = (Button) findViewById(R.id.btn2);
			button3 = (Button) findViewById(R.id.btn3);
			// 默认资料预览隐藏
			previewImage.setVisibility(View.GONE);
		}
		
		// 页面赋值操作
		final void fillData(final OrderDetailModel order) {
			// Fresh listeners that capture this order are attached on every fill, so clicks always
			// act on the order from the latest fillData; the preview image shares the same
			// listener class and is told apart by its view id.
			button1.setOnClickListener(new ButtonClickListener(order));
			button2.setOnClickListener(new ButtonClickListener(order));
			button3.setOnClickListener(new ButtonClickListener(order));
			previewImage.setOnClickListener(new ButtonClickListener(order));

			// Area gets the suffix "m²" and budget gets "万元"; a value of 80 with a budget of 15
			// shows as "80m²" and "15万元".
			nameText.setText(order.getAccountName());
			telText.setText(order.getMobile());
			areaText.setText(order.getHouseArea() + "m²");
			moneyText.setText(order.getBudget() + "万元");
			// A null or empty space name shows as an empty string.
			spaceTypeText.setText(StringUtils.isEmpty(order.getSpaceName()) ? "" : order.getSpaceName());
			// The address line is hidden when the address is null or empty.
			if (order.getAddress() != null && !StringUtils.isEmpty(order.getAddress())) {
				addressText.setVisibility(View.VISIBLE);
				addressText.setText(order.getAddress());
			} else {
				addressText.setVisibility(View.GONE);
			}
			timeText.setText(StringUtils.long2Date3(order.getTime()));
			// fillData expects a non-null newRequirementLog; it is dereferenced here and again for
			// attachments and the stage mark.
			reasonText.setText(order.getNewRequirementLog().getStageContent());

			// 添加资料预览图片
			imageUrls = new ArrayList<String>();
			// The preview icon appears whenever the attachments object exists, even if every
			// category list is null or empty and imageUrls stays empty.
			if (order.getNewRequirementLog().getAttachments() != null) {
				previewImage.setVisibility(View.VISIBLE);
				if (order.getNewRequirementLog().getAttachments().getChecks() != null && order.getNewRequirementLog().getAttachments().getChecks().size() > 0) {
					for (int i = 0; i < order.getNewRequirementLog().getAttachments().getChecks().size(); i++) {
						// Each stored path is turned into a full image URL by
						// ApiConfig.getImageUrl before it is added.
						imageUrls.add(ApiConfig.getImageUrl(order.getNewRequirementLog().getAttachments().getChecks().get(i).getImageUrl(), 0));
					}
				}
				if (order.getNewRequirementLog().getAttachments().getContracts() != null && order.getNewRequirementLog().getAttachments().getContracts().size() > 0) {
					for (int i = 0; i < order.getNewRequirementLog().getAttachments().getContracts().size(); i++) {
						imageUrls.add(ApiConfig.getImageUrl(order.getNewRequirementLog().getAttachments().getContracts().get(i).getImageUrl(), 0));
					}
				}
				if (order.getNewRequirementLog().getAttachments().getEffects() != null && order.getNewRequirementLog().getAttachments().getEffects().size() > 0) {
					for (int i = 0; i < order.getNewRequirementLog().getAttachments().getEffects().size(); i++) {
						imageUrls.add(ApiConfig.getImageUrl(order.getNewRequirementLog().getAttachments().getEffects().get(i).getImageUrl(), 0));
					}
				}
				if (order.getNewRequirementLog().getAttachments().getPlans() != null && order.getNewRequirementLog().getAttachments().getPlans().size() > 0) {
					for (int i = 0; i < order.getNewRequirementLog().getAttachments().getPlans().size(); i++) {
						imageUrls.add(ApiConfig.getImageUrl(order.getNewRequirementLog().getAttachments().getPlans().get(i).getImageUrl(), 0));
					}
				}
				if (order.getNewRequirementLog().getAttachments().getQuotations() != null && order.getNewRequirementLog().getAttachments().getQuotations().size() > 0) {
					for (int i = 0; i < order.getNewRequirementLog().getAttachments().getQuotations().size(); i++) {
						imageUrls.add(ApiConfig.getImageUrl(order.getNewRequirementLog().getAttachments().getQuotations().get(i).getImageUrl(), 0));
					}
				}
				if (order.getNewRequirementLog().getAttachments().getReceipts() != null && order.getNewRequirementLog().getAttachments().getReceipts().size() > 0) {
					for (int i = 0; i < order.getNewRequirementLog().getAttachments().getReceipts().size(); i++) {
						imageUrls.add(ApiConfig.getImageUrl(order.getNewRequirementLog().getAttachments().getReceipts().get(i).getImageUrl(), 0));
					}
				}
				if (order.getNewRequirementLog().getAttachments().getScenes() != null && order.getNewRequirementLog().getAttachments().getScenes().size() > 0) {
					for (int i = 0; i < order.getNewRequirementLog().getAttachments().getScenes().size(); i++) {
						imageUrls.add(ApiConfig.getImageUrl(order.getNewRequirementLog().getAttachments().getScenes().get(i).getImageUrl(), 0));
					}
				}
				if (order.getNewRequirementLog().getAttachments().getContructions() != null && order.getNewRequirementLog().getAttachments().getContructions().size() > 0) {
					for (int i = 0; i < order.getNewRequirementLog().getAttachments().getContructions().size(); i++) {
						imageUrls.add(ApiConfig.getImageUrl(order.getNewRequirementLog().getAttachments().getContructions().get(i).getImageUrl(), 0));
					}
				}
			} else {
				previewImage.setVisibility(View.GONE);
			}
			// 控制按钮的显示
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			button3.setVisibility(View.GONE);

			// Order type 0, 1 and 2 each number its stage marks differently, so the same mark
			// means a different step per type. Any other type leaves the buttons hidden and
			// stateText, typeText and contractMoneyText as the previous fill left them.
			switch (order.getType()) {
			case 0: // 688套餐

				typeText.setText("688套餐");
				// 订单状态
				switch (order.getNewRequirementLog().getStageMark()) {
				// In this branch, marks 0 and 1 only show a label and hide the contract amount,
				// with no action buttons.
				case 0:
					stateText.setText("发布需求");
					contractMoneyText.setVisibility(View.GONE);
					break;
				case 1:
					stateText.setText("审核中");
					contractMoneyText.setVisibility(View.GONE);
					break;
				case 2:
					stateText.setText("审核失败");
					stateLayout.setVisibility(View.VISIBLE);
					// This label sends button1 to PostDemandActivity with the order type as
					// post_type.
					button1.setText("发布需求");
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.GONE);
					contractMoneyText.setVisibility(View.GONE);
					break;
				case 3:
					stateText.setText("待付定金");
					stateLayout.setVisibility(View.VISIBLE);
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.GONE);
					// 支付code
					payMode = 0;
					payState = 0;
					break;
				case 4:
					stateText.setText("已付定金");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					// From here on, mode 5 means btn3 opens the pay screen with state 5 and no
					// amount.
					payMode = 5;
					payState = 4;
					break;
				case 5:
					stateText.setText("方案确认");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					payMode = 5;
					payState = 4;
					break;
				case 6:
					stateText.setText("待付首付");
					stateLayout.setVisibility(View.VISIBLE);
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					// First-payment mode. On click, btn3 also adds allmoney only when getStage()
					// is 6 for a type 0 order; it compares getStage(), not this stage mark.
					payMode = 1;
					payState = 0;
					break;
				case 7:
					// A payment state of 4 marks a full payment; it changes the label and sets
					// payState to 4 so the pay screen receives state2 of 4.
					if (order.getPaymentState() == 4) {
						stateText.setText("已付全款");
					} else {
						stateText.setText("已付首付");
					}
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					payMode = 5;
					if (order.getPaymentState() == 4) {
						payState = 4;
					} else {
						payState = 0;
					}
					break;
				// Construction stages show the live-view and log buttons; for type 0, stages 8, 9
				// and 10 map to SeeLogActivity type 0, 1 and 2 in the click handler.
				case 8:// 水电阶段
					stateLayout.setVisibility(View.VISIBLE);
					stateText.setText("水电阶段");
					button2.setVisibility(View.VISIBLE);
					button1.setText("施工直播");
					button2.setText("查看日志");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					payMode = 5;
					if (order.getPaymentState() == 4) {
						payState = 4;
					} else {
						payState = 0;
					}
					break;
				case 9:// 泥木阶段
					stateLayout.setVisibility(View.VISIBLE);
					stateText.setText("泥木阶段");
					button2.setVisibility(View.VISIBLE);
					button1.setText("施工直播");
					button1.setVisibility(View.VISIBLE);
					button2.setText("查看日志");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 5;
					if (order.getPaymentState() == 4) {
						payState = 4;
					} else {
						payState = 0;
					}
					break;
				case 10:// 涂料阶段
					stateLayout.setVisibility(View.VISIBLE);
					stateText.setText("涂料阶段");
					button2.setVisibility(View.VISIBLE);
					button1.setText("施工直播");
					button1.setVisibility(View.VISIBLE);
					button2.setText("查看日志");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 5;
					if (order.getPaymentState() == 4) {
						payState = 4;
					} else {
						payState = 0;
					}
					break;
				case 11:
					stateText.setText("待验收");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 5;
					if (order.getPaymentState() == 4) {
						payState = 4;
					} else {
						payState = 0;
					}
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					break;
				case 12:
					stateText.setText("验收失败");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 5;
					if (order.getPaymentState() == 4) {
						payState = 4;
					} else {
						payState = 0;
					}
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					break;
				case 13:
					stateText.setText("待付尾款");
					stateLayout.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					// End-money mode: btn3 sends state 3 with getEndMoney() formatted to 2
					// decimals.
					payMode = 3;
					payState = 0;
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					break;
				case 14:
					stateText.setText("交易完成");
					stateLayout.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					// 如果未评价 提示现实评价
					if (order.getIsEvaluation() == 0) {
						button2.setText("评价");
					} else {
						button2.setText("查看评价");
					}
					// An isShowAchievement of 0 offers "成果展示", which opens PostBBSActivity for
					// result; any other value offers "查看成果", which opens BBSDetailActivity.
					if (order.getIsShowAchievement() == 0) {
						button1.setText("成果展示");
					} else {
						button1.setText("查看成果");
					}
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);

					button3.setText("支付");
					button1.setVisibility(View.VISIBLE);
					payMode = 5;
					payState = 4;
					break;
				default:
					break;
				}

				break;

			case 1: // 预约设计
				typeText.setText("预约设计师");
				// 订单状态
				switch (order.getNewRequirementLog().getStageMark()) {
				case 0:
					stateText.setText("发布需求");
					contractMoneyText.setVisibility(View.GONE);
					break;
				case 1:
					stateText.setText("审核中");
					contractMoneyText.setVisibility(View.GONE);
					break;
				case 2:
					stateText.setText("审核失败");
					stateLayout.setVisibility(View.VISIBLE);
					button1.setText("发布需求");
					button2.setVisibility(View.GONE);
					contractMoneyText.setVisibility(View.GONE);
					button1.setVisibility(View.VISIBLE);

					break;
				case 3:
				// Marks 3 and 4 share one label; payState is not assigned in either, so it keeps
				// its previous value.
				case 4:
					stateText.setText("审核成功");
					contractMoneyText.setVisibility(View.GONE);
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					payMode = 5;
					break;
				case 5:
					stateLayout.setVisibility(View.VISIBLE);
					button2.setVisibility(View.GONE);
					stateText.setText("选设计师");
					// This label makes button1 open SelectDesignerActivity for result, so choosing
					// a designer reloads the detail.
					button1.setText("选设计师");
					button1.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.GONE);
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);

					payMode = 5;
					break;
				case 6:
					stateText.setText("待付定金");
					stateLayout.setVisibility(View.VISIBLE);
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);

					contractMoneyText.setVisibility(View.GONE);

					payMode = 0;
					payState = 0;
					break;
				case 7:
				case 8:
				case 9:
				case 10:
					stateText.setText("已付定金");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.GONE);
					payMode = 5;
					payState = 4;
					break;
				case 11:
				case 12:
					stateText.setText("方案确认");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.GONE);
					payMode = 5;
					payState = 4;
					break;
				case 13:
					stateText.setText("待付首付");
					contractMoneyText.setVisibility(View.VISIBLE);
					stateLayout.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					// Both payment choices are offered: button1 "付全款" and button2 "支付首付". btn3
					// falls back to first-payment mode 1.
					button1.setText("付全款");
					button2.setText("支付首付");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					payMode = 1;
					payState = 0;
					break;
				case 14:
				// Marks 14 to 16 share this branch; payState is not assigned here and keeps the
				// value from an earlier fill.
				case 15:
				case 16:
					if (order.getPaymentState() == 4) {// 全款支付为4
						stateText.setText("已付全款");
					} else {
						stateText.setText("已付首付");
					}
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 5;
					break;
				case 17:
					stateText.setText("方案确认");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 5;
					break;
				case 18:
					stateText.setText("待付中期款");
					stateLayout.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button1.setText("付全款");
					button2.setText("付中期款");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					// Middle-payment mode: btn3 sends state 2 with getMiddleMonry(), and for type
					// 1 at stage 18 it adds allmoney as well.
					payMode = 2;
					break;
				case 19:
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					if (order.getPaymentState() == 4) {// 全款支付为4
						stateText.setText("已付全款");
					} else {
						stateText.setText("已付中期款");
					}
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 5;
					break;
				case 20:
					stateText.setText("待验收");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					payMode = 5;
					break;
				case 21:
					stateText.setText("验收失败");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 5;
					break;
				case 22:
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					stateText.setText("待付尾款");
					stateLayout.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 3;
					break;
				case 23:
					stateText.setText("交易完成");
					stateLayout.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					// 如果未评价 提示现实评价
					if (order.getIsEvaluation() == 0) {
						button2.setText("评价");
					} else {
						button2.setText("查看评价");
					}

					if (order.getIsShowAchievement() == 0) {
						button1.setText("成果展示");
					} else {
						button1.setText("查看成果");
					}
					payMode = 5;
					break;
				// Designer dropped the order: button1 offers a new request, and payMode and
				// payState keep whatever values they held before.
				case 100:
					stateText.setText("设计师弃单");
					stateLayout.setVisibility(View.VISIBLE);
					button1.setText("发布需求");
					button2.setVisibility(View.GONE);
					contractMoneyText.setVisibility(View.GONE);
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				break;
			// -----------------------------预约组团
			case 2:
				typeText.setText("预约项目经理");

				// Project-manager booking uses marks 0 to 15; unlisted marks leave only the
				// defaults set above.
				switch (order.getNewRequirementLog().getStageMark()) {
				case 0:
					stateText.setText("发布需求");
					contractMoneyText.setVisibility(View.GONE);
					break;
				case 1:
					stateText.setText("审核中");
					contractMoneyText.setVisibility(View.GONE);
					break;
				case 2:
					stateText.setText("审核失败");
					stateLayout.setVisibility(View.VISIBLE);
					button1.setText("发布需求");
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.GONE);
					contractMoneyText.setVisibility(View.GONE);
					break;
				case 3:
					stateText.setText("选项目经理");
					stateLayout.setVisibility(View.VISIBLE);
					// This label makes button1 open SelectTeamActivity for result.
					button1.setText("选项目经理");
					button2.setVisibility(View.GONE);
					contractMoneyText.setVisibility(View.GONE);
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);

					payMode = 5;
					break;
				case 4:
					stateText.setText("待付定金");
					stateLayout.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.GONE);
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					// Earnest-money mode is set, but payState is not assigned in this branch.
					payMode = 0;

					break;
				case 5:
					stateText.setText("已付定金");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.GONE);
					payMode = 5;
					payState = 4;
					break;
				case 6:
					stateText.setText("方案确认");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.GONE);
					payMode = 5;
					payState = 4;
					break;
				case 7:
					stateText.setText("待付首付");
					stateLayout.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					payMode = 1;
					payState = 0;
					break;
				case 8:
					if (order.getPaymentState() == 4) {
						stateText.setText("已付全款");
					} else {
						stateText.setText("已付首付");
					}
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					payMode = 5;
					break;
				case 9:
					// For type 2, marks 9, 10 and 11 are the construction stages, and the log
					// button maps them to SeeLogActivity types 0, 1 and 2.
					stateText.setText("水电阶段");
					stateLayout.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button1.setText("施工直播");
					button2.setText("查看日志");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					payMode = 5;

					break;
				case 10:
					stateText.setText("泥木阶段");
					stateLayout.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button1.setText("施工直播");
					button2.setText("查看日志");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					payMode = 5;
					break;
				case 11:
					stateText.setText("涂料阶段");
					stateLayout.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button1.setText("施工直播");
					button2.setText("查看日志");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);

					payMode = 5;
					break;
				case 12:
					stateText.setText("待验收");
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					payMode = 5;
					break;
				case 13:
					stateText.setText("验收失败");
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 5;
					break;
				case 14:
					stateText.setText("待付尾款");
					stateLayout.setVisibility(View.VISIBLE);
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					payMode = 3;
					break;
				case 15:
					stateText.setText("交易完成");
					stateLayout.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					contractMoneyText.setVisibility(View.VISIBLE);
					contractMoneyText.setText("合同金额￥" + order.getWholeMoney() + "元，已付支付金额￥" + order.getAllPayed() + "元");
					// 如果未评价 提示现实评价
					if (order.getIsShowAchievement() == 0) {
						button1.setText("成果展示");
					} else {
						button1.setText("查看成果");
					}
					if (order.getIsEvaluation() == 0) {
						button2.setText("评价");
					} else {
						button2.setText("查看评价");
					}
					button3.setText("支付");
					button3.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					payMode = 5;
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}

		// 控制按钮点击监听
		public class ButtonClickListener implements View.OnClickListener {

			/**
			 * Holds the order captured at fillData time; the handler reads amounts, ids and stages
			 * from it, and reads payMode, payState and imageUrls from the enclosing header at
			 * click time.
			 */
			private OrderDetailModel model;

			public ButtonClickListener(OrderDetailModel order) {
				this.model = order;
			}

			@Override
			public void onClick(View view) {
				// Dispatches first by view id, then by the button's current label, so these
				// strings must match the ones fillData sets exactly; a label with no matching
				// branch does nothing.
				switch (view.getId()) {
				case R.id.btn1:
					if (((Button) view).getText().equals("发布需求")) {
						Intent intent = new Intent(context, PostDemandActivity.class);
						// The order type is sent as a String extra, not an int.
						intent.putExtra("post_type", String.valueOf(model.getType()));
						context.startActivity(intent);
					} else if (((Button) view).getText().equals("选设计师")) {
						Intent intent = new Intent(context, SelectDesignerActivity.class);
						intent.putExtra("orderId", model.getId());
						intent.putExtra("from", 1);
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
					} else if (((Button) view).getText().equals("选项目经理")) {
						Intent intent = new Intent(context, SelectTeamActivity.class);
						intent.putExtra("orderId", model.getId());
						intent.putExtra("from", 1);
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
						/********************* 支付相关 ***************************************/
					} else if (((Button) view).getText().equals("付全款")) {
						// Full payment uses state 4. The amount depends on type and stage: for
						// example, type 1 at stage 13 with a whole amount of 100000 and earnest
						// money of 5000 gives "95000.00". At stage 18 with a first payment of
						// 30000 it gives 100000 - 30000 - 5000 = "65000.00". Other type and stage
						// pairs send no money extra.
						Intent intent = new Intent(context, OnlinePayActivity.class);
						intent.putExtra("state", 4);
						if (model.getType() == 0) {
							if (model.getStage() == 6) {
								intent.putExtra("money", StringUtils.formatDecimal((model.getWholeMoney() - model.getEarnestMoney()),2));
							}
						} else if (model.getType() == 1) {// 预约设计
							if (model.getStage() == 13) {
								intent.putExtra("money", StringUtils.formatDecimal((model.getWholeMoney() - model.getEarnestMoney()),2));
							} else if (model.getStage() == 18) {
								intent.putExtra("money", StringUtils.formatDecimal((model.getWholeMoney() - model.getFirstMoney() - model.getEarnestMoney()),2));
							}
						} else if (model.getType() == 2) {// 预约项目经理
							if (model.getStage() == 7) {
								intent.putExtra("money", StringUtils.formatDecimal((model.getWholeMoney() - model.getEarnestMoney()),2));
							}
						}
						intent.putExtra("orderId", model.getId());
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
					} else if (((Button) view).getText().equals("付定金")) {
						Intent intent = new Intent(context, OnlinePayActivity.class);
						intent.putExtra("orderId", model.getId());
						intent.putExtra("state", 0);
						intent.putExtra("money", StringUtils.formatDecimal(model.getEarnestMoney(),2));
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
					}else if (((Button) view).getText().equals("施工直播")) {
						// Without an authorization code, shows a toast and stops; otherwise the
						// code is passed to QyDeviceActivity as "key".
						if (model!=null&&model.getAuthorizationCode()==null || model.getAuthorizationCode().equals("")) {
							BdToastUtil.show("未绑定视频设备~");
							return;
						}
						Intent intent = new Intent(context, QyDeviceActivity.class);
						intent.putExtra("key", model.getAuthorizationCode());
						context.startActivity(intent);
						
					} else if (((Button) view).getText().equals("支付尾款")) {
						Intent intent = new Intent(context, OnlinePayActivity.class);
						intent.putExtra("orderId", model.getId());
						intent.putExtra("state", 3);
						intent.putExtra("money", StringUtils.formatDecimal(model.getEndMoney(),2));
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
						/********************* 评价和查看成果 **************/
					} else if (((Button) view).getText().equals("成果展示")) {
						// Posting the achievement is started for result so that finishing with
						// RESULT_OK reloads this order; viewing it below starts the activity
						// without a result.
						Intent intent = new Intent(context, PostBBSActivity.class);
						intent.putExtra("type",1);
						intent.putExtra("orderId", model.getId());
						((Activity)context).startActivityForResult(intent, REQUEST_CODE);
					} else if(((Button) view).getText().equals("查看成果")){
						Intent intent = new Intent(context, BBSDetailActivity.class);
						intent.putExtra("type",1);
						intent.putExtra("orderId", model.getId());
						context.startActivity(intent);
					}
					break;
				case R.id.btn2:
					// button2 labels "支付首付" and "付中期款" send state 1 and 2 with the first and
					// middle amounts, formatted to 2 decimals.
					if (((Button) view).getText().equals("支付首付")) {
						Intent intent = new Intent(context, OnlinePayActivity.class);
						intent.putExtra("orderId", model.getId());
						intent.putExtra("state", 1);
						intent.putExtra("money", StringUtils.formatDecimal(model.getFirstMoney(),2));
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
						/********************** 付中期款 *****************************/
					} else if (((Button) view).getText().equals("付中期款")) {
						Intent intent = new Intent(context, OnlinePayActivity.class);
						intent.putExtra("orderId", model.getId());
						intent.putExtra("state", 2);
						intent.putExtra("money", StringUtils.formatDecimal(model.getMiddleMonry(),2));
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
					} else if (((Button) view).getText().equals("查看日志")) {
						// The log type extra is set only for type 0 and type 2 orders in their
						// construction stages; other types and stages send only orderId.
						Intent intent = new Intent(context, SeeLogActivity.class);
						switch (model.getType()) {
						case 0:
							switch (model.getStage()) {
							case 8://水电 
								intent.putExtra("type", 0);
								break;
							case 9://泥木 
								intent.putExtra("type", 1);
								break;
							case 10://涂料 
								intent.putExtra("type", 2);
								break;
							default:
								break;
							}
							break;
						case 2:
							switch (model.getStage()) {
							case 9://水电 
								intent.putExtra("type", 0);
								break;
							case 10://泥木 
								intent.putExtra("type", 1);
								break;
							case 11://涂料 
								intent.putExtra("type", 2);
								break;
							default:
								break;
							}
							break;
						}
						intent.putExtra("orderId", model.getId());
						context.startActivity(intent);
					} else if (((Button) view).getText().equals("评价")) {
						// Type 0 orders use the 688 review screen; other types use the decoration
						// review screen and also pass reqirementType. isPublisOrLook 1 posts a
						// review and expects a result.
						if (model.getType()==0) {
							Intent intent = new Intent(context, Publish688EvaluateActivity.class);
							intent.putExtra("requirementId", model.getId());
							intent.putExtra("targetId", model.getTargetId());
							intent.putExtra("isPublisOrLook", 1); // 1 发表评论 0 查看评论
							((Activity) context).startActivityForResult(intent, REQUEST_CODE);
						}else {
							Intent intent = new Intent(context,PublishDecorationEvaluateActivity.class);
							intent.putExtra("requirementId", model.getId());
							intent.putExtra("targetId", model.getTargetId());
							intent.putExtra("isPublisOrLook",1);
							intent.putExtra("reqirementType", model.getType());
							((Activity) context).startActivityForResult(intent, REQUEST_CODE);
						}
					} else if (((Button) view).getText().equals("查看评价")) {
						// Viewing uses isPublisOrLook 0 and a plain startActivity, so returning
						// from it never reloads this order.
						if (model.getType()==0) {
							Intent intent = new Intent(context, Publish688EvaluateActivity.class);
							intent.putExtra("requirementId", model.getId());
							intent.putExtra("targetId", model.getTargetId());
							intent.putExtra("isPublisOrLook", 0);
							context.startActivity(intent);
						}else {
							Intent intent = new Intent(context,PublishDecorationEvaluateActivity.class);
							intent.putExtra("requirementId", model.getId());
							intent.putExtra("targetId", model.getTargetId());
							intent.putExtra("isPublisOrLook",0);
							intent.putExtra("reqirementType", model.getType());
							context.startActivity(intent);
						}
					}
					break;
				case R.id.btn3:// 设置支付
					// state2 is always set to payState before branching. fillData only assigns
					// payMode the values 0, 1, 2, 3 or 5, so one of the branches below always
					// runs.
					Intent intent = new Intent(context, OnlinePayActivity.class);
					intent.putExtra("state2", payState);
					if (payMode == 0) {
						intent.putExtra("orderId", model.getId());
						intent.putExtra("state", 0);
						intent.putExtra("money",  StringUtils.formatDecimal(model.getEarnestMoney(),2));
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
					} else if (payMode == 3) {
						intent.putExtra("state", 3);
						intent.putExtra("orderId", model.getId());
						intent.putExtra("money", StringUtils.formatDecimal(model.getEndMoney(),2));
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
					} else if (payMode == 5) {
						// Mode 5 sends only state 5 and the order id, with no amount.
						intent.putExtra("state", 5);
						intent.putExtra("orderId", model.getId());
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
					} else if (payMode == 1 || payMode ==  2) {// 付首期款 
						if (payMode == 1) {
							intent.putExtra("state", 1);
							intent.putExtra("money", StringUtils.formatDecimal(model.getFirstMoney(),2));
						} else if (payMode == 2) {// 付中期款
							intent.putExtra("state", 2);
							intent.putExtra("money",    StringUtils.formatDecimal(model.getMiddleMonry(),2));
						}
						intent.putExtra("orderId", model.getId());
						// allmoney follows the same type and stage rules as the full-payment
						// button. For example, type 0 at stage 6 with a whole amount of 80000 and
						// earnest money of 2000 sends money as the first payment and allmoney
						// "78000.00".
						if (model.getType() == 0) {
							if (model.getStage() == 6) {
								intent.putExtra("allmoney", StringUtils.formatDecimal((model.getWholeMoney() - model.getEarnestMoney()),2));
							}
						} else if (model.getType() == 1) {// 预约设计
							if (model.getStage() == 13) {
								intent.putExtra("allmoney", StringUtils.formatDecimal((model.getWholeMoney() - model.getEarnestMoney()),2));
							} else if (model.getStage() == 18) {
								intent.putExtra("allmoney", StringUtils.formatDecimal((model.getWholeMoney() - model.getFirstMoney() - model.getEarnestMoney()),2));
							}
						} else if (model.getType() == 2) {// 预约项目经理
							if (model.getStage() == 7) {
								intent.putExtra("allmoney", StringUtils.formatDecimal((model.getWholeMoney() - model.getEarnestMoney()),2));
							}
						}
						((Activity) context).startActivityForResult(intent, REQUEST_CODE);
					}

					break;
				case R.id.iv_orderdetail_head_yulan:
					// The preview always opens at the first image with an empty title; imageUrls
					// may be empty when attachments exist but every category list is empty.
					openImagePreview(0, imageUrls, "");
					break;
				}
			}
		}

		// 查看资料图片
		private void openImagePreview(int position, ArrayList<String> imageUrls, String title) {
			// Passes the URL list, start index and title to ImagePagerActivity along with the
			// pager type constant and isCheck set to true.
			Intent intent = new Intent(context, ImagePagerActivity.class);
			intent.putExtra("image_urls", imageUrls);
			intent.putExtra("image_index", position);
			intent.putExtra("des", title);
			intent.putExtra("type", AppConstants.IMAGE_PAGER_TYPE);
			intent.putExtra("isCheck", true);
			context.startActivity(intent);
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Turns load-more off again before reloading with isInit false, because this screen never
		// pages.
		listView.setPullLoadEnable(false);
		loadDetail(false);
	}

	// 加载
	@Override
	public void onLoadMore() {}

	// 内部view的回调
	@Override
	public void onLoadData() {
		// A reload request from the error view is passed to the list as a refresh rather than
		// calling loadDetail directly.
		listView.startRefresh();
	}

}
