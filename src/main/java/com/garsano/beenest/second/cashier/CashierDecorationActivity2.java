/*
 * Shows a project's payment summary, takes an amount from the user and pays it through Alipay or
 * WeChat Pay. initData loads the summary from CashierApi and fills the views bound by initView, so
 * initView must run first. The confirm button opens a bottom dialog that sets the shared mPayWay.
 * payMoney then asks the server for a payment config and passes it to the chosen SDK. Alipay
 * results come back from a worker thread through mHandler, and WeChat results through
 * receiveBroadCast; on success either path sets RESULT_OK and finishes.
 */
package com.garsano.beenest.second.cashier;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.cashier.adapter.PayBillListAdapter;
import com.garsano.beenest.second.cashier.api.CashierApi;
import com.garsano.beenest.second.cashier.model.EntityPaymentConfig;
import com.garsano.beenest.second.cashier.model.EntityProjectPaymentInfo;
import com.garsano.beenest.second.cashier.model.PayResult;

public class CashierDecorationActivity2 extends BaseActivity implements CustomView.OnLoadStateLinstener {

	/**
	 * Extra key under which callers pass the project id as a long; the record screen uses the same
	 * string, so the id can be passed on unchanged.
	 */
	public static final String KEY_PROJECT_ID = "key_projectId";
	/**
	 * Sent with every CashierApi request from this screen; it is -1L when the extra is missing.
	 */
	private long mPojectId;
	private CustomView mCustomView;
	private View mScrollView;
	private View mView_bottom;
	private TextView mTv_name;
	private TextView mTv_loanType;
	private TextView mTv_unPaid;
	private ListView mNoScrollListView;
	private TextView mTv_contract_total;
	private TextView mTv_paid_total;
	private TextView mTv_unPaid_total;
	private View mTv_unPayTip1;
	private View mTv_unPayTip2;
	/**
	 * Replaced on every successful load, including with null when the response has no content.
	 */
	private EntityProjectPaymentInfo.Content mContent;

	private LoadDialog mLoadDialog;
	private TextView mTv_payMoney;
	private Dialog mDialog_payType;
	private EditText mEt_money;
	/**
	 * Only a result code of 0 closes the screen with RESULT_OK. Any other code, including -1 when
	 * the extra is absent, leaves the screen open so the user can try again.
	 */
	private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("broadcast_flag_wxpay_result".equals(intent.getAction())) {// 获得微信返回的支付结果
				int errCode = intent.getIntExtra("key_result_code", -1);
				if (errCode == 0) {// 支付成功了
					mActivity.setResult(RESULT_OK);
					finish();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cahsier_decoration2);
		mPojectId = getIntent().getLongExtra(CashierDecorationActivity2.KEY_PROJECT_ID, -1L);

		 // The WeChat API is created and registered with the app id here, before thirdPay_wePay
		 // can call sendReq on mApi.
		 mApi = WXAPIFactory.createWXAPI(this,
		 getResources().getString(com.garsano.beenest.R.string.wechat_appId));
		 mApi.registerApp(getResources().getString(com.garsano.beenest.R.string.wechat_appId));

		// The receiver is registered once per creation and removed in finish(), so it lives
		// exactly until the screen closes.
		registerReceiver();

		initView();
		initData();
	}

	private void registerReceiver() {
		// 注册监听是否支付
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_flag_wxpay_result");
		registerReceiver(receiveBroadCast, filter);
	}

	/**
	 * The field is nulled after unregistering, so a second finish call (for example a payment
	 * success arriving after the back button) skips unregisterReceiver, which throws
	 * IllegalArgumentException for a receiver that is no longer registered.
	 */
	@Override
	public void finish() {
		super.finish();
		if (receiveBroadCast != null) {
			unregisterReceiver(receiveBroadCast);
			receiveBroadCast = null;
		}
	}

	
	/**
	 * Shows the loading state, then fetches the payment info. Content stays hidden unless the
	 * response carries non-null content; a null content, a failure or a network error all show
	 * state 3. onLoadData reruns this as the retry.
	 */
	private void initData() {
		mCustomView.showLoadStateView(1);// 加载中
		CashierApi.getInstance().postGetProjectPayInfoByItemMode(mPojectId, mActivity, new RequestCallBack() {

			@Override
			public void onSuccess(int code, Object data) {
				EntityProjectPaymentInfo entity = (EntityProjectPaymentInfo) data;
				mContent = entity.getContent();

				if (mContent != null) {
					mCustomView.showLoadStateView(0);// 加载成功
					mScrollView.setVisibility(View.VISIBLE);
					mView_bottom.setVisibility(View.VISIBLE);

					// 贷款标签：农行贷款（ABC）、建行贷款（CCB），其余不显示
					if ("ABC".equals(mContent.getLoadType())) {
						mTv_loanType.setText("农行贷款");
						mTv_loanType.setVisibility(View.VISIBLE);
						Drawable drawable = getResources().getDrawable(R.mipmap.ic_cashier_nonghang);
						// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						mTv_loanType.setCompoundDrawables(drawable, null, null, null);
					} else if ("CCB".equals(mContent.getLoadType())) {
						mTv_loanType.setText("建行贷款");
						mTv_loanType.setVisibility(View.VISIBLE);
						Drawable drawable = getResources().getDrawable(R.mipmap.ic_cashier_jianhang);
						// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						mTv_loanType.setCompoundDrawables(drawable, null, null, null);
					} else {
						mTv_loanType.setVisibility(View.GONE);
					}

					mTv_name.setText("" + mContent.getProjectName());

					// A zero unpaid total is tested by sign, so it shows the settled tip and hides
					// the amount. Any non-zero total shows the second tip with the amount.
					if (mContent.getUnpaidTotal().signum() == 0) {
						mTv_unPayTip1.setVisibility(View.VISIBLE);
						mTv_unPayTip2.setVisibility(View.GONE);
						mTv_unPaid.setVisibility(View.GONE);
					} else {
						mTv_unPayTip1.setVisibility(View.GONE);
						mTv_unPayTip2.setVisibility(View.VISIBLE);
						mTv_unPaid.setVisibility(View.VISIBLE);
						mTv_unPaid.setText("" + mContent.getUnpaidTotal());
					}

					mTv_contract_total.setText("" + mContent.getTotal());
					mTv_paid_total.setText("" + mContent.getPaymentTotal());
					mTv_unPaid_total.setText("" + mContent.getUnpaidTotal());

					// The adapter is rebuilt on every reload, so the bill list always matches the
					// latest mContent.
					mNoScrollListView.setAdapter(new PayBillListAdapter(mActivity, mContent.getBillList()));
				} else {
					mCustomView.showLoadStateView(3);// 加载异常
				}
			}

			@Override
			public void onFailure(int code, Object data) {
				mCustomView.showLoadStateView(3);
			}

			@Override
			public void onNetworkError() {
				mCustomView.showLoadStateView(3);
			}
		});

	}

	/**
	 * Binds every view that initData's callback writes to. It keeps the scroll area and bottom bar
	 * hidden until a load succeeds.
	 */
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("收银台");
		mCustomView = (CustomView) findViewById(R.id.customView);
		mCustomView.showLoadStateView(1);
		mCustomView.setLoadStateLinstener(this);

		mLoadDialog = new LoadDialog(mActivity);

		mScrollView = findViewById(R.id.scrollView);
		mView_bottom = findViewById(R.id.view_bottom);
		mScrollView.setVisibility(View.GONE);
		mView_bottom.setVisibility(View.GONE);

		mTv_name = (TextView) findViewById(R.id.tv_name);
		mTv_loanType = (TextView) findViewById(R.id.tv_loanType);
		mTv_unPaid = (TextView) findViewById(R.id.tv_unPaid);
		TextView tv_payRecordTip = (TextView) findViewById(R.id.tv_payRecordTip);
		tv_payRecordTip.setText(Html.fromHtml("<u>" + "查看支付记录" + "</u>"));

		mNoScrollListView = (ListView) findViewById(R.id.noScrollListView);
		mTv_contract_total = (TextView) findViewById(R.id.tv_contract_total);
		mTv_paid_total = (TextView) findViewById(R.id.tv_paid_total);
		mTv_unPaid_total = (TextView) findViewById(R.id.tv_unPaid_total);

		mTv_unPayTip1 = findViewById(R.id.tv_unPayTip1);
		mTv_unPayTip2 = findViewById(R.id.tv_unPayTip2);
		mEt_money = (EditText) findViewById(R.id.et_money);
		final Button btn_sure = (Button) findViewById(R.id.btn_sure);
		mEt_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button enables only for non-blank text; for example "  " keeps it disabled.
				// The numeric check happens later in payMoney.
				btn_sure.setEnabled(!StringUtils.isEmpty(s.toString().trim()));
			}
		});

		// All three clicks go through the single shared listener, which dispatches by view id.
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		tv_payRecordTip.setOnClickListener(mNoDoubleClickListener);
		btn_sure.setOnClickListener(mNoDoubleClickListener);
	}

	/**
	 * 限制金额输入的小数位数
	 */
	private void editTextSetFilters() {

		InputFilter lengthfilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String dValue = dest.toString();
				
				if(!StringUtils.isEmpty(dest.toString()))
				{
					
					String[] splitArray = dValue.split("\\.");
					if (splitArray.length > 1) {
						String dotValue = splitArray[1];
						int diff = (dotValue.length() + 1) - 2;
						if (diff > 0) {
							return dValue.subSequence(start, end - diff);
						}
					}
				}
				
				
				return null;
			}
		};

		mEt_money.setFilters(new InputFilter[] { lengthfilter });

	}

	
	/**
	 * Set by the dialog's two option rows. It is read both as the request parameter in payMoney
	 * and later in thirdPartyPayment to pick the SDK.
	 */
	private String mPayWay="alipay";
	
	// 弹出支付方式的选择框
	private void showPayTypeDialog() {
		// The dialog is inflated once and reused, so the check icons keep the last selection
		// between openings, matching the retained mPayWay.
		if (mDialog_payType == null) {
			View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_cashier_paytype, null);
			mTv_payMoney = (TextView) view.findViewById(R.id.tv_payMoney);
			final ImageView iv_gou_aliPay = (ImageView) view.findViewById(R.id.iv_gou_aliPay);
			final ImageView iv_gou_wePay = (ImageView) view.findViewById(R.id.iv_gou_wePay);
			view.findViewById(R.id.view_aliPay).setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onClick(View v) {
					mPayWay="alipay";
					iv_gou_aliPay.setImageResource(R.mipmap.ic_gou_sel);
					iv_gou_wePay.setImageResource(R.mipmap.ic_gou);
				}
			});
			view.findViewById(R.id.view_wePay).setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onClick(View v) {
					mPayWay="weChat";
					iv_gou_aliPay.setImageResource(R.mipmap.ic_gou);
					iv_gou_wePay.setImageResource(R.mipmap.ic_gou_sel);
				}
			});
			view.findViewById(R.id.btn_sure).setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onClick(View v) {
					payMoney();
				}
			});
			mDialog_payType = BdDialogUtil.customBottomScaleDialog(mActivity, view, null, 1.0F);
		}

		// The amount is re-read on every opening, so edits made after the first show are
		// reflected.
		mTv_payMoney.setText("\uffe5" + mEt_money.getText().toString().trim());

		mDialog_payType.show();
	}

	/**
	 * 支付金额
	 */
	private void payMoney() {
		// An amount below 1 is rejected with a toast before any request, and so is one that fails
		// to parse. For example "0.5" gives the minimum toast, and "abc" throws inside parseDouble
		// and gives the input-error toast.
		String str_money = mEt_money.getText().toString();
		
		try {
			if (Double.parseDouble(str_money) < 1) {
				BdToastUtil.show("支付金额不能少于1元");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();

			BdToastUtil.show("金额输入有误");
			return;
		}

		// Each of the three callbacks dismisses this loading dialog.
		mLoadDialog.show();
		CashierApi.getInstance().postGetPaymentConfig_decoration_byType(mPojectId,mPayWay, str_money, mActivity, new RequestCallBack() {
			
			@Override
			public void onSuccess(int code, Object data) {
				mLoadDialog.dismiss();
				// The pay-type dialog closes only on success, so after a failure the user can
				// retry from the same dialog.
				mDialog_payType.dismiss();
				EntityPaymentConfig entity = (EntityPaymentConfig) data;

				// mPayWay is read when the response arrives, so a selection changed while the
				// request was pending decides the SDK.
				thirdPartyPayment(mPayWay, entity);
			}

			@Override
			public void onFailure(int code, Object data) {
				mLoadDialog.dismiss();
				BdToastUtil.show("支付失败，请重试");
			}

			@Override
			public void onNetworkError() {
				mLoadDialog.dismiss();
				BdToastUtil.show("支付失败，请重试");
			}
		});
	}

	/**
	 * Routes the server config to the SDK matching payWay. Alipay needs only the order string,
	 * while WeChat needs the whole config to build a PayReq.
	 */
	private void thirdPartyPayment(String payWay, EntityPaymentConfig entity) {
		if ("alipay".equals(payWay)) {// 支付宝支付
			thirdPay_alipay(entity.getContent().getAlipay());
		} else if ("weChat".equals(payWay)) {// 微信支付
			thirdPay_wePay(entity);
		} else {
			BdToastUtil.show("请选择支付方式");
		}
	}

	private IWXAPI mApi;

	/***
	 * 微信支付
	 */
	private void thirdPay_wePay(EntityPaymentConfig entity) {
		// Every request field comes from the server's config. The outcome does not return here;
		// this screen learns it only through receiveBroadCast.
		PayReq request = new PayReq();
		request.appId = entity.getContent().getAppId();
		request.partnerId = entity.getContent().getPartnerId();
		request.prepayId = entity.getContent().getPrepayId();
		request.nonceStr = entity.getContent().getNonceStr();
		request.timeStamp = entity.getContent().getTimeStamp();
		request.packageValue = entity.getContent().getPackageValue();
		request.sign = entity.getContent().getSign();
		request.extData = "app data";

		 mApi.sendReq(request);
	}

	/***
	 * 支付宝支付结果处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread that created the handler. Status 9000 closes the screen with
			// RESULT_OK. 8000 only shows a pending toast and anything else a failure toast; in
			// both cases the screen stays open.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					BdToastUtil.show("支付成功");
					setResult(RESULT_OK);
					finish();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						BdToastUtil.show("支付结果确认中");

					} else {
						BdToastUtil.show("支付失败");
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Tags messages from the Alipay worker thread so handleMessage can tell them apart.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * An empty order string stops here with a toast. Otherwise PayTask.pay blocks until the Alipay
	 * flow ends, so it runs on a new thread and posts its result string to mHandler for the UI
	 * work.
	 */
	private void thirdPay_alipay(final String sn) {
		if (StringUtils.isEmpty(sn)) {
			BdToastUtil.show("支付信息异常");
		} else {
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					PayTask alipay = new PayTask(mActivity);
					String result = alipay.pay(sn,true);

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}

	/**
	 * Shared by the back icon, the payment-record link and the confirm button. The record screen
	 * receives the same project id.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_payRecordTip:
				Intent intent = new Intent(mActivity, CashierDecorationRecordActivity.class);
				intent.putExtra(CashierDecorationRecordActivity.KEY_PROJECT_ID, mPojectId);
				startActivity(intent);
				break;
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_sure:
				showPayTypeDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The CustomView retry reruns the full load, including the loading state.
	 */
	@Override
	public void onLoadData() {
		initData();
	}

}
