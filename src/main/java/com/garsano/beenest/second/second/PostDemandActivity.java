/*
 * Collects a city, community name and floor area for a decoration demand and sends them as a first
 * demand post, using the stored user phone and no verification code. The city name and id start
 * from saved preferences with fallbacks, and the city picker, started with request code 2,
 * replaces both. When the first post succeeds, the step-two screen is started with request code 3
 * and given the same type, city id, community and area. When step two returns RESULT_OK, this
 * screen finishes too, so both screens close together.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.second.second.api.SecondApi;

/**
 * @ClassName: PostDemandActivity
 * @Description: 我要装修
 */
public class PostDemandActivity extends BaseActivity {
    private TextView cityText;
    EditText communityEdit, squareEdit;
    /**
     * Id sent with the first post and passed to step two; set in initView and replaced by the
     * picker result.
     */
    Long cityId;

    /**
     * Shown while the first demand post is in flight and dismissed in each of its three callbacks.
     */
    LoadDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_postdemand);
        // The post type (the case type, e.g. "688") is read before initView and passed unchanged
        // to both submit steps.
        postType = getIntent().getStringExtra("post_type");
        initView();
    }

    String postType;

    //控件初始化
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我要装修");
        loadingDialog = new LoadDialog(mActivity);
        cityText = (TextView) findViewById(R.id.tv_city);

        communityEdit = (EditText) findViewById(R.id.et_community);
        squareEdit = (EditText) findViewById(R.id.et_square);
        // The saved name is shown as it is; only an empty value falls back to the default city
        // name.
        String cityName = SharedPreUtils.getString("city_name", mActivity);
        if (StringUtils.isEmpty(cityName)) {
            cityName = "厦门";
        }
        cityText.setText(cityName);
        // A missing "city_id" preference falls back to the default id. The displayed name falls
        // back separately, so name and id may not match.
        cityId = SharedPreUtils.getLong("city_id", mActivity);
        if (cityId == 0) {
            cityId = 1175l;
        }

        findViewById(R.id.img_back).setOnClickListener(clickListener);
        findViewById(R.id.view_city).setOnClickListener(clickListener);
        findViewById(R.id.btn_sure).setOnClickListener(clickListener);
    }

    /**
     * Back closes the screen, the city row opens the picker with request code 2, and the sure
     * button runs submit.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.view_city:
                    startActivityForResult(new Intent(mActivity, SelectCityActivity.class), 2);
                    break;
                case R.id.btn_sure:
                    submit();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The area must parse as a double no greater than 999. Text such as "" or "abc" throws and
     * gets the same toast as "1200". Zero and negatives pass, e.g. "-5" parses to -5.0, which is
     * not > 999. The community text is not checked and may be empty, and the raw area string, not
     * the parsed number, is what gets sent.
     */
    final void submit() {
        String community = communityEdit.getText().toString();
        String square = squareEdit.getText().toString();
        try {
            double squareNum = Double.parseDouble(square);
            if (squareNum > 999) {
                BdToastUtil.show("请输入0-999的有效面积");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BdToastUtil.show("请输入0-999的有效面积");
            return;
        }

        // The dialog stays up until one of the three callbacks dismisses it.
        loadingDialog.show();
        // First-step post: the phone comes from the stored user config and the code argument is
        // null.
        SecondApi.getInstance().postPostDeamand(postType, UserConfig.getInstance().getUserPhone(mActivity), null, square, cityId, community, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object response) {
                loadingDialog.dismiss();

                // The edit fields are read again here, so step two gets their text as it is when
                // the request returns. Request code 3 lets onActivityResult close this screen
                // after step two reports RESULT_OK.
                startActivityForResult(new Intent(mActivity, PostDemandStep2Activity.class)
                        .putExtra("key_type", postType)
                        .putExtra("key_city_id", cityId)
                        .putExtra("key_community", communityEdit.getText().toString())
                        .putExtra("key_square", squareEdit.getText().toString())
                        , 3);
            }

            @Override
            public void onFailure(int code, Object response) {
                loadingDialog.dismiss();
                // The response is cast to EntityBase to read the server message; a null response
                // or an empty message falls back to the generic busy text.
                String msg = response == null ? null : ((EntityBase) response).getMsg();
                if (StringUtils.isEmpty(msg)) {
                    msg = "服务器正忙，稍后再试";
                }
                BdToastUtil.show(msg);
            }

            @Override
            public void onNetworkError() {
                loadingDialog.dismiss();
                BdToastUtil.show("服务器正忙，稍后再试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored, so backing out of the picker keeps the old city.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    String cityName = data.getStringExtra("key_city_name");//返回城市名称
                    cityText.setText(cityName);
                    // Request code 2 is the city picker (SelectCityActivity). A missing
                    // id becomes 0.
                    cityId = data.getLongExtra("key_city_id", 0);
                    break;
                // Step two sets RESULT_OK only after its own post succeeds, so the flow is
                // complete.
                case 3:
                    finish();
                    break;
            }
        }
    }

}
