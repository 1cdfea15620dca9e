/*
 * Edits, creates or deletes one shipping address. onCreate reads the list's address count and an
 * optional existing address from the intent, and initView fills the form from that address, which
 * also switches the screen into edit mode with a delete button. The region picker writes mCityId
 * and mAreaId, and btn_sure checks them along with name, phone and street before posting a save.
 * The delete button instead asks for confirmation and then calls deleteAddress. Both requests end
 * by setting RESULT_OK and finishing, and a save also returns the server's address under the extra
 * "address".
 */
package com.garsano.beenest.second.sale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.pickerview2.Selector_City;
import com.garsano.beenest.second.a_util.model.CityAttribute;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityReceiptAddress;
import com.garsano.beenest.second.sale.model.EntityReceiptAddressCallback;

/**
 * 收货地址详情
 */
public class ReceiptAddressDetailActivity extends BaseActivity {

    private Button mBtn_sure;

    /**
     * Built the first time the province field is tapped and reused on every later tap.
     */
    private Selector_City mCitySelector;
    private View mView_address;
    private EditText mEt_name, mEt_phone;
    private EditText mEt_street;
    private TextView mTv_province;

    /**
     * Holds the delete confirmation dialog so its two button listeners, which are created before
     * the dialog exists, can dismiss it; each tap of the delete button replaces it.
     */
    private BaseDialog mDialog;
    private EntityReceiptAddress mEntityReceipt; // 若传该参数，说明为编辑修改；
    private CheckBox mCheckBox;
    private View mTv_addressTip;

    /**
     * Number of addresses the list screen already holds; zero means this new address must become
     * the default.
     */
    private int mRecepitCount;
    /**
     * Region ids sent with a save, null until the picker sets them or an edited address supplies
     * them, and btn_sure refuses to save while either is null. For the two-level picks handled
     * below they hold the province and city ids rather than city and district.
     */
    private Long mCityId, mAreaId;

    /**
     * Same string as the list screen's KEY_ADDRESS, which is what lets the list pass an item under
     * its own constant and have it read here.
     */
    public static final String KEY_ADDRESS = "key_address"; // 地址列表页传入；
    public static final String KEY_ADDRESS_COUNT = "key_address_count"; // 地址列表页传入；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiptaddress_detail);
        // Defaults to 0 when the extra is absent, which takes the first-address branch below.
        mRecepitCount = getIntent().getIntExtra(KEY_ADDRESS_COUNT, 0); // 收到收货地址列表个数
        mEntityReceipt = (EntityReceiptAddress) getIntent().getSerializableExtra(KEY_ADDRESS);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("新建收货地址");
        final TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");

        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mTv_province = (TextView) findViewById(R.id.tv_province);
        mEt_street = (EditText) findViewById(R.id.et_street);
        mCheckBox = (CheckBox) findViewById(R.id.checkBox);
        mBtn_sure = (Button) findViewById(R.id.btn_sure);
        mView_address = findViewById(R.id.view_address);
        mTv_addressTip = findViewById(R.id.tv_addressTip);

        // For a first address the box is ticked and locked, so the user cannot save it as a
        // non-default; otherwise it starts ticked but can be cleared. An edited address overrides
        // the tick below.
        if (mRecepitCount < 1) {// 无收货地址，设置为默认收货地址；
            mCheckBox.setChecked(true);
            mCheckBox.setEnabled(false);
        } else {
            mCheckBox.setChecked(true);
            mCheckBox.setEnabled(true);
        }
        if (mEntityReceipt != null) {
            // Addresses stored without a province label show only city-zone, e.g. city A and zone
            // B give A-B.
            if (StringUtils.isEmpty(mEntityReceipt.getProvinceName())) {
                mTv_province.setText(mEntityReceipt.getCityName() + "-" + mEntityReceipt.getZoneName());
            } else {
                mTv_province.setText(mEntityReceipt.getProvinceName() + "-" + mEntityReceipt.getCityName() + "-" + mEntityReceipt.getZoneName());
            }
            mCityId = mEntityReceipt.getCityId();
            mAreaId = mEntityReceipt.getZoneId();
            mEt_name.setText(mEntityReceipt.getReceiverName());
            mEt_phone.setText(mEntityReceipt.getMobile());
            mEt_street.setText(mEntityReceipt.getAddress());
            // A null flag counts as not default.
            if (mEntityReceipt.getIsDefaultAddress() != null && mEntityReceipt.getIsDefaultAddress() == 1) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }

            // When the edited address is already the default, the default option and its tip are
            // hidden, so it cannot be unticked from here.
            mView_address.setVisibility(mEntityReceipt.getIsDefaultAddress() != null && mEntityReceipt.getIsDefaultAddress() == 1 ? View.GONE : View.VISIBLE);
            mTv_addressTip.setVisibility(mEntityReceipt.getIsDefaultAddress() != null && mEntityReceipt.getIsDefaultAddress() == 1 ? View.GONE : View.VISIBLE);
        }

        // The bottom button deletes, so it only appears when an existing address was passed in.
        mBtn_sure.setVisibility(mEntityReceipt != null ? View.VISIBLE : View.GONE);

        // All four controls share one listener, which tells them apart by view id.
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        tv_right.setOnClickListener(mNoDoubleClickListener);
        mTv_province.setOnClickListener(mNoDoubleClickListener);
        mBtn_sure.setOnClickListener(mNoDoubleClickListener);
    }

    // 删除收货地址
    private void deleteAddress() {
        // Does nothing for a new address, which has no id to delete.
        if (mEntityReceipt != null) {
            SaleApi.getInstance().postDeleteAddress(mEntityReceipt.getId(), mActivity, new RequestCallBack() {
                @Override
                public void onSuccess(int requestCode, Object data) {
                    EntityString entityString = (EntityString) data;
                    // Prefers the server's message and falls back to a fixed text when the
                    // response is null.
                    BdToastUtil.show(entityString != null ? entityString.getMsg() : "删除成功");
                    Intent intent = new Intent();
                    // The list screen reloads page 0 on RESULT_OK for its detail request, so the
                    // deleted entry drops out there.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(int requestCode, Object data) {
                    BdToastUtil.show("网络异常，请重试");
                }

                @Override
                public void onNetworkError() {
                    BdToastUtil.show("网络异常，请重试");
                }
            });
        }
    }

    // 保存或者新建保存
    private void btn_sure() {
        // Inputs are trimmed, so fields holding only whitespace count as empty.
        String name = mEt_name.getText().toString().trim();
        String phone = mEt_phone.getText().toString().trim();
        String street = mEt_street.getText().toString().trim();
        boolean isDefaultAddress = mCheckBox.isChecked();
        // Checks run in form order and only the first missing field is reported; the region is
        // checked last.
        if (StringUtils.isEmpty(name)) {
            BdToastUtil.show("请填写收货人姓名");
        } else if (StringUtils.isEmpty(phone)) {
            BdToastUtil.show("请填写收货人手机号码");
        } else if (StringUtils.isEmpty(street)) {
            BdToastUtil.show("请填写街道信息");
        } else if (mCityId != null && mAreaId != null) {
            // 请求接口
            SaleApi.getInstance().postsSaveAddress(name, street, mCityId, mAreaId, phone, isDefaultAddress, mEntityReceipt == null ? null : mEntityReceipt.getId(), mActivity, new RequestCallBack() {
                @Override
                public void onSuccess(int requestCode, Object data) {
                    EntityReceiptAddressCallback entity = (EntityReceiptAddressCallback) data;
                    BdToastUtil.show(entity != null ? entity.getMsg() : "操作成功");
                    Intent intent = new Intent();
                    // Puts the saved address under "address", or null if the response was null;
                    // the list screen reads this key when the address was created for an order.
                    intent.putExtra("address", entity != null ? entity.getContent() : null);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(int requestCode, Object data) {
                    BdToastUtil.show("网络异常，请重试");
                }

                @Override
                public void onNetworkError() {
                    BdToastUtil.show("网络异常，请重试");
                }
            });
        } else {
            // Reached when name, phone and street are filled but no region has been chosen yet.
            BdToastUtil.show("请选择省市区");
        }
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            CommonUtils.hideKeyboard(mActivity);
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_right:
                case R.id.btn_sure:
                    // tv_right and btn_sure share a case: the title-bar button saves, while the
                    // bottom button confirms a delete.
                    if (v.getId() == R.id.btn_sure) {
                        NoDoubleClickListener listenerCancel = new NoDoubleClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        };
                        NoDoubleClickListener listenerConfir = new NoDoubleClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                deleteAddress();
                            }
                        };
                        // A new dialog is built on each tap and stored in mDialog, where both
                        // listeners find it.
                        mDialog = BdDialogUtil.GeneralDialog(mActivity, listenerCancel,
                                listenerConfir, "取消", "删除", "确定删除该收货地址吗？", "", "", true);
                    } else {
                        btn_sure();
                    }
                    break;
                case R.id.tv_province:
                    if (mCitySelector == null) {
                        mCitySelector = new Selector_City(mActivity, new Selector_City.CitySelectorListener() {
                            @Override
                            public void selectedArea(CityAttribute province, CityAttribute city, CityAttribute region) {
                                // Nothing changes unless at least a province and a city were
                                // picked.
                                if (province != null && city != null) {
                                    // For these names the picker's second level is used as the
                                    // district: the province id goes to mCityId and the city id to
                                    // mAreaId, e.g. 上海 plus a district X shows 上海-X.
                                    if ("北京".equals(province.getName()) || "天津".equals(province.getName())
                                            || "上海".equals(province.getName()) || "重庆".equals(province.getName())
                                            || "澳门".equals(province.getName()) || "香港".equals(province.getName())
                                            || "台湾".equals(province.getName())) {
                                        // 直辖市及港澳台：只取两级
                                        mCityId = province.getId();
                                        mAreaId = city.getId();
                                        mTv_province.setText(province.getName() + "-" + city.getName());
                                    } else if (region != null) {
                                        // Other provinces need all three levels; if no region was
                                        // picked, the previous selection stays.
                                        mCityId = city.getId();
                                        mAreaId = region.getId();
                                        mTv_province.setText(province.getName() + "-" + city.getName() + "-" + region.getName());
                                    }
                                }
                            }
                        });
                    }
                    // Shown on every tap, whether the picker was just created or reused.
                    mCitySelector.show();

                    break;
            }
        }
    };
}
