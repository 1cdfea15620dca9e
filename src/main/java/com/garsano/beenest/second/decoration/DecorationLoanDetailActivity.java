/*
 * Loads the detail of one decoration loan by the id the starting Intent carries under KEY_ID. The
 * content area stays hidden until a successful response with non-null content arrives. Failures
 * and network errors keep it hidden and put the CustomView into state 3. onLoadData shows state 1
 * and sends the same request again.
 */
package com.garsano.beenest.second.decoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.decoration.api.DecorationApi;
import com.garsano.beenest.second.decoration.model.EntityProjectDetail;

/**
 * 装修贷款详情
 */
public class DecorationLoanDetailActivity extends BaseActivity implements CustomView.OnLoadStateLinstener {
    /**
     * Intent extra read in onCreate with getLongExtra, so the caller must put a long value under
     * this key.
     */
    public static final String KEY_ID = "key_id";
    private CustomView mCustomView;
    private View mScrollView;
    private TextView mTv_no;
    private TextView mTv_status;
    private TextView mTv_time;
    private TextView mTv_tip;
    private TextView mTv_type;
    /**
     * -100 marks a missing id: it is the getLongExtra default in onCreate and becomes a null id in
     * initData.
     */
    private long mId = -100;
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back://返回
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_loan_detail);
        Intent intent = getIntent();
        mId = intent.getLongExtra(KEY_ID, -100);
        initView();
        initData();
    }


    private void initData() {
        // An id of -100, whether passed in or defaulted, is sent as null rather than as a number.
        DecorationApi.getInstance().postDecorationDetail(mId == -100 ? null : Long.valueOf(mId), mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int resultCode, Object obj) {
                EntityProjectDetail entity = (EntityProjectDetail) obj;
                // A null entity or content counts as a failure, so the scroll view stays GONE.
                if (entity == null || entity.getContent() == null) {
                    mCustomView.showLoadStateView(3);
                    return;
                } else {
                    mScrollView.setVisibility(View.VISIBLE);
                }
                mCustomView.showLoadStateView(0);

            }

            @Override
            public void onFailure(int resultCode, Object obj) {
                mCustomView.showLoadStateView(3);
            }

            @Override
            public void onNetworkError() {
                mCustomView.showLoadStateView(3);
            }
        });
    }


    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("贷款详情");
        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        mScrollView = findViewById(R.id.scrollView);
        // Hidden until initData succeeds, so before that only the CustomView is visible.
        mScrollView.setVisibility(View.GONE);
        mTv_status = (TextView) findViewById(R.id.tv_status);
        mTv_no = (TextView) findViewById(R.id.tv_no);
        mTv_type = (TextView) findViewById(R.id.tv_type);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mTv_tip = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    public void onLoadData() {
        // The retry repeats the request with the same mId read in onCreate.
        mCustomView.showLoadStateView(1);
        initData();
    }

}
