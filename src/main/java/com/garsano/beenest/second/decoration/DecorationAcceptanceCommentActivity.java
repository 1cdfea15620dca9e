/*
 * Shows a service-rating screen for the three roles on a decoration project (designer, project
 * manager and supervisor) and, when the project is not yet checked, lets the user rate each role
 * and submit. onCreate reads the project id, type, content and checked flag from the intent.
 * initView then sets up the widgets as read-only or editable, and initData fetches the people to
 * rate and fills one row per role. The confirm button posts the ratings as a JSON array and, once
 * that succeeds, sends the acceptance request. mPostEvaluation records that the ratings went
 * through, so a retry after a failed acceptance repeats only the acceptance call.
 */
package com.garsano.beenest.second.decoration;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.decoration.api.DecorationApi;
import com.garsano.beenest.second.decoration.model.EntityProjectEvaluation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the load-state listener so the CustomView's retry action can re-run the fetch through
 * onLoadData.
 */
public class DecorationAcceptanceCommentActivity extends BaseActivity implements CustomView.OnLoadStateLinstener {

    /**
     * Intent extra keys read in onCreate; a caller must pass the project id, type, content and
     * checked flag under these names.
     */
    public static final String KEY_ISCHECKED = "key_ischecked";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_PROJECT_ID = "key_project_id";
    private CustomView mCustomView;
    private View mScrollView;
    private ImageView mIv_head1;
    private TextView mTv_name1;
    private RatingBar mRatingBar1;
    private EditText mEditText1;
    private ImageView mIv_head2;
    private TextView mTv_name2;
    private RatingBar mRatingBar2;
    private EditText mEditText2;
    private ImageView mIv_head3;
    private TextView mTv_name3;
    private RatingBar mRatingBar3;
    private EditText mEditText3;
    private Button mBtn_sure;

    /**
     * People to rate, as returned by the fetch. It stays null until a fetch succeeds with content,
     * and btn_sure refuses to submit while it is null.
     */
    private List<EntityProjectEvaluation.Content> mList;

    //按评分预设的评价文字
    private String[] mArr_kf = {"客服妹子很专业，也很耐心的解答了我的各种疑问",
            "客服妹子声甜、热情、态度好，给了我很多帮助",
            "客服妹子很细致很耐心，给了我无微不至的服务，很满意的装修之旅"};
    /**
     * Preset designer texts, indexed 0 to 2 by the rating band that the ratingBar1 listener picks.
     */
    private String[] mArr_sjs = {"给了我很多专业的建议，让人感觉信赖可靠",
            "方案新颖时尚，布局合理，会根据住户实际情况进行设计和整改。",
            "会主动和我联系，上门详细沟通设计方案，站在我的角度给我提建议，就像自己的家一样。"};
    /**
     * Preset project manager texts for ratingBar2, in the same three bands.
     */
    private String[] mArr_xmjl = {"服务态度超赞的，很给力。",
            "细心周到，让我省心了不少，很有保障。",
            "材料和品质把控都很严谨，资金和技术也是一把手。装修上会遇到的层层问题都帮我解决的很好。"};
    /**
     * Preset supervisor texts for ratingBar3, in the same three bands.
     */
    private String[] mArr_jl = {"态度诚恳又有效率，让我很放心",
            "水电等各环节的验收上很严格，一点细节问题也不含糊",
            "施工期间，经常出现在工地，经验也丰富，会站在业主的立场上去认真负责，监督每个环节的施工情况。"};
    /**
     * True means the project is already checked: all rows are read-only and the confirm button is
     * hidden.
     */
    private boolean mIsChecked;
    private String mType;
    /**
     * Shown as the comment text for all three roles in checked mode, and sent unchanged with the
     * acceptance request.
     */
    private String mContent;
    private TextView mTv_content1;
    private TextView mTv_content2;
    private TextView mTv_content3;
    private long mProjectId;
    /**
     * Set once the ratings post succeeds, so later confirm taps skip straight to
     * postProjectChecked.
     */
    private boolean mPostEvaluation;
    private LoadDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_acceptance_comment);
        // -1 is used when the caller passes no project id, and that value is then sent as-is to
        // both requests.
        mProjectId = getIntent().getLongExtra(KEY_PROJECT_ID, -1);
        mType = getIntent().getStringExtra(KEY_TYPE);
        mContent = getIntent().getStringExtra(KEY_CONTENT);
        mIsChecked = getIntent().getBooleanExtra(KEY_ISCHECKED, false);
        initView();
        initData();
    }

    private void initData() {
        // Fetches the people to rate for this project; the scroll view stays hidden until this
        // succeeds.
        DecorationApi.getInstance().postGetPojectCheckEvaluate(mProjectId, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                // Switches the load-state view to state 0 and reveals the scroll view that
                // initView hid.
                mCustomView.showLoadStateView(0);
                mScrollView.setVisibility(View.VISIBLE);
                EntityProjectEvaluation entity = (EntityProjectEvaluation) object;
                // A null entity or content leaves the rows blank and mList unchanged, so
                // submitting later still fails with a toast.
                if (entity != null && entity.getContent() != null) {
                    mList = entity.getContent();
                    // Rows are matched by role string: any other role is ignored, and a repeated
                    // role overwrites the earlier one in the same row. Avatar URLs are built by
                    // prefixing IMAGE_URL_LOOKUP to the stored head image path.
                    for (EntityProjectEvaluation.Content item : mList) {
                        if ("Designer".equals(item.getRole())) {
                            ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP + item.getTargetHeadImg(), mIv_head1, false);
                            mTv_name1.setText(item.getTargetName());
                            // In checked mode the same mContent is shown for every role, with the
                            // placeholder 暂无评价 when it is empty. The stored star count is also
                            // shown, which fires the rating listener, but the edit text it writes
                            // to is hidden.
                            if (mIsChecked) {
                                mTv_content1.setText("评价：" + (StringUtils.isEmpty(mContent) ? "暂无评价" : mContent));
                                mRatingBar1.setRating(item.getStarNum());
                            }
                        } else if ("EngineeringProjectManager".equals(item.getRole())) {
                            ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP + item.getTargetHeadImg(), mIv_head2, false);
                            mTv_name2.setText(item.getTargetName());
                            if (mIsChecked) {
                                mTv_content2.setText("评价：" + (StringUtils.isEmpty(mContent) ? "暂无评价" : mContent));
                                mRatingBar2.setRating(item.getStarNum());
                            }
                        } else if ("EngineeringSupervisor".equals(item.getRole())) {
                            ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP + item.getTargetHeadImg(), mIv_head3, false);
                            mTv_name3.setText(item.getTargetName());
                            if (mIsChecked) {
                                mTv_content3.setText("评价：" + (StringUtils.isEmpty(mContent) ? "暂无评价" : mContent));
                                mRatingBar3.setRating(item.getStarNum());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Object object) {
                // Failure and network errors both show state 3; the user can retry from the
                // CustomView, which calls onLoadData.
                mCustomView.showLoadStateView(3);
            }

            @Override
            public void onNetworkError() {
                mCustomView.showLoadStateView(3);
            }
        });
    }

    private void initView() {
        // One dialog is created here and reused by both submit requests.
        mDialog = new LoadDialog(mActivity);
        ((TextView) findViewById(R.id.tv_title)).setText("服务评价");

        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        mScrollView = findViewById(R.id.scrollView);
        // Hidden until initData succeeds, so the user cannot rate before the rows are filled.
        mScrollView.setVisibility(View.GONE);

        mBtn_sure = (Button) findViewById(R.id.btn_sure2);
        mIv_head1 = (ImageView) findViewById(R.id.iv_head1);
        mTv_name1 = (TextView) findViewById(R.id.tv_name1);
        mRatingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        mEditText1 = (EditText) findViewById(R.id.editText1);
        mTv_content1 = (TextView) findViewById(R.id.tv_content1);

        mIv_head2 = (ImageView) findViewById(R.id.iv_head2);
        mTv_name2 = (TextView) findViewById(R.id.tv_name2);
        mRatingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
        mEditText2 = (EditText) findViewById(R.id.editText2);
        mTv_content2 = (TextView) findViewById(R.id.tv_content2);

        mIv_head3 = (ImageView) findViewById(R.id.iv_head3);
        mTv_name3 = (TextView) findViewById(R.id.tv_name3);
        mRatingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
        mEditText3 = (EditText) findViewById(R.id.editText3);
        mTv_content3 = (TextView) findViewById(R.id.tv_content3);

        // Checked mode swaps each edit text for a plain text view, makes the rating bars
        // display-only and hides the confirm button. Otherwise the edit texts and the button are
        // shown.
        if (mIsChecked) {//已验收
            mTv_content1.setVisibility(View.VISIBLE);
            mEditText1.setVisibility(View.GONE);
            mTv_content2.setVisibility(View.VISIBLE);
            mEditText2.setVisibility(View.GONE);
            mTv_content3.setVisibility(View.VISIBLE);
            mEditText3.setVisibility(View.GONE);
            mRatingBar1.setIsIndicator(true);
            mRatingBar2.setIsIndicator(true);
            mRatingBar3.setIsIndicator(true);
            mBtn_sure.setVisibility(View.GONE);
        } else {
            mTv_content1.setVisibility(View.GONE);
            mEditText1.setVisibility(View.VISIBLE);
            mTv_content2.setVisibility(View.GONE);
            mEditText2.setVisibility(View.VISIBLE);
            mTv_content3.setVisibility(View.GONE);
            mEditText3.setVisibility(View.VISIBLE);
            mBtn_sure.setVisibility(View.VISIBLE);

        }
        //设计师评分控制
        mRatingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating > 2) {
                    mEditText1.setText(mArr_sjs[2]);
                } else if (rating > 1) {
                    mEditText1.setText(mArr_sjs[1]);
                } else {
                    mEditText1.setText(mArr_sjs[0]);
                }
            }
        });
        //项目经理评分控制
        mRatingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating > 2) {
                    mEditText2.setText(mArr_xmjl[2]);
                } else if (rating > 1) {
                    mEditText2.setText(mArr_xmjl[1]);
                } else {
                    mEditText2.setText(mArr_xmjl[0]);
                }
            }
        });
        //监理评分控制
        mRatingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating > 2) {
                    mEditText3.setText(mArr_jl[2]);
                } else if (rating > 1) {
                    mEditText3.setText(mArr_jl[1]);
                } else {
                    mEditText3.setText(mArr_jl[0]);
                }
            }
        });


        // Back and confirm both go through the shared no-double-click listener.
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.btn_sure2).setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * Posts the ratings once, then the acceptance. If the ratings already went through on an
     * earlier tap, only the acceptance is retried.
     */
    private void btn_sure() {
        if (!mPostEvaluation) {
            if (mList != null) {
                mDialog.show();
                // Builds one object per fetched person. starNum is the rating's float as a string,
                // for example 3.5 becomes "3.5", and content is that row's edit text. An item with
                // an unknown role still gets role and targetId, but no starNum or content.
                JSONArray jsonArray = new JSONArray();
                for (EntityProjectEvaluation.Content item : mList) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        if ("Designer".equals(item.getRole())) {
                            jsonObject.put("starNum", mRatingBar1.getRating() + "");
                            jsonObject.put("content", mEditText1.getText().toString());
                        } else if ("EngineeringProjectManager".equals(item.getRole())) {
                            jsonObject.put("starNum", mRatingBar2.getRating() + "");
                            jsonObject.put("content", mEditText2.getText().toString());
                        } else if ("EngineeringSupervisor".equals(item.getRole())) {
                            jsonObject.put("starNum", mRatingBar3.getRating() + "");
                            jsonObject.put("content", mEditText3.getText().toString());
                        }
                        jsonObject.put("role", item.getRole());
                        jsonObject.put("targetId", item.getTargetId());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        BdToastUtil.show("提交评价失败");
                        return;
                    }
                }
                // Sends the serialized array for this project; the dialog is dismissed on every
                // outcome.
                DecorationApi.getInstance().postPostPojectCheckEvaluate(mProjectId, jsonArray.toString(), mActivity, new RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Object object) {
                        mDialog.dismiss();
                        // The flag is set before the acceptance call, so that if acceptance fails,
                        // the next tap does not post the ratings again.
                        mPostEvaluation = true;
                        postProjectChecked();
                    }

                    @Override
                    public void onFailure(int statusCode, Object object) {
                        mDialog.dismiss();
                        // On failure the response object is read as an EntityBase so its server
                        // message can be shown.
                        BdToastUtil.show(((EntityBase)object).getMsg());
                    }

                    @Override
                    public void onNetworkError() {
                        mDialog.dismiss();
                        BdToastUtil.show("网络异常，请重试");
                    }
                });
            } else {
                BdToastUtil.show("提交评价失败");
            }
        } else {
            postProjectChecked();
        }
    }

    /**
     * Sends the acceptance with the type and content from the intent. On success it returns
     * RESULT_OK to the caller and closes the screen.
     */
    private void postProjectChecked() {
        mDialog.show();
        DecorationApi.getInstance().postPostPojectCheck(mProjectId, mType, mContent, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                mDialog.dismiss();
                BdToastUtil.show("验收完成");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Object object) {
                mDialog.dismiss();
                BdToastUtil.show(((EntityBase)object).getMsg());
            }

            @Override
            public void onNetworkError() {
                mDialog.dismiss();
                BdToastUtil.show("网络异常，请重试");
            }
        });
    }

    //防止多次点击的监听
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onClick(View v) {
            // Hides the soft keyboard before acting, since the edit texts may still have focus.
            CommonUtils.hideKeyboard(mActivity);
            switch (v.getId()) {
                case R.id.btn_sure2:
                    btn_sure();
                    break;
                case R.id.img_back:
                    finish();
                    break;
            }

        }
    };


    /**
     * Retry from the load-state view simply repeats the fetch.
     */
    @Override
    public void onLoadData() {
        initData();
    }
}
