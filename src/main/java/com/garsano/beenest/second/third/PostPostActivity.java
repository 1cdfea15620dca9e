/*
 * Composes a post of text and images, uploads any local images one after another, then sends the
 * post with the image addresses joined by commas. The grid cell after the last image starts a
 * permission request, and onActivityResult then opens the multi-image selector with request code
 * 1; the selection it returns replaces selectedPaths. On submit, paths already containing the
 * image base URL are skipped, and each local path is uploaded and replaced in selectedPaths by the
 * base URL plus the returned file id. After the last index submitPost runs, and a successful post
 * sets RESULT_OK and closes the screen.
 */
package com.garsano.beenest.second.third;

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
import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.http.IServiceCallBack;
import com.garsano.beenest.general.permission.PermissionHelper;
import com.garsano.beenest.general.util.ClickListener;
import com.garsano.beenest.general.util.StringUtils;
import com.garsano.beenest.general.util.ToastUtil;
import com.garsano.beenest.general.view.dialog.DialogUtil;
import com.garsano.beenest.general.view.imageselector.ImagePagerActivity;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.general.view.imageselector.adapter.SelectedImageAdapter;
import com.garsano.beenest.second.a_util.api.UploadApi;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.third.api.CaseApi;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * @ClassName: PostPostActivity
 * @Description: 发表帖子
 */
public class PostPostActivity extends BaseActivity {
    private EditText contentEdit;

    GridView gridView;
    private SelectedImageAdapter imageAdapter;

    Activity activity;

    Button sureButton;
    /**
     * -1 when the extra is missing; it is sent with the post unchanged.
     */
    private Long requirementId;

    PermissionHelper permissionHelper;
    static String[] requiredPermissions;

    /**
     * Collects each upload response; the post itself is built from selectedPaths, not from this
     * list.
     */
    ArrayList<EntityUrl> uploadedUrls = new ArrayList<>();
    private int[] defaultCounts = new int[]{2, 0, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_postpost);
        activity = this;
        postType = getIntent().getIntExtra("key_post_type", 0);
        requirementId = getIntent().getLongExtra("key_post_requirement", -1);

        initView();
    }

    /**
     * Shared by the grid adapter and the upload chain. It holds local paths after selection and
     * base-URL addresses once uploaded, and the adapter and the post both read this same list.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    private int postType = 0;

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("发表帖子");

        sureButton = (Button) findViewById(R.id.btn_sure);
        // Stays disabled until there is content text or, after selection, at least one image.
        sureButton.setEnabled(false);
        contentEdit = (EditText) findViewById(R.id.et_content);

        gridView = (GridView) findViewById(R.id.myGridView);
        imageAdapter = new SelectedImageAdapter(this, selectedPaths);
        gridView.setAdapter(imageAdapter);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the text is checked here, so clearing the text disables the button even
                // when images are selected.
                sureButton.setEnabled(!StringUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.img_back).setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to selectedPaths.size() is the cell after the last image.
                // Example: with 3 images, positions 0-2 open the pager and position 3 requests
                // permissions.
                if (position == selectedPaths.size()) {
                    permissionHelper = new PermissionHelper(activity);
                    permissionHelper.request(requiredPermissions);
                } else {
                    Intent intentBig = new Intent(activity, ImagePagerActivity.class);
                    intentBig.putExtra(ImagePagerActivity.INTENT_POSITION, position);
                    intentBig.putStringArrayListExtra(ImagePagerActivity.IMAGE_URLS, selectedPaths);
                    startActivity(intentBig);
                }
            }
        });
    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.btn_sure:
                    uploadImages();
                    break;

                default:
                    break;
            }
        }
    };

    final void uploadImages() {
        // The upload dialog is shown only when there are images; with none, the post goes straight
        // out with an empty image string.
        if (selectedPaths.size() > 0) {
            DialogUtil.showUploadDialog(selectedPaths.size(), activity, new DialogUtil.IUploadCancel() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onCancel() {
                }
            });

            // Uploads start at index 0, and each step starts the next from its callback, so images
            // go up one at a time in order.
            uploadImage(selectedPaths.get(0), 0);
        } else {
            submitPost();
        }
    }

    // 依次上传图片，已是服务器地址的跳过，全部完成后提交帖子
    private void uploadImage(String mediaPath, final int selectIndex) {
        try {
            // A path holding the base URL was already uploaded and is skipped. Example: index 0
            // succeeds and index 1 fails; pressing send again skips index 0 and uploads index 1.
            if (mediaPath.contains(AppConstants.IMAGE_BASE_URL)) {
                if (selectIndex + 1 < selectedPaths.size()) {
                    uploadImage(selectedPaths.get(selectIndex + 1), selectIndex + 1);
                } else {
                    submitPost();
                }
            } else {
                UploadApi.getInstance().uploadImage(mediaPath, selectIndex, activity, new IServiceCallBack<EntityUrl>() {
                    @Override
                    public void onSuccess(EntityUrl response) {
                        uploadedUrls.add(response);
                        // the uploaded address takes the local path's place, so the post sends it
                        selectedPaths.set(selectIndex, AppConstants.IMAGE_BASE_URL + response.getFileId());
                        // Example with three images: indexes 0 and 1 each start the next upload,
                        // and at index 2 the check 3 < 3 fails, so submitPost runs.
                        if (selectIndex + 1 < selectedPaths.size()) {
                            uploadImage(selectedPaths.get(selectIndex + 1), selectIndex + 1);
                        } else {
                            submitPost();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The chain stops here and submitPost is not called; paths already
                        // replaced stay replaced, so the next attempt uploads only the rest.
                        ToastUtil.show(StringUtils.isEmpty(msg) ? "服务器繁忙, 稍后再试" : msg);
                    }
                });
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    final void submitPost() {
        // The post sends selectedPaths, each an uploaded address by now, with the base URL removed.
        CaseApi.getInstance().postPost(postType, joinImagePaths(), contentEdit.getText().toString(), requirementId, this, new IServiceCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(StringUtils.isEmpty(msg) ? "服务器繁忙, 稍后再试" : msg);
            }
        });
    }

    /**
     * Removes the base URL from each path, joins them with commas and drops the trailing comma.
     * Example: with base URL B, "Ba" and "Bb" give "a,b"; an empty list gives an empty string.
     */
    private String joinImagePaths() {
        String imageUrls = "";
        if (selectedPaths != null && selectedPaths.size() > 0) {
            String url = "";

            for (int i = 0; i < selectedPaths.size(); i++) {
                url = url + selectedPaths.get(i).replace(AppConstants.IMAGE_BASE_URL, "") + ",";
            }
            imageUrls = url.substring(0, url.length() - 1);
        }
        return imageUrls;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the permission result: resultCode 1 is treated as missing permission,
        // and any other code opens the selector.
        if (requestCode == 0) {
            if (resultCode == 1) {
                ToastUtil.show("缺少主要权限, 无法运行");
            } else {
                Intent intent = new Intent(PostPostActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 9);
                // The current paths are passed as the pre-selected list, so choosing again edits
                // the existing set instead of starting empty.
                intent.putExtra("select_count_mode", 1);
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    intent.putExtra("default_list", selectedPaths);
                }
                startActivityForResult(intent, 1);
            }
        } else if (requestCode == 1) {
            // A null result intent leaves the current selection unchanged.
            if (data != null) {
                selectedPaths.clear();
                // The list is refilled in place rather than replaced, so the adapter's reference
                // to it stays valid.
                selectedPaths.addAll(data.getStringArrayListExtra("select_result"));
                imageAdapter.notifyDataSetChanged();
                // Unlike the text watcher, this check lets images alone enable sending.
                sureButton.setEnabled(!StringUtils.isEmpty(contentEdit.getText().toString()) || selectedPaths.size() != 0);
            }
        }
    }
}
