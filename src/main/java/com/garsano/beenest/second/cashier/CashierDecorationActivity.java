/*
 * Cashier screen for a project payment. It reads the project, bill and step from the launching
 * Intent, builds the views with a fixed list of two payment ways, and checks the entered amount
 * when confirm is pressed. Alipay payments run on a worker thread and report back through
 * mHandler. WeChat payments go out through the IWXAPI, and a success broadcast to receiveBroadCast
 * closes the screen. Both success paths set RESULT_OK and call finish, which also unregisters the
 * receiver registered in onCreate.
 */
package com.garsano.beenest.second.cashier;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.cashier.adapter.CashierAdapter;
import com.garsano.beenest.second.cashier.adapter.PayRecordAdapter;
import com.garsano.beenest.second.cashier.model.EntityPayWay;
import com.garsano.beenest.second.cashier.model.EntityPaymentConfig;
import com.garsano.beenest.second.cashier.model.EntityProjectPaymentInfo;
import com.garsano.beenest.second.cashier.model.PayResult;

import java.util.ArrayList;
import java.util.List;

public class CashierDecorationActivity extends BaseActivity implements CustomView.OnLoadStateLinstener {


    /**
     * Intent extra keys that callers use to pass the project id, bill id, step code and step name
     * to this screen.
     */
    public static final String KEY_BILL_ID = "key_bill_id";
    public static final String KEY_PROJECT_ID = "key_projectId";
    public static final String KEY_STEP = "key_step";
    public static final String KEY_STEP_NAME = "key_step_name";

    private long mBillId;
    private String mStepName;
    private String mStep;
    private long mPojectId;

    private CustomView mCustomView;
    private View mScrollView;
    private LoadDialog mLoadDialog;
    private TextView mTv_paidMoney;
    private TextView mTv_payType;
    private EditText mEt_money;
    private ListView mNoScrollListView;
    private CashierAdapter mAdapter;
    private PayRecordAdapter mAdapter_record;
    private View mView_accountBalance;
    private CheckBox mCb_accountBanlance;
    private TextView mTv_accountBanlanceMoney;
    private TextView mTv_accountBanlanceTip;
    private EntityProjectPaymentInfo.Content mContent;
    private ListView mNoScrollListView2;
    private TextView mTv_zfjl;
    private View mTv_zfjlTip;
    private IWXAPI mApi;
    private TextView mTv_htje;
    private TextView mTv_djje;
    private TextView mTv_skje;
    private TextView mTv_wkje;
    private TextView mTv_gxje;


    /**
     * The what code that marks a Message carrying the Alipay result string from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        BdToastUtil.show("支付成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            BdToastUtil.show("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            BdToastUtil.show("支付失败");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cahsier_decoration);
        // A missing id defaults to -1, and a missing step string is null.
        mPojectId = getIntent().getLongExtra(KEY_PROJECT_ID, -1);
        mBillId = getIntent().getLongExtra(KEY_BILL_ID, -1);
        mStep = getIntent().getStringExtra(KEY_STEP);
        mStepName = getIntent().getStringExtra(KEY_STEP_NAME);
        // The WeChat API object is registered with the app id from resources before thirdPay_wePay
        // can send a PayReq through it.
        mApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wechat_appId));
        mApi.registerApp(getResources().getString(R.string.wechat_appId));
        // Registered before the views are built, so a WeChat result broadcast is caught from the
        // start until finish unregisters it.
        registerReceiver();
        initView();
        initData();
    }

    //注册广播
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_flag_wxpay_result");
        registerReceiver(receiveBroadCast, filter);
    }

    //释放广播
    public void finish() {
        super.finish();
        // The null check and reset let finish run more than once, for example after a WeChat
        // success and then a back press, without calling unregisterReceiver twice, which would
        // throw IllegalArgumentException.
        if (null != receiveBroadCast) {
            unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }
    }

    //接受广播回调微信内部结果
    private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast_flag_wxpay_result".equals(intent.getAction())) {
                // Only code 0 closes the screen; a missing code reads as -1, and any other code is
                // ignored, leaving the screen open.
                int code = intent.getIntExtra("key_result_code", -1);
                if (code == 0) {//支付成功
                    mActivity.setResult(RESULT_OK);
                    finish();
                }
            }
        }
    };

    private void initData() {
        // onLoadData calls this method again, so it must be safe to repeat.
        mCustomView.showLoadStateView(1);

    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("收银台");
        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.showLoadStateView(1);
        mCustomView.setLoadStateLinstener(this);
        mLoadDialog = new LoadDialog(mActivity);

        mScrollView = findViewById(R.id.scrollView);
        // The scrolling content starts hidden while the load-state view is shown.
        mScrollView.setVisibility(View.GONE);
        mNoScrollListView = (ListView) findViewById(R.id.noScrollListView);
        mNoScrollListView.setDividerHeight(0);
        mNoScrollListView2 = (ListView) findViewById(R.id.noScrollListView2);
        mNoScrollListView2.setDividerHeight(0);

        mTv_payType = (TextView) findViewById(R.id.tv_payType);
        mEt_money = (EditText) findViewById(R.id.et_money);
        mView_accountBalance = findViewById(R.id.view_accountBalance);
        mTv_accountBanlanceMoney = (TextView) findViewById(R.id.tv_accountBanlanceMoney);
        mTv_accountBanlanceTip = (TextView) findViewById(R.id.tv_accountBanlanceTip);
        mCb_accountBanlance = (CheckBox) findViewById(R.id.cb_accountBanlance);
        mCb_accountBanlance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        mTv_paidMoney = (TextView) findViewById(R.id.tv_paidMoney);
        mTv_htje = (TextView) findViewById(R.id.tv_htje);
        mTv_djje = (TextView) findViewById(R.id.tv_djje);
        mTv_skje = (TextView) findViewById(R.id.tv_skje);
        mTv_wkje = (TextView) findViewById(R.id.tv_wkje);
        mTv_gxje = (TextView) findViewById(R.id.tv_gxje);

        // The keys "alipay" and "weChat" must match the strings thirdPartyPayment compares
        // against, or it falls through to the choose-a-payment-way toast.
        List<EntityPayWay> list = new ArrayList<>();
        list.add(new EntityPayWay("alipay", R.mipmap.ic_zhifubao, "支付宝支付"));
        list.add(new EntityPayWay("weChat", R.mipmap.ic_wechat, "微信支付"));
        mAdapter = new CashierAdapter(mActivity, list);
        mNoScrollListView.setAdapter(mAdapter);
        mTv_zfjl = (TextView) findViewById(R.id.tv_zfjl);
        mTv_zfjlTip = findViewById(R.id.tv_zfjlTip);

        // Both buttons share one NoDoubleClickListener, which dispatches on the view id.
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.btn_sure).setOnClickListener(mNoDoubleClickListener);


    }

    /**
     * Limits the amount to two decimal places by looking at the text already in the field (dest),
     * not at the typed source.
     */
    private void editTextSetFilters() {
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence sequence = null;
                //小数点限制输入
                String dValue = dest.toString();
                if (!StringUtils.isEmpty(dest.toString())) {
                    String[] splitArray = dValue.split("\\.");
                    if (splitArray.length > 1) {
                        String dotValue = splitArray[1];
                        // Trace: with dest "12.34" the part after the point is "34", so diff is 2
                        // + 1 - 2 = 1; typing one more character gives start 0 and end 1, and
                        // subSequence(0, 0) is empty, so the key is dropped. With dest "12.3" diff
                        // is 0, null is returned and the typed text is kept.
                        int diff = dotValue.length() + 1 - 2;//这里的2是你要限制的小数点位数
                        if (diff > 0) {
                            sequence = dValue.subSequence(start, end - diff);
                        }
                    }
                }
                return sequence;
            }
        };
        mEt_money.setFilters(new InputFilter[]{lengthfilter});
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.btn_sure:
                    btn_sure();
                    break;
            }
        }
    };

    private void btn_sure() {
        String str_money = mEt_money.getText().toString();
        // Empty or non-numeric input makes parseDouble throw NumberFormatException and shows the
        // input-error toast. A value below 1, such as 0.5, shows the minimum-amount toast. Both
        // cases return before the load dialog appears.
        try {
            Double d_money = Double.parseDouble(str_money);
            if (d_money < 1) {
                BdToastUtil.show("支付金额不能少于1元");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BdToastUtil.show("金额输入有误");
            return;
        }
        mLoadDialog.show();
        // The constant is on the left of equals, so a null mStep (no step extra) also takes this
        // branch.
        if (!"DepositPayment".equals(mStep)) {
            mCb_accountBanlance.isChecked();
        }
    }

    private void thirdPartyPayment(String payWay, EntityPaymentConfig entity) {
        // Any payWay other than the two keys, null included, shows a toast and starts no payment.
        if ("alipay".equals(payWay)) {
            //支付宝支付
            thirdPay_alipay(entity.getContent().getAlipay());
        } else if ("weChat".equals(payWay)) {
            //微信支付
            thirdPay_wePay(entity);
        } else {
            BdToastUtil.show("请选择支付方式");
            return;
        }
    }

    /**
     * 微信支付
     */
    private void thirdPay_wePay(EntityPaymentConfig entity) {
        // Every field comes from the server-supplied config. This method returns right after
        // sendReq; the screen only closes once a success broadcast reaches receiveBroadCast.
        PayReq req = new PayReq();
        req.appId = entity.getContent().getAppId();
        req.partnerId = entity.getContent().getPartnerId();
        req.prepayId = entity.getContent().getPrepayId();
        req.nonceStr = entity.getContent().getNonceStr();
        req.timeStamp = entity.getContent().getTimeStamp();
        req.packageValue = entity.getContent().getPackageValue();
        req.sign = entity.getContent().getSign();
        req.extData = "app data"; // optional
        mApi.sendReq(req);
    }

    /**
     * 支付宝支付
     *
     * @param sn 支付宝支付参数
     */
    private void thirdPay_alipay(final String sn) {
        // An empty sign string stops here with a toast, and no thread is started.
        if (StringUtils.isEmpty(sn)) {
            BdToastUtil.show("支付信息异常");
        } else {
            // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands
            // its result string to mHandler as an SDK_PAY_FLAG message.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    String result = alipay.pay(sn, true);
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


    @Override
    public void onLoadData() {
        initData();
    }
}
