/*
 * Lets the user withdraw one of four fixed amounts (100, 200, 500 or 1000) from a balance kept in
 * SecondFragmentMiYou's static balance. onResume copies that balance into mTotalMoney, and
 * setRadioButtonEnable then enables only the amounts the balance covers, shows the balance and
 * preselects 100. The radio group listener keeps the chosen amount in mDrawalsMoney. The confirm
 * button posts the withdrawal through SecondApi; on success the balance is lowered locally,
 * written back to SecondFragmentMiYou and the buttons are recomputed, so the page shows the new
 * balance without reloading.
 */
package com.garsano.beenest.second.second;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.second.api.SecondApi;

import java.math.BigDecimal;

/**
 * 提现页面
 */
public class WithdrawalsActivity extends BaseActivity {

    private RadioButton mRadioButton1, mRadioButton2, mRadioButton3, mRadioButton4;
    private TextView mTv_money;
    private Button mBtn_sure;
    /**
     * Balance in yuan, refreshed from SecondFragmentMiYou on every onResume and lowered after each
     * successful withdrawal.
     */
    private double mTotalMoney;
    /**
     * Amount picked in the radio group; setRadioButtonEnable resets it to 100 each time it runs.
     */
    private double mDrawalsMoney = 0;//提现金额
    private LoadDialog mLoadDialog;
    /**
     * Success dialog, built on first use in showDialog and reused afterwards.
     */
    public Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again on each return to the page, so a balance changed elsewhere
        // is picked up before the buttons are enabled.
        mTotalMoney = SecondFragmentMiYou.getBalance().doubleValue();
        setRadioButtonEnable();
    }


    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("提现");
        TextView tv_right = ((TextView) findViewById(R.id.tv_right));
        tv_right.setText("赚钱记录");
        tv_right.setVisibility(View.VISIBLE);


        mLoadDialog = new LoadDialog(mActivity);
        mTv_money = ((TextView) findViewById(R.id.tv_money));
        TextView tvRecord = (TextView) findViewById(R.id.tv_withdrawals_record);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRadioButton1 = ((RadioButton) findViewById(R.id.radioButton1));
        mRadioButton2 = ((RadioButton) findViewById(R.id.radioButton2));
        mRadioButton3 = ((RadioButton) findViewById(R.id.radioButton3));
        mRadioButton4 = ((RadioButton) findViewById(R.id.radioButton4));
        mBtn_sure = ((Button) findViewById(R.id.btn_sure));

        // Maps each radio button id to its fixed amount; any other id leaves the previous amount
        // in place.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButton1:
                        mDrawalsMoney = 100.0;
                        break;
                    case R.id.radioButton2:
                        mDrawalsMoney = 200.0;
                        break;
                    case R.id.radioButton3:
                        mDrawalsMoney = 500.0;
                        break;
                    case R.id.radioButton4:
                        mDrawalsMoney = 1000.0;
                        break;
                    default:
                        break;
                }


            }
        });
        tvRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tvRecord.getPaint().setAntiAlias(true);//抗锯齿

        // mTotalMoney is still 0 here, so every option and the confirm button start disabled until
        // onResume supplies the balance.
        setRadioButtonEnable();

        tvRecord.setOnClickListener(mNoDoubleClickListener);



        mRadioButton1 = ((RadioButton) findViewById(R.id.radioButton1));
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        tv_right.setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.btn_sure).setOnClickListener(mNoDoubleClickListener);


    }

    /**
     * One listener shared by the back, record, earnings-record and confirm views; its single
     * Intent is reused, with the target class replaced before each start.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        Intent intent = new Intent();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_withdrawals_record:
                    intent.setClass(mActivity, WithdrawalsRecordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_right:
                    intent.setClass(mActivity, MakeMoneyRecordListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_sure:
                    btn_sure();
                    break;
            }
        }
    };

    /**
     * 根据总额的大小，设置金额按钮是否可用
     */
    private void setRadioButtonEnable() {
        // Thresholds match the four amounts, so an option is enabled only when the balance reaches
        // it; a balance of 350 falls in the < 500 branch and enables 100 and 200, while below 100
        // the confirm button is disabled as well.
        if (mTotalMoney < 100) {
            mRadioButton1.setEnabled(false);
            mRadioButton2.setEnabled(false);
            mRadioButton3.setEnabled(false);
            mRadioButton4.setEnabled(false);
            mBtn_sure.setEnabled(false);
        } else if (mTotalMoney < 200) {
            mRadioButton1.setEnabled(true);
            mRadioButton2.setEnabled(false);
            mRadioButton3.setEnabled(false);
            mRadioButton4.setEnabled(false);
            mBtn_sure.setEnabled(true);
        } else if (mTotalMoney < 500) {
            mRadioButton1.setEnabled(true);
            mRadioButton2.setEnabled(true);
            mRadioButton3.setEnabled(false);
            mRadioButton4.setEnabled(false);
            mBtn_sure.setEnabled(true);
        } else if (mTotalMoney < 1000) {
            mRadioButton1.setEnabled(true);
            mRadioButton2.setEnabled(true);
            mRadioButton3.setEnabled(true);
            mRadioButton4.setEnabled(false);
            mBtn_sure.setEnabled(true);
        } else {
            mRadioButton1.setEnabled(true);
            mRadioButton2.setEnabled(true);
            mRadioButton3.setEnabled(true);
            mRadioButton4.setEnabled(true);
            mBtn_sure.setEnabled(true);
        }

        // Every call resets the selection to the smallest amount, so after a resume or a
        // withdrawal the amount is 100 even if a larger one was checked before; the text shows the
        // double as is, so 150.0 gives ￥150.0.
        mDrawalsMoney = 100;
        mTv_money.setText("￥" + mTotalMoney);
        mRadioButton1.setChecked(true);
    }


    /**
     * 确定
     */
    private void btn_sure() {
        // Checked here as well as by disabling the confirm button.
        if (mTotalMoney < 100) {
            BdToastUtil.show("可提现金额不足100元");
            return;
        }
        if (mDrawalsMoney == 0) {
            BdToastUtil.show("请选择提现金额");
            return;
        }
        mLoadDialog.show();
        // The amount is sent as the string form of the double, such as 200.0; the loading dialog
        // stays up until one of the three callbacks dismisses it.
        SecondApi.getInstance().postSaveWithddrawls(UserConfig.getInstance().getMiYouId(mActivity), mDrawalsMoney + "", mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int resultCode, Object data) {
                mLoadDialog.dismiss();
                showDialog();
                //设置余额变动
                mTotalMoney = mTotalMoney - mDrawalsMoney;
                // Worked example: a balance of 350 minus 200 leaves 150, which is stored back as
                // the shared balance, and the following setRadioButtonEnable leaves only the 100
                // option enabled.
                SecondFragmentMiYou.setBalance(new BigDecimal(mTotalMoney));
                setRadioButtonEnable();

            }

            @Override
            public void onFailure(int resultCode, Object data) {

                mLoadDialog.dismiss();
                // The failure payload is cast to EntityBase to show its message.
                BdToastUtil.show(((EntityBase)data).getMsg());

            }

            @Override
            public void onNetworkError() {
                mLoadDialog.dismiss();
                BdToastUtil.show("网络异常，请重试");
            }
        });


    }

    /**
     * 提现成功的dialog
     */
    private void showDialog() {
        // Inflated and wired only once; the button inside the dialog only dismisses it.
        if (mDialog == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_withdrawals_tip, null);
            view.findViewById(R.id.btn_sure).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog = BdDialogUtil.customBottomScaleDialog(mActivity, view, null, 1.0F);
        }
        mDialog.show();
    }

}
