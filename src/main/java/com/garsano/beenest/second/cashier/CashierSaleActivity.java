/*
 * Shows a checkout screen for a deposit and pays it through Alipay or WeChat. It reads the deposit
 * total, count and goods ids from the launching intent and offers the two payment ways in a list.
 * On confirm it asks CashierApi for the payment configuration of the chosen way. Alipay runs on a
 * worker thread, and its result string comes back to the main thread through mHandler. WeChat is
 * started by sending a PayReq through mApi, and its outcome arrives later as a broadcast caught by
 * receiveBroadCast. Either success sets RESULT_OK and finishes, and the receiver is registered in
 * onCreate and unregistered in finish.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.cashier.adapter.CashierAdapter;
import com.garsano.beenest.second.cashier.api.CashierApi;
import com.garsano.beenest.second.cashier.model.EntityPayWay;
import com.garsano.beenest.second.cashier.model.EntityPaymentConfig;
import com.garsano.beenest.second.cashier.model.PayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台
 */

public class CashierSaleActivity extends BaseActivity {
    /**
     * 定金金额 传递的key
     */
    public static final String KEY_TOTAL_MONEY = "key_total_money";
    /**
     * 定数
     */
    public static final String KEY_AMOUNT = "key_amount";
    /**
     * 每个商品的id（description）
     */
    public static final String KEY_GOOD_IDS = "key_good_ids";


    /**
     * Show the deposit count and total that were read from the intent in onCreate.
     */
    private TextView tv_amount;
    private TextView tv_totalMoney;

    private ListView mNoScrollListView;
    private CashierAdapter mAdapter;

    /**
     * Stays 0 when the launching intent has no KEY_TOTAL_MONEY extra, so the screen then shows
     * "0.0元".
     */
    private double mTotalMoney;// 定金金额
    private int mAmount;// 定数
    /**
     * May be null if the extra is absent; it is passed unchanged to postGetPaymentConfig.
     */
    private String mGoodIds;// 每个商品的id

    private CustomView mCustomView;
    private LoadDialog mLoadDialog;// 对话框

    /**
     * Created and registered with the app id in onCreate, before thirdPay_wePay can call sendReq
     * on it.
     */
    private IWXAPI mApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cahsier_sale);
        // Missing extras fall back to 0 for both numbers and to null for the goods ids.
        mTotalMoney = getIntent().getDoubleExtra(KEY_TOTAL_MONEY, 0);
        mAmount = getIntent().getIntExtra(KEY_AMOUNT, 0);
        mGoodIds = getIntent().getStringExtra(KEY_GOOD_IDS);
        // 微信支付
        mApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wechat_appId));
        mApi.registerApp(getResources().getString(R.string.wechat_appId));
        // Registered before any payment can start, so a WeChat result broadcast cannot arrive
        // while no receiver is listening.
        registerReceiver();
        initView();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // This action string must match both the action that is broadcast and the check in
        // onReceive.
        filter.addAction("broadcast_flag_wxpay_result");
        registerReceiver(receiveBroadCast, filter);
    }

    /**
     * 微信支付回调
     */
    private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast_flag_wxpay_result".equals(intent.getAction())) {
                // A missing code defaults to -1, so only an explicit 0 counts as success; any
                // other code leaves the screen open with no message.
                int errCode = intent.getIntExtra("key_result_code", -1);
                // 微信支付成功
                if (errCode == 0) {
                    // The result is set before finish so that it travels back with the closing
                    // activity.
                    mActivity.setResult(RESULT_OK);
                    finish();
                }
            }
        }
    };

    /**
     * Overridden so the receiver is unregistered on every path that closes the screen, whether
     * through the back button or a payment success.
     */
    @Override
    public void finish() {
        super.finish();
        // The null check and the reset below make unregistering happen once, even if finish is
        // called a second time.
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("收银台");

        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.showLoadStateView(0);
        mLoadDialog = new LoadDialog(mActivity);

        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_totalMoney = (TextView) findViewById(R.id.tv_totalMoney);

        mNoScrollListView = (ListView) findViewById(R.id.noScrollListView);
        mNoScrollListView.setDividerHeight(0);
        // The list order fixes the row indexes, and CashierAdapter preselects index 0, which is
        // Alipay. The "alipay" and "weChat" keys must match the strings tested in
        // thirdPartyPayment.
        List<EntityPayWay> list = new ArrayList<>();
        list.add(new EntityPayWay("alipay", R.mipmap.ic_zhifubao, "支付宝支付"));
        list.add(new EntityPayWay("weChat", R.mipmap.ic_wechat, "微信支付"));
        mAdapter = new CashierAdapter(mActivity, list);
        mNoScrollListView.setAdapter(mAdapter);

        tv_amount.setText(mAmount + "");
        // The double is turned into text by string concatenation, so 150 is shown as "150.0元".
        tv_totalMoney.setText(mTotalMoney + "元");

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.btn_sure).setOnClickListener(mNoDoubleClickListener);
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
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

    /**
     * Shows the dialog, then requests the payment configuration for the selected way and goods
     * ids. Each of the three callbacks dismisses the dialog first.
     */
    private void btn_sure() {
        mLoadDialog.show();// 显示请求对话框
        CashierApi.getInstance().postGetPaymentConfig(mAdapter.getSelectedEntityPayWay().getPayWay(), mGoodIds, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int what, Object obj) {
                mLoadDialog.dismiss();// 关闭请求对话框
                // The cast relies on CashierApi delivering an EntityPaymentConfig on success.
                EntityPaymentConfig entity = (EntityPaymentConfig) obj;

                // The selection is read again here when the response arrives. The way handed to
                // thirdPartyPayment is whatever row is selected at that moment.
                EntityPayWay entityPayWay = mAdapter.getSelectedEntityPayWay();

                thirdPartyPayment(entityPayWay.getPayWay(), entity);
            }

            @Override
            public void onFailure(int what, Object obj) {
                mLoadDialog.dismiss();// 关闭请求对话框
                // On failure the payload is cast to EntityBase, and its message is shown to the
                // user.
                EntityBase entity = (EntityBase) obj;
                BdToastUtil.show(entity.getMsg());
            }

            @Override
            public void onNetworkError() {
                mLoadDialog.dismiss();// 关闭请求对话框
                BdToastUtil.show("支付失败，请重试");
            }
        });
    }

    /**
     * 第三方支付
     */
    private void thirdPartyPayment(String payWay, EntityPaymentConfig entity) {
        // 支付宝支付
        if ("alipay".equals(payWay)) {
            // Alipay needs only the single order string from the response. WeChat uses the
            // separate fields of the response instead.
            thirdPay_alipay(entity.getContent().getAlipay());
        } else if ("weChat".equals(payWay)) {
            // 微信支付
            thirdPay_wePay(entity);
        } else {
            // Reached only for a pay-way key other than the two that initView puts in the list.
            BdToastUtil.show("请选择支付方式");
        }
    }

    /**
     * 微信支付
     */
    private void thirdPay_wePay(EntityPaymentConfig entity) {
        // Every field except extData is copied straight from the server response. sendReq only
        // starts WeChat, and the result comes back later as the broadcast that receiveBroadCast
        // handles.
        PayReq req = new PayReq();
        req.appId = entity.getContent().getAppId();
        req.partnerId = entity.getContent().getPartnerId();
        req.prepayId = entity.getContent().getPrepayId();
        req.nonceStr = entity.getContent().getNonceStr();
        req.timeStamp = entity.getContent().getTimeStamp();
        req.packageValue = entity.getContent().getPackageValue();
        req.sign = entity.getContent().getSign();
        req.extData = "app data"; // optional
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        mApi.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    private void thirdPay_alipay(String sn) {
        // An empty or null order string shows an error, and no thread is started.
        if (StringUtils.isEmpty(sn)) {
            BdToastUtil.show("支付信息异常");
        } else {
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    // pay blocks this worker thread until the Alipay flow ends, then returns the
                    // raw result string.
                    String result = alipay.pay(sn, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result is posted to mHandler because the views and finish must be used
                    // on the main thread.
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Tags Alipay result messages; it is the only what-value that mHandler handles.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        BdToastUtil.show("支付成功");
                        // Same success ending as the WeChat path: RESULT_OK, then finish.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Both the pending and the failure branches leave the screen open, so
                            // the user can press confirm again.
                            BdToastUtil.show("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            BdToastUtil.show("支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

}
