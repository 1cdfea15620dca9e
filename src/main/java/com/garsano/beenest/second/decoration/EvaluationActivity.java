/*
 * Shows or collects a review of a decoration company or designer for one requirement, depending on
 * the mode read from the launching intent. In view mode, initView hides the form behind the
 * CustomView loading state and initData fetches the saved review, filling read-only rating bars,
 * the text and an image grid that opens a full-screen viewer. In write mode, the grid is backed by
 * mList_imgUrl and opens either the image picker or the viewer; the confirm button runs btn_sure.
 * btn_sure uploads each local image one at a time through uploadPicture, swapping paths for server
 * URLs, then upLoadSavePicture posts the ratings, text and comma-joined image list and finishes
 * with RESULT_OK.
 */
package com.garsano.beenest.second.decoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.general.view.imageselector.adapter.MyGridAdapter;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.second.account.model.EntityUploadFile;
import com.garsano.beenest.second.decoration.api.DecorationApi;
import com.garsano.beenest.second.decoration.model.EntityDecorationEvaluation;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.second.adapter.ImageAdapter;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Desc 装修评价
 */
public class EvaluationActivity extends BaseActivity
        implements CustomView.OnLoadStateLinstener {

    public static final int REQUEST_IMAGE = 1;
    public static final String KEY_REQUIREMENT_ID = "key_requirement_id";
    /**
     * Intent key for the mode; onCreate defaults it to 1, so a caller that omits it gets view mode
     * and the detail request.
     */
    public static final String KEY_IS_EVALUATION = "key_is_evaluation";    // 1：查看评价  0：填写评价
    public static final String KEY_TYPE = "key_type";            // type：1:设计师   0:装修公司
    public static final String KEY_TARGET_ID = "key_target_id";              // 装修公司或设计师 ID
    /**
     * Request code sent with the image viewer in write mode; onActivityResult only acts on
     * REQUEST_IMAGE.
     */
    public static final int REQUEST_IMAGE_LOOKUP = 1001;  //查看图片

    private long mRequirementId;          // 需求ID
    private int mIsEvaluation = 1;  // 1：查看评价  0：填写评价
    private int mType;                    // type：1:设计师   0:装修公司
    private long mTargetId;              // 装修公司或设计师 ID

    private RatingBar mRatingBar_sjnl;    // 设计能力
    private RatingBar mRatingBar_fwtd;    // 服务态度
    private RatingBar mRatingBar_gtnl;    // 沟通能力
    private RatingBar mRatingBar_sgnl;    // 施工能力
    private Button mBtn_sure;             // 确定
    private TextView mTv_content;         // 评论内容
    private EditText mEt_content;         // 评论内容

    private GridView mMyGridView;
    private BaseAdapter mAdapter;
    private ArrayList<EntityUrl> mDatas = new ArrayList<>();
    /**
     * Images picked in write mode, in grid order, shared by the adapter, the upload chain and
     * conversionUrl; an entry holds a local path until its upload succeeds, then a URL starting
     * with ApiConfig.IMAGE_URL_LOOKUP.
     */
    private ArrayList<String> mList_imgUrl = new ArrayList<>();

    private CustomView mCustomView;
    private View mScrollView;
    private View mView_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);

        // Missing long extras come through as -1 and are sent to the server unchanged.
        mRequirementId = getIntent().getLongExtra(KEY_REQUIREMENT_ID, -1);
        mIsEvaluation = getIntent().getIntExtra(KEY_IS_EVALUATION, 1);
        mType = getIntent().getIntExtra(KEY_TYPE, -1);
        mTargetId = getIntent().getLongExtra(KEY_TARGET_ID, -1);
        // initView must run before initData, because the request callbacks write into the views it
        // looks up.
        initView();
        if (mIsEvaluation == 1)
            initData();
    }

    /**
     * Fetches the stored review for this requirement, target and type; onLoadData calls it again
     * when CustomView asks for a reload.
     */
    private void initData() {
        DecorationApi.getInstance().postEvaluationDetail(mRequirementId, mTargetId, mType,
                mActivity, new RequestCallBack() {
                    @Override
                    public void onSuccess(int id, Object data) {
                        mScrollView.setVisibility(View.VISIBLE);
                        // Load state 0 is shown on every success, and is then replaced by state 3
                        // if the response has no content.
                        mCustomView.showLoadStateView(0);
                        EntityDecorationEvaluation entity = (EntityDecorationEvaluation) data;
                        if (entity.getContent() != null) {
                            mScrollView.setVisibility(View.VISIBLE);
                            EntityDecorationEvaluation.Content content = entity.getContent();
                            mTv_content.setText(content.getContent());

                            mRatingBar_sgnl.setRating(content.getConstructionStarNo());
                            mRatingBar_fwtd.setRating(content.getServiceStarNo());
                            mRatingBar_gtnl.setRating(content.getCommunicationStarNo());
                            mRatingBar_sjnl.setRating(content.getDesignStarNo());

                            String commentPics = content.getCommentPics();
                            if (StringUtils.isEmpty(commentPics)) {
                                mView_images.setVisibility(View.GONE);
                            } else {
                                mView_images.setVisibility(View.VISIBLE);
                                // Picture names come back as one comma-separated string; for
                                // example "a.jpg,b.jpg" gives two grid cells.
                                final String[] arr_pics = commentPics.split(",");
                                mMyGridView.setAdapter(new ImageAdapter(mActivity, arr_pics));
                                mMyGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
                                    @Override
                                    public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // This local list shadows the mDatas field and is built
                                        // fresh on each tap, so view mode never touches the
                                        // write-mode list.
                                        ArrayList<EntityUrl> mDatas = new ArrayList<>();
                                        for (int i = 0; i < arr_pics.length; i++) {
                                            EntityUrl entityUrl = new EntityUrl();
                                            // Screen position and size of each cell go to
                                            // ReviewImagesActivity with its URL, indexed the same
                                            // way as arr_pics.
                                            View childAt = mMyGridView.getChildAt(i);
                                            String smallLocalUri = ApiConfig.IMAGE_URL_LOOKUP + arr_pics[i];
                                            entityUrl.setFileId(smallLocalUri);
                                            int[] location = new int[2];
                                            childAt.getLocationOnScreen(location);
                                            entityUrl.setX(location[0]);
                                            entityUrl.setY(location[1]);
                                            entityUrl.setHeight(childAt.getHeight());
                                            entityUrl.setWidth(childAt.getWidth());
                                            mDatas.add(entityUrl);
                                        }
                                        Intent intent = new Intent(mActivity, ReviewImagesActivity.class);
                                        intent.putExtra("images", mDatas);
                                        intent.putExtra("isaddhttp", true);
                                        intent.putExtra("position", position);
                                        mActivity.startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            mCustomView.showLoadStateView(3);
                        }
                    }

                    @Override
                    public void onFailure(int id, Object data) {
                        mCustomView.showLoadStateView(3);
                    }

                    @Override
                    public void onNetworkError() {
                        mCustomView.showLoadStateView(3);
                    }
                });

    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("评价");
        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);
        mScrollView = findViewById(R.id.scrollView);


        mRatingBar_sjnl = (RatingBar) findViewById(R.id.ratingBar_sjnl);
        mRatingBar_fwtd = (RatingBar) findViewById(R.id.ratingBar_fwtd);
        mRatingBar_gtnl = (RatingBar) findViewById(R.id.ratingBar_gtnl);
        mRatingBar_sgnl = (RatingBar) findViewById(R.id.ratingBar_sgnl);
        mBtn_sure = (Button) findViewById(R.id.btn_sure);
        mTv_content = (TextView) findViewById(R.id.tv_content);
        mEt_content = (EditText) findViewById(R.id.et_content);
        // While a finger is on the text field, the parent is told not to intercept touches, so the
        // scrolling container does not take over dragging inside the field; the hold is released
        // on ACTION_UP. Returning false leaves normal EditText handling in place.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        };
        mEt_content.setOnTouchListener(onTouchListener);
        mView_images = findViewById(R.id.view_images);
        mMyGridView = (GridView) findViewById(R.id.myGridView);

        // View mode hides the form and shows load state 1 until initData's callback makes it
        // visible; the rating bars become indicators so they cannot be changed.
        if (mIsEvaluation == 1) {
            mScrollView.setVisibility(View.GONE);
            mCustomView.showLoadStateView(1);
            mTv_content.setVisibility(View.VISIBLE);
            mEt_content.setVisibility(View.GONE);
            mBtn_sure.setVisibility(View.GONE);
            mRatingBar_sjnl.setIsIndicator(true);
            mRatingBar_sgnl.setIsIndicator(true);
            mRatingBar_fwtd.setIsIndicator(true);
            mRatingBar_gtnl.setIsIndicator(true);
        } else {
            mTv_content.setVisibility(View.GONE);
            mEt_content.setVisibility(View.VISIBLE);
            mRatingBar_sjnl.setIsIndicator(false);
            mRatingBar_sgnl.setIsIndicator(false);
            mRatingBar_fwtd.setIsIndicator(false);
            mRatingBar_gtnl.setIsIndicator(false);
            mBtn_sure.setVisibility(View.VISIBLE);
            // Only write mode binds mList_imgUrl to a MyGridAdapter; the adapter keeps the same
            // list instance, so onActivityResult refills it in place instead of replacing it.
            mAdapter = new MyGridAdapter(this, mList_imgUrl);
            mMyGridView.setAdapter(mAdapter);
            mMyGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
                @Override
                public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cell at position equal to the list size follows the last image. Once
                    // nine images are held, tapping it only shows the limit message.
                    if (mList_imgUrl.size() == 9 && position == mList_imgUrl.size()) {
                        BdToastUtil.show(getResources().getString(R.string.msg_amount_limit));
                    } else {
                        // Because a size is never negative, this reduces to: there are images and
                        // the tapped cell is one of them. For example, with 3 images, positions 0
                        // to 2 open the viewer and position 3 opens the picker. With an empty list
                        // every tap opens the picker.
                        if (mList_imgUrl.size() != 0 && (mList_imgUrl.size() <= 0 || position != mList_imgUrl.size())) {
                            mDatas.clear();
                            for (int i = 0; i < mList_imgUrl.size(); i++) {
                                EntityUrl entityUrl = new EntityUrl();
                                View childAt = mMyGridView.getChildAt(i);
                                entityUrl.setFileId(mList_imgUrl.get(i));
                                int[] location = new int[2];
                                childAt.getLocationOnScreen(location);
                                entityUrl.setX(location[0]);
                                entityUrl.setY(location[1]);
                                entityUrl.setHeight(childAt.getHeight());
                                entityUrl.setWidth(childAt.getWidth());
                                mDatas.add(entityUrl);
                            }
                            Intent intent = new Intent(mActivity, ReviewImagesActivity.class);
                            intent.putExtra("images", mDatas);
                            intent.putExtra("position", position);
                            startActivityForResult(intent, REQUEST_IMAGE_LOOKUP);
                        } else {
                            Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
                            // 是否显示调用相机拍照
                            intent.putExtra("show_camera", true);
                            // 最大可选择图片数量
                            intent.putExtra("max_select_count", 9);
                            // 选择模式
                            intent.putExtra("select_count_mode", 1);
                            // Passing the current list lets the picker start with those images
                            // already chosen.
                            if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
                                intent.putExtra("default_list", mList_imgUrl);
                            }
                            startActivityForResult(intent, REQUEST_IMAGE);
                        }
                    }
                }
            });
        }
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.btn_sure).setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * The keyboard is hidden before handling any click, so it does not stay open after leaving or
     * submitting.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            CommonUtils.hideKeyboard(mActivity);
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
     * An empty review text blocks submission. With images, the upload dialog opens and uploading
     * starts at index 0; without images, the review is posted straight away.
     */
    private void btn_sure() {
        if (StringUtils.isEmpty(mEt_content.getText().toString())) {
            BdToastUtil.show("请填写评论内容");
        } else {
            if (mList_imgUrl.size() > 0) {
                BdDialogUtil.showUploadDialog(mList_imgUrl.size(), mActivity, new NoDoubleClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's cancel button stops the request in progress through the
                        // shared BaseApi handler, then closes the dialog.
                        if (BaseApi.getInstance().getHandler() != null) {
                            BaseApi.getInstance().getHandler().cancel();
                        }
                        BdDialogUtil.dimissCommonDialog();
                    }
                });
                uploadPicture(mList_imgUrl.get(0), 0);
            } else {
                upLoadSavePicture();
            }
        }
    }

    /**
     * Uploads mList_imgUrl one entry at a time, starting at index. Each success moves on to index
     * + 1, and after the last entry the review is posted. An entry that already holds a URL with
     * the lookup prefix is skipped. For example, with [url, local] the URL at 0 is skipped, the
     * local file at 1 is uploaded, and then upLoadSavePicture runs.
     */
    private void uploadPicture(String filePath, final int index) {
        try {
            if (filePath.contains(ApiConfig.IMAGE_URL_LOOKUP)) {
                if (index + 1 < mList_imgUrl.size())
                    uploadPicture(mList_imgUrl.get(index + 1), index + 1);
                else
                    upLoadSavePicture();
            } else {
                // The index is passed as the request id and comes back as id in the callback,
                // which is how the result finds its list slot.
                CommonApi.getInstance().postFile(filePath, index, mActivity, new RequestCallBackFileUpload() {
                    @Override
                    public void onSuccess(int id, Object data) {
                        EntityUploadFile entityUploadFile = (EntityUploadFile) data;
                        if (entityUploadFile.isSuccess()) {
                            BdDialogUtil.setUploadFileDialogArgs(id);
                            // The server reply's original list gives two parts, which are joined
                            // as prefix + part0 + "/" + part1 and stored over the local path, so a
                            // retry skips this image.
                            String fileId = ApiConfig.IMAGE_URL_LOOKUP +
                                    entityUploadFile.getData().getOriginal().get(0) +
                                    "/" + entityUploadFile.getData().getOriginal().get(1);
                            mList_imgUrl.set(id, fileId);
                            if (id + 1 < mList_imgUrl.size())
                                uploadPicture(mList_imgUrl.get(id + 1), id + 1);
                            else
                                upLoadSavePicture();
                        } else {
                            BdDialogUtil.dimissCommonDialog();
                            BdToastUtil.show("图片上传失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(int id, Object data) {
                        // On failure or network error the whole image list is cleared, so the user
                        // has to pick images again.
                        mList_imgUrl.clear();
                        BdDialogUtil.dimissCommonDialog();
                        EntityBase base = (EntityBase) data;
                        BdToastUtil.show(base.getMsg());
                    }

                    @Override
                    public void onNetworkError(int id) {
                        mList_imgUrl.clear();
                        BdDialogUtil.dimissCommonDialog();
                        BdToastUtil.show("服务器连接异常,请稍后在试！");
                    }
                });
            }
        } catch (FileNotFoundException e) {
            // A missing file is only logged: the chain stops there and nothing is posted.
            e.printStackTrace();
        }
    }

    private void upLoadSavePicture() {
//        requirementId：需求ID，targetId：设计师或装修公司的ID，type：1:设计师
// 0:装修公司，designStarNo：设计师设计能力（5分制），constructionStarNo：设计师施工能力（5分制），
// serviceStarNo：设计师服务态度（5分制），communicationStarNo：设计师沟通能力（5分制），commentPics：评论图片，可以传多张，彼此之间用逗号分隔，content：评论内容
        DecorationApi.getInstance().postPostEvaluation(mRequirementId, mTargetId, mType,
                (int) mRatingBar_sjnl.getRating(), (int) mRatingBar_sgnl.getRating(),
                (int) mRatingBar_fwtd.getRating(), (int) mRatingBar_gtnl.getRating(),
                mEt_content.getText().toString(), conversionUrl(), mActivity, new RequestCallBack() {
                    @Override
                    public void onSuccess(int id, Object data) {
                        EntityString entity = (EntityString) data;
                        // On success the server message is shown and RESULT_OK is returned, so the
                        // caller can refresh.
                        if (entity != null) {
                            BdToastUtil.show(entity.getMsg());
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int id, Object data) {
                        BdDialogUtil.dimissCommonDialog();
                        EntityBase entity = (EntityBase) data;
                        BdToastUtil.show(entity.getMsg());
                    }

                    @Override
                    public void onNetworkError() {
                        BdDialogUtil.dimissCommonDialog();
                        BdToastUtil.show("网络异常，请重试");
                    }

                });
    }

    /**
     * Strips the lookup prefix from each entry and adds a comma after each one. For example,
     * [P+"x/1", P+"y/2"] gives "x/1,y/2,". An empty list gives "".
     */
    private String conversionUrl() {
        String str = "";
        if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
            for (int i = 0; i < mList_imgUrl.size(); i++) {
                String s = mList_imgUrl.get(i).replace(ApiConfig.IMAGE_URL_LOOKUP, "");
                str += s + ",";
            }
        }
        return str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled. The returned selection replaces the list in place, so
        // the adapter bound in initView sees it.
        if (requestCode == REQUEST_IMAGE && data != null) {
            mList_imgUrl.clear();
            mList_imgUrl.addAll(data.getStringArrayListExtra("select_result"));
            mAdapter.notifyDataSetChanged();
            // The button stays enabled unless both the text and the image list are empty.
            mBtn_sure.setEnabled(!(StringUtils.isEmpty(mEt_content.getText().toString()) && mList_imgUrl.size() == 0));
        }
    }

    @Override
    public void onLoadData() {
        initData();
    }
}
