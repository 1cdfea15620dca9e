/*
 * Screen for writing a post of text plus up to nine images and sending it. Text edits and image
 * picks feed one rule: the post button is enabled when there is text or at least one image. A grid
 * click leads to a permission check, the multi-image selector or a full-screen preview, and
 * selector results replace mList_imgUrl. Posting uploads the images one at a time, each upload's
 * callback starting the next and rewriting its entry to a server path. After the last upload,
 * upLoadSavePicture sends the post with those paths stripped of the prefix and joined by commas.
 */
package com.garsano.beenest.second.second;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.permission.PermissionsActivity;
import com.garsano.beenest.general.permission.PermissionsChecker;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.general.view.imageselector.adapter.MyGridAdapter;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.second.account.model.EntityUploadFile;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.second.api.SecondApi;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PostPostActivity extends BaseActivity {

    /**
     * The three request codes (0, 1 and 1001) are distinct so that onActivityResult can tell the
     * permission screen, the selector and the preview apart.
     */
    public static final int REQUEST_IMAGE = 1;
    public static final int REQUEST_UPLOADIMAGE_PERMISSIONS_CODE = 0;
    /**
     * Holds local file paths after selection and prefixed server paths after upload. The same list
     * object is handed to MyGridAdapter, so each change here is followed by notifyDataSetChanged
     * to redraw the grid.
     */
    private ArrayList<String> mList_imgUrl = new ArrayList<String>();
    private EditText mEt_content;
    private GridView mMyGridView;
    private MyGridAdapter mAdapter;

    public static final String KEY_POST_TYPE = "key_post_type";
    public static final String KEY_POST_REQUIREMENT = "key_post_requirement";
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_RESULT = 1;
    private Activity mActivity;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Static and reassigned on every grid click that reaches the picker branch, just before the
     * permission check reads it.
     */
    static String[] PERMISSIONS = null;
    private int mType = TYPE_NORMAL;
    /**
     * Stays -1L when the starting intent carries no requirement id. It is passed unchanged to
     * postCirclePost.
     */
    private Long mRequirementId;
    private Button mBtn_sure;
    private TextView mTv_houseType;
    public static final int REQUEST_IMAGE_LOOKUP = 1001;// 查看大图详情
    /**
     * Reused for every preview launch and cleared before it is rebuilt, so stale bounds from an
     * earlier scroll position are not carried over.
     */
    private ArrayList<EntityUrl> mDatas = new ArrayList<EntityUrl>();
    private int mArr[] = { 2, 0, 0 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postpost);
        mActivity = this;
        mType = getIntent().getIntExtra(KEY_POST_TYPE, TYPE_NORMAL);
        // Both extras are optional: a missing type falls back to TYPE_NORMAL and a missing
        // requirement id to -1L.
        mRequirementId = getIntent().getLongExtra(KEY_POST_REQUIREMENT, -1L);
        initView();
    }

    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.tv_title);
        topTitle.setText("发表帖子");

        mBtn_sure = (Button) findViewById(R.id.btn_sure);
        // Starts disabled because both the text and the image list are empty at this point.
        mBtn_sure.setEnabled(false);
        mEt_content = (EditText) findViewById(R.id.et_content);
        mMyGridView = (GridView) findViewById(R.id.myGridView);

        mAdapter = new MyGridAdapter(PostPostActivity.this, mList_imgUrl);
        mMyGridView.setAdapter(mAdapter);
        mEt_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled unless both are empty. Empty text with 2 images gives !(true && false),
                // which is enabled; empty text with 0 images gives !(true && true), which is
                // disabled.
                mBtn_sure.setEnabled(!(StringUtils.isEmpty(s.toString()) && mList_imgUrl
                        .size() == 0));
            }
        });
        findViewById(R.id.img_back).setOnClickListener(
                mNoDoubleClickListener);
        mBtn_sure.setOnClickListener(mNoDoubleClickListener);

        mMyGridView.setOnItemClickListener(new NoDoubleItemClickListener() {

            @Override
            public void onDoubleItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // A position equal to the list size is the cell after the last image. With 9
                // images, a tap on position 9 only shows the limit toast instead of opening the
                // selector.
                if (mList_imgUrl.size() == 9 && position == mList_imgUrl.size()) {
                    BdToastUtil.show(getResources().getString(
                            R.string.msg_amount_limit));
                } else if (mList_imgUrl.size() == 0
                        || (mList_imgUrl.size() > 0 && position == mList_imgUrl
                                .size())) {
                    // Camera and storage read access are checked on each tap; if either is
                    // missing, the permission screen is shown and its result is handled in
                    // onActivityResult.
                    mPermissionsChecker = new PermissionsChecker(mActivity);
                    PERMISSIONS = new String[] { Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE };

                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        // 没有授权，跳到授权页面进行授权
                        PermissionsActivity.startActivityForResult(mActivity,
                                REQUEST_UPLOADIMAGE_PERMISSIONS_CODE,
                                PERMISSIONS);
                    } else {
                        // Opens the selector in multi-select mode with the camera option and a cap
                        // of 9, the same limit the grid enforces above.
                        Intent intent = new Intent(PostPostActivity.this,
                                MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra("show_camera",
                                true);
                        // 最大图片选择数量
                        intent.putExtra("max_select_count",
                                9);
                        // 设置模式为多选
                        intent.putExtra("select_count_mode",
                                1);
                        // 默认选择图片,回填选项(支持String ArrayList)
                        if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
                            // Pre-selects the current images so that the result replacing
                            // mList_imgUrl keeps them unless the user deselects them.
                            intent.putExtra("default_list",
                                    mList_imgUrl);
                        }
                        startActivityForResult(intent, REQUEST_IMAGE);
                    }
                } else if (mList_imgUrl.size() != 0) {
                    mDatas.clear();
                    // Grid children are indexed by visible position; each entry whose cell is
                    // currently on screen records its on-screen bounds so the preview can open
                    // from that spot.
                    for (int i = 0; i < mList_imgUrl.size(); i++) {
                        EntityUrl entityUrl = new EntityUrl();
                        // For example, if the first visible position is 3, image 5 maps to child
                        // 2. Images scrolled off screen give null and keep default bounds.
                        View view1 = mMyGridView.getChildAt(i - mMyGridView.getFirstVisiblePosition());
                        entityUrl.setFileId(mList_imgUrl.get(i));
                        if (view1 != null) {
                            int[] location = new int[2];
                            view1.getLocationOnScreen(location);// 获取绝对位置
                            entityUrl.setX(location[0]);
                            entityUrl.setY(location[1]);
                            entityUrl.setHeight(view1.getHeight());
                            entityUrl.setWidth(view1.getWidth());
                        }
                        mDatas.add(entityUrl);
                    }

                    Intent intent1 = new Intent(PostPostActivity.this,
                            ReviewImagesActivity.class);
                    // 传一个对象过去
                    intent1.putExtra("images", mDatas);
                    // The tapped grid position doubles as the image index, since images fill
                    // positions 0 to size-1.
                    intent1.putExtra("position", position);
                    startActivityForResult(intent1, REQUEST_IMAGE_LOOKUP);
                    // Disables the transition animation so the preview can animate from the
                    // recorded cell bounds instead.
                    overridePendingTransition(0, 0);
                }
            }
        });

    }

    // 发表与返回按钮点击事件
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            Intent intent = new Intent();
            // One listener serves both buttons: the post button starts the post and the back
            // button closes the screen without a result.
            switch (v.getId()) {
                case R.id.btn_sure:
                    btn_sure();
                    break;
                case R.id.img_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void btn_sure() {
        // With images, an upload dialog sized to the image count is shown first; its cancel action
        // stops the pending request and dismisses the dialog.
        if (mList_imgUrl.size() > 0) {
            BdDialogUtil.showUploadDialog(mList_imgUrl.size(),
                    PostPostActivity.this, new NoDoubleClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The handler may be null when no request is in flight, so it is only
                            // cancelled when present.
                            if (BaseApi.getInstance().getHandler() != null) {
                                BaseApi.getInstance().getHandler().cancel();
                            }
                            BdDialogUtil.dimissCommonDialog();
                        }


                    });
            if (mList_imgUrl.size() > 0) {
                // Starts the upload chain at index 0; each later upload is started from the
                // previous one's success callback.
                uploadPicture(mList_imgUrl.get(0), 0);
            }
        } else {
            // 直接执行保存操作
            upLoadSavePicture();
        }

    }

    /**
     * Uploads the entry at index, then moves on to index+1, and runs upLoadSavePicture after the
     * last entry. Uploads therefore run one after another, never in parallel.
     */
    private void uploadPicture(String url, int index) {
        try {
            // An entry that already carries the server prefix was uploaded on an earlier attempt
            // and is skipped, so a retry re-sends only local files.
            if (url.contains(ApiConfig.IMAGE_URL_LOOKUP)) {
                if ((index + 1) < mList_imgUrl.size()) {
                    uploadPicture(mList_imgUrl.get(index + 1), index + 1);
                } else {
                    // 直接执行保存操作
                    upLoadSavePicture();
                }

                // Returning here keeps the already-uploaded entry from being posted again as a
                // file.
                return;
            }
            CommonApi.getInstance().postFile(url, index, mActivity,
                    new RequestCallBackFileUpload() {
                        @Override
                        public void onSuccess(int index, Object obj) {
                            EntityUploadFile entityUploadFile = (EntityUploadFile) obj;
                            // When the response is not a success, the chain stops and the upload
                            // dialog is dismissed with a message.
                            if (entityUploadFile.isSuccess()) {
                                // Moves the dialog's progress forward to the index just finished.
                                BdDialogUtil.setUploadFileDialogArgs(index);
                                // Builds the stored path from the first two parts of the original
                                // array. With parts "a" and "b", the entry becomes
                                // IMAGE_URL_LOOKUP + "a/b".
                                String imgUrl = ApiConfig.IMAGE_URL_LOOKUP
                                        + entityUploadFile.getData().getOriginal()
                                        .get(0)
                                        + "/"
                                        + entityUploadFile.getData().getOriginal()
                                        .get(1);
                                // Overwriting the local path in place lets a later retry skip this
                                // entry and lets conversionUrl strip the prefix back off.
                                mList_imgUrl.set(index, imgUrl);
                                // With 3 images, index 2 is the last one: 3 < 3 is false, so the
                                // post is sent instead of another upload.
                                if ((index + 1) < mList_imgUrl.size()) {
                                    uploadPicture(mList_imgUrl.get(index + 1), index + 1);
                                } else {
                                    // 直接执行保存操作
                                    upLoadSavePicture();
                                }
                            } else {
                                BdDialogUtil.dimissCommonDialog();
                                BdToastUtil.show("网络异常，请重试");
                            }
                        }

                        @Override
                        public void onNetworkError(int index) {
                            // Any failure empties the whole image list, including entries already
                            // uploaded, so the user has to pick the images again; the grid adapter
                            // and the post button are refreshed here.
                            mList_imgUrl.clear();
                            mAdapter.notifyDataSetChanged();
                            mBtn_sure.setEnabled(!(StringUtils.isEmpty(mEt_content.getText()
                                    .toString())
                                    && mList_imgUrl.size() == 0));
                            BdDialogUtil.dimissCommonDialog();
                            BdToastUtil.show("服务器连接异常,请稍后在试！");
                        }

                        @Override
                        public void onFailure(int index, Object obj) {
                            // Same reset as the network error case, but the toast shows the
                            // message from the server response.
                            mList_imgUrl.clear();
                            mAdapter.notifyDataSetChanged();
                            mBtn_sure.setEnabled(!(StringUtils.isEmpty(mEt_content.getText()
                                    .toString())
                                    && mList_imgUrl.size() == 0));
                            BdDialogUtil.dimissCommonDialog();
                            EntityBase entityBase = (EntityBase) obj;
                            BdToastUtil.show(entityBase.getMsg());
                        }


                    });
        } catch (FileNotFoundException e) {
            // A missing local file only prints the trace; neither the next upload nor the post is
            // started from this call.
            e.printStackTrace();
        }
    }

    /**
     * 发表帖子
     */
    private void upLoadSavePicture() {
        // Sends the post type, the comma-joined image ids, the text and the requirement id; this
        // runs only after every image has a server path.
        SecondApi.getInstance().postCirclePost(mType, conversionUrl(),
                mEt_content.getText().toString(), mRequirementId, this,
                new RequestCallBack() {
                    @Override
                    public void onSuccess(int index, Object obj) {
                        EntityString str = (EntityString) obj;
                        if (str != null) {
                            BdToastUtil.show(str.getMsg());
                            // Only code 1 closes the screen with RESULT_OK for the caller. Any
                            // other code shows the server message and leaves the screen open so
                            // the user can edit and retry.
                            if (str.getCode() == 1) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int index, Object obj) {
                        // Both failure paths dismiss the upload dialog; images already uploaded
                        // keep their server paths for a retry.
                        BdDialogUtil.dimissCommonDialog();
                        BdToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onNetworkError() {
                        BdDialogUtil.dimissCommonDialog();
                        BdToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * 去掉图片地址前缀，以逗号拼接
     */
    private String conversionUrl() {
        // For entries P+"a/b" and P+"c/d", where P is IMAGE_URL_LOOKUP, the loop builds
        // "a/b,c/d,". An empty list returns "".
        String fileIds = "";
        if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
            for (int i = 0; i < mList_imgUrl.size(); i++) {
                String str = mList_imgUrl.get(i).replace(ApiConfig.IMAGE_URL_LOOKUP, "");
                fileIds = fileIds + str + ",";
            }
            // Drops the single trailing comma; this is only reached when at least one entry was
            // appended.
            fileIds = fileIds.substring(0, fileIds.length() - 1);
        }
        return fileIds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_UPLOADIMAGE_PERMISSIONS_CODE) {
            // The permission screen returns 1 when access was refused; any other result opens the
            // selector exactly as the grid click does.
            if (resultCode == 1) {
                BdToastUtil.show("缺少主要权限, 无法运行");
            } else {
                // 打开相册
                Intent intent = new Intent(PostPostActivity.this,
                        MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera",
                        true);
                // 最大图片选择数量
                intent.putExtra("max_select_count",
                        9);
                // 设置模式为多选
                intent.putExtra("select_count_mode",
                        1);
                // 默认选择图片,回填选项(支持String ArrayList)
                if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
                    intent.putExtra(
                            "default_list",
                            mList_imgUrl);
                }
                startActivityForResult(intent, REQUEST_IMAGE);
            }

        } else if (requestCode == REQUEST_IMAGE && data != null) {
            // 获取返回的图片列表
            mList_imgUrl.clear();
            // Replaces rather than appends, since the selector was pre-filled with the current
            // list and returns the full selection.
            mList_imgUrl.addAll(data
                    .getStringArrayListExtra("select_result"));
            mAdapter.notifyDataSetChanged();

            // Re-applies the same enable rule as the text watcher, since removing every image with
            // empty text must disable posting.
            mBtn_sure.setEnabled(!(StringUtils.isEmpty(mEt_content.getText()
                    .toString())
                    && mList_imgUrl.size() == 0));

        }
    }

}
