/*
 * Collects an online payment for one order. It reads the order id, stage, amount and contract
 * state from the intent, and lets the user pick contract or other amount and Alipay or UnionPay.
 * It then checks the amount and submits either a deposit or a custom payment through
 * OrderDetailManager, with callbacks bound to this activity. refreshPayHint fills the amount and
 * remark fields from state and contractState, and onClick keeps each checkbox pair exclusive while
 * updating payMode and payType. UnionPay results return through onActivityResult, where a success
 * sets RESULT_OK and finishes.
 */
package com.garsano.beenest.section.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.dialog.LoadingDialog;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * 线上支付
 * */

public class OnlinePayActivity extends BaseActivity implements OnClickListener {

	private TextView titleView;// 头部标题

	private int orderId;// 订单id
	private int state;// 合同进行到的阶段
	private int contractState;// 合同状态码
	private String money;// 金额
	private CheckBox contractMoneyBox;// 合同金额
	private CheckBox extraMoneyBox;// 其它金额
	private EditText feeInput;// 金额编辑框
	private EditText remarkInput;// 备注编辑框
	private String moneyText, remarkText;// 金额和备注

	private CheckBox alipayBox,unionpayBox;
	private Button sureButton;//确定按钮
	int payType = 0; //0, "alipay", 1"unionpay"

	// 支付模式:0 合同,1其它
	private int payMode = 0;

	LoadingDialog loadingDialog;
	
	private String payParams;

	/** 异步通知 */
	private static final int MSG_PAY_REQUEST = 100001;
	static final int MSG_ONE = 1;
	private static final int MSG_TWO = 2;

	/**
	 * The handler is built at field initialisation with this activity, before onCreate runs.
	 */
	Handler handler = new PayHandler(this);
	
  private void bindViews() {
		// bindViews must run before initData, because initData checks and hides these boxes.
		contractMoneyBox = (CheckBox) findViewById(R.id.contract_money);
		extraMoneyBox = (CheckBox) findViewById(R.id.extra_money);
		feeInput = (EditText) findViewById(R.id.ftee_money);
		remarkInput = (EditText) findViewById(R.id.remark_content);
		alipayBox = (CheckBox) findViewById(R.id.alipay_rb);
		unionpayBox = (CheckBox) findViewById(R.id.unionpay_rb);
		sureButton = (Button) findViewById(R.id.sure);
		sureButton.setOnClickListener(this);
		contractMoneyBox.setOnClickListener(this);
		extraMoneyBox.setOnClickListener(this);
		alipayBox.setOnClickListener(this);
		unionpayBox.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_pay_layout);
		bindViews();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		titleView = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.btn_left).setOnClickListener(this);
		titleView.setText(getString(R.string.online_pay));

		orderId = getIntent().getIntExtra("orderId", 0);
		// The default -1 matches no stage, so refreshPayHint clears the amount and asks the user
		// to type one.
		state = getIntent().getIntExtra("state", -1);
		money = getIntent().getStringExtra("money");
		contractState = getIntent().getIntExtra("state2", 0);
		// A contract state of 4 hides the contract option and forces other-amount mode.
		if (contractState == 4) {
			contractMoneyBox.setVisibility(View.GONE);
			extraMoneyBox.setChecked(true);
			contractMoneyBox.setChecked(false);
			payMode = 1;
		} else {
			contractMoneyBox.setVisibility(View.VISIBLE);
			extraMoneyBox.setChecked(false);
			contractMoneyBox.setChecked(true);
			payMode = 0;
		}
		// This is called after payMode and the boxes are set, so the hints match the starting
		// mode.
		refreshPayHint();
	}

	/**
	 * 刷新输入提示
	 */
	public void refreshPayHint() {
		// stateText stays empty for any state outside 1 to 4, and that sends the later code to the
		// enter-an-amount branch.
		String stateText = "";

		switch (state) {
		case 0: // 定金
			stateText = "定金";
			// For a deposit the amount field cannot take focus, so the amount filled in from money
			// stays fixed.
			feeInput.setFocusable(false);
			feeInput.setFocusableInTouchMode(false);
			contractMoneyBox.setText("\t定金金额");
			break;
		case 1: // 首付款
			stateText = "首付款";
			feeInput.setClickable(true);
			feeInput.setFocusableInTouchMode(true);
			break;
		case 2: // 中期款
			stateText = "中期款";
			feeInput.setClickable(true);
			feeInput.setFocusableInTouchMode(true);
			break;
		case 3: // 尾款
			stateText = "尾款";
			feeInput.setClickable(true);
			feeInput.setFocusableInTouchMode(true);
			break;
		case 4: // 全款
			stateText = "全款";
			feeInput.setClickable(true);
			feeInput.setFocusableInTouchMode(true);
			break;
		// Case 5 falls through into default, which only breaks.
		case 5: // 其他款
			feeInput.setClickable(true);
			feeInput.setFocusableInTouchMode(true);
			stateText = "";
			feeInput.setText("");
			feeInput.setHint("请输入支付金额");
		default:
			break;
		}

		// Contract state 4 overrides every stage: the amount is cleared and the remark names other
		// money.
		if (contractState == 4) {
			feeInput.setFocusable(true);
			feeInput.setFocusableInTouchMode(true);
			feeInput.setText("");
			feeInput.setHint("请输入支付金额");
			remarkInput.setText("当前付的是其它金额");
			remarkInput.setHint("当前付的是其它金额");
		} else {
			if (state == 0) {
				feeInput.setText(money);
				remarkInput.setText("当前付的是定金金额");
				remarkInput.setHint("当前付的是定金金额");
			} else {
				// Example: with state 2 and money "5000", the amount becomes 5000 and the remark
				// is "当前付的是合同金额/中期款"; with money null the amount is cleared instead.
				if (stateText.equals("") || money == null) {
					feeInput.setText("");
					feeInput.setHint("请输入支付金额");
					remarkInput.setText("当前付的是合同金额");
					remarkInput.setHint("当前付的是合同金额");
				} else {
					feeInput.setText(money);
					remarkInput.setText("当前付的是合同金额/" + stateText);
					remarkInput.setHint("当前付的是合同金额/" + stateText);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			goBack();
			break;
		case R.id.contract_money:
			contractMoneyBox.setChecked(true);
			extraMoneyBox.setChecked(false);
			refreshPayHint();
			// refreshPayHint reads state and contractState, not payMode, so setting payMode after
			// it changes nothing.
			payMode = 0;
			break;
		case R.id.extra_money:
			extraMoneyBox.setChecked(true);
			contractMoneyBox.setChecked(false);
			// Other-amount mode clears the amount and makes it editable; only the remark text is
			// replaced, and its hint stays as before.
			feeInput.setText("");
			feeInput.setHint("请输入支付金额");
			remarkInput.setText("当前付的是其它金额");
			feeInput.setFocusable(true);
			feeInput.setFocusableInTouchMode(true);
			payMode = 1;
			break;
		case R.id.alipay_rb:
			alipayBox.setChecked(true);
			unionpayBox.setChecked(false);
			payType = 0;
			break;
		case R.id.unionpay_rb:
			alipayBox.setChecked(false);
			unionpayBox.setChecked(true);
			payType = 1;
			break;
		case R.id.sure: // 点击线上提交按钮
			double fee;
			try {
				// Empty or non-numeric text throws NumberFormatException, which shows a toast and
				// stops the submit.
				fee = Double.parseDouble(feeInput.getText().toString());
			} catch (NumberFormatException e) {
				BdToastUtil.show("请出入支付金额~");
				return;
			}
			// Zero and negative amounts are rejected.
			if (fee <= 0) {
				BdToastUtil.show("输入的金额不能为0哦~");
				return;
			}
			// The deposit path is used only for stage 0 in contract mode; stage 0 with other
			// amount selected goes to submitCustom.
			if (state == 0 && payMode == 0) {
				submitDeposit();// 提交定金
			} else {
				submitCustom();// 提交其它金额
			}
			break;
		default:
			break;

		}
	}

	/**
	 * 提交定金
	 */
	private void submitDeposit() {
		// Only orderId and payType come from the screen; the typed amount is not passed on this
		// path.
		OrderDetailManager.getInstance().payDeposit(this, orderId, payType, 0, new OrderPayCallback(this));
	}

	/**
	 * 提交用户自定义金额
	 */
	private void submitCustom() {
		moneyText = feeInput.getText().toString();
		remarkText = remarkInput.getText().toString();

		// From onClick the amount has already parsed as positive, so the remark check is the one
		// that can stop the request there.
		if (moneyText.equals("")) {
			BdToastUtil.show("请出入支付金额~");
		} else if (remarkText.equals("")) {
			BdToastUtil.show("请出入您的备注信息~");
		} else {
			// The raw amount text is sent, not the parsed double, together with payMode, which
			// tells contract money from other money.
			OrderDetailManager.getInstance().payCustom(this, orderId, payType, payMode, moneyText, remarkText,
					new OrderPayCallbackTwo(this));
		}
	}

	/**
	 * 支付宝支付
	 */
	final void  startAlipay(String payParams) {
		AppLog.debug("CashDeskActivity", "支付宝参数： " + payParams);
		try
		{
            // The payment runs off the main thread. Only exceptions from creating or starting the
            // thread are caught here; failures inside the runnable happen on that other thread.
            AlipayRunnable alipayRunnable = new AlipayRunnable(this,payParams);
            new Thread(alipayRunnable).start();                        // 在子线程中提交支付参数

		}catch(Exception e)
		{
			e.printStackTrace();
            Toast.makeText(this, "remote_call_failed", Toast.LENGTH_SHORT).show();      
		}
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

        // When no result intent comes back, the method returns with no toast.
        if (data == null) {return;}

        /*
         * 银联支付回调返回值
         */
        String str = data.getExtras().getString("pay_result");
        String msg = "";
        // pay_result is compared without regard to case; any value other than the three below
        // leaves msg empty.
        if( str.equalsIgnoreCase("success")) {
        	msg = "支付成功！";
        	// setResult is called before finish, so the caller receives RESULT_OK; the toast below
        	// still runs because finish does not return early.
        	setResult(Activity.RESULT_OK);
        	finish();
        } else if( str.equalsIgnoreCase("fail")) {
        	msg = "支付失败";
        } else if(str.equalsIgnoreCase("cancel")) {
        	msg = "支付取消";
        }
        
        BdToastUtil.show(msg);
    }

	private void goBack() {
		finish();
	}

}
