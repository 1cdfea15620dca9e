/*
 * Composes a post, or, when EXTRA_TYPE is nonzero, an evaluation tied to an orderId, from text
 * with emoji and up to nine images. The image grid shows imagePaths through EvaluateImageAdapter;
 * a tap on position imagePaths.size() acts as the add slot, and any lower position previews or
 * deletes. publish checks the text, shows a LoadingDialog, resets uploadCount and uploadedUrls,
 * then uploads each image via CommonApi.postFile with an ImageUploadCallback, or calls
 * submitPost("") at once when there are none. Those fields and progressDialog are the state shared
 * with the upload callbacks, and submitPost sends type, orderId, image urls and text to GroupApi
 * with a PostSubmitCallback.
 */
package com.garsano.beenest.section.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.MainBaseActivity;
import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.dialog.LoadingDialog;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.widget.emoji.Emojicon;
import com.garsano.beenest.general.widget.emoji.EmojiconEditText;
import com.garsano.beenest.general.widget.emoji.EmojiconGridFragment;
import com.garsano.beenest.general.widget.emoji.EmojiconsFragment;
import com.garsano.beenest.general.widget.imagelook.ui.ImagePagerActivity;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.section.group.adapter.EvaluateImageAdapter;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 发布帖子页面
 */
public class PostBBSActivity extends MainBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Value 0 selects post mode; any other value selects evaluation mode, which also reads
     * "orderId".
     */
    public static final String EXTRA_TYPE = "type";

    private TextView titleView;
    /**
     * 输入框
     **/
    private EmojiconEditText contentEdit;
    /**
     * 表情按钮
     **/
    private Button faceButton;
    /**
     * 表情框
     **/
    private LinearLayout faceLayout;
    private GridView gridView;

    private static final int REQUEST_PICK_IMAGE = 0x01;
    private static final int REQUEST_PREVIEW_IMAGE = 0x02;

    EvaluateImageAdapter adapter;
    /**
     * Replaced as a whole when the picker returns, which is why the adapter is rebuilt then.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();


    /**
     * Stays 0 in post mode; it is sent with every submission either way.
     */
    private int orderId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_bbs_layout);
        initViews();
        initAdapter();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        gridView = (GridView) findViewById(R.id.picGridview);
        contentEdit = (EmojiconEditText) findViewById(R.id.etContent);
        faceButton = (Button) findViewById(R.id.btnFace);
        faceLayout = (LinearLayout) findViewById(R.id.linFace);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        contentEdit.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btnPublish).setOnClickListener(this);
        // The mode extra sets the title and hint text, and only evaluation mode reads the order
        // id.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 0) {// 发表帖子
            titleView.setText(getString(R.string.publish));
            contentEdit.setHint("分享您的精彩内容吧~");
        } else {// 发表评价
            titleView.setText(getString(R.string.publish_result));
            contentEdit.setHint("说说您的装修成果吧~");
            orderId = getIntent().getIntExtra("orderId", 0);
        }
    }

    private void initAdapter() {
        adapter = new EvaluateImageAdapter(PostBBSActivity.this,
                imagePaths);
        gridView.setAdapter(adapter);
        // The emoji grid is loaded once here; the panel holding it is only shown or hidden
        // afterwards.
        showFaceFragment(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etContent:
                hideFacePanel();
                break;

            case R.id.btn_left:
                closeActivity();
                break;
            case R.id.btnFace:
                toggleFacePanel();
                break;
            case R.id.btnPublish:
                publish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(faceLayout.getVisibility() == View.VISIBLE){
            faceLayout.setVisibility(View.GONE);
        }
          /* 添加图片 */
        if (imagePaths.size() == 0 || (imagePaths.size() > 0 && position == imagePaths.size())) {
            Intent intent = new Intent(PostBBSActivity.this, MultiImageSelectorActivity.class);

            // 是否显示拍摄图片
            intent.putExtra("show_camera", true);
            // 最大可选择图片数量
            intent.putExtra("max_select_count", 9);
            // 选择模式
            intent.putExtra("select_count_mode", 1);
            // 默认选择
            if (imagePaths != null && imagePaths.size() > 0) {
                intent.putExtra("default_list", imagePaths);
            }
            startActivityForResult(intent, REQUEST_PICK_IMAGE);

        } else {/* 预览图片 */
            // Any other position previews the images, opening at the tapped index.
            Intent intent = new Intent(PostBBSActivity.this, ImagePagerActivity.class);
            intent.putExtra("image_urls", imagePaths);
            intent.putExtra("image_index", position);
            intent.putExtra("isCheck", true);
            startActivityForResult(intent, REQUEST_PREVIEW_IMAGE);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Same add-slot test as onItemClick: a long press on the add slot does nothing, while one
        // on an image asks before deleting it.
        if (imagePaths.size() == 0 || (imagePaths.size() > 0 && position == imagePaths.size())) {
            // don't response
        }else {
            final ConfirmDialog dialog = new ConfirmDialog();
            dialog.show(PostBBSActivity.this, "确定要删除该图片吗？");
            dialog.setOnConfirmListener(new DeleteImageCallback(this, dialog, position));
        }
        // Returning true consumes the long press in both branches, so no click follows it.
        return true;
    }


    /**
     * 隐藏表情面板
     */
    private void hideFacePanel() {
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或者隐藏表情面板
     */
    private void toggleFacePanel() {
        // 隐藏键盘
        CommonUtils.hideKeyboard(this);
        // 隐藏表情或者显示表情
        if (faceLayout.getVisibility() == View.GONE) {
            faceLayout.setVisibility(View.VISIBLE);
        } else {
            faceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示表情
     */
    private void showFaceFragment(boolean commentFace) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameFace, EmojiconsFragment.newInstance(this, commentFace))
                .commit();
    }

    private void publish() {
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
        }
        // Empty text is refused with a toast before any dialog or upload starts.
        if (StringUtils.isEmpty(contentEdit.getText().toString())) {
            BdToastUtil.show("请填写内容！");
            return;
        }
        // Reset on each attempt so the upload callbacks start from a zero count and an empty url
        // string.
        uploadCount = 0;
        uploadedUrls = "";
        progressDialog = new LoadingDialog();
        progressDialog.show(PostBBSActivity.this);
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                try {
                    CommonApi.getInstance().postFile(imagePaths.get(i).replace("sdcard://", ""), i, this,
                            new ImageUploadCallback(this));
                } catch (FileNotFoundException e) {
                    // An unreadable file closes the dialog, shows a toast and ends the loop.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    BdToastUtil.show("图片无法读取，请重新选择！");
                    return;
                }
            }
        } else {
            // With no images the post is submitted straight away with an empty url string.
            submitPost("");
        }
    }

    /**
     * Package-private so ImageUploadCallback can update them while uploads complete.
     */
    int uploadCount;
    String uploadedUrls;
    LoadingDialog progressDialog;

    void submitPost(String urls) {
        // Type and text are read again at send time, so they reflect the screen when uploads
        // finish.
        GroupApi.getInstance().publishPost(PostBBSActivity.this,
                getIntent().getIntExtra(EXTRA_TYPE, 0),
                orderId, urls, contentEdit.getText().toString(),
                new PostSubmitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, leave the current images
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // The picker returns a new list, so a fresh adapter is built around it; the
                    // old one still holds the previous list.
                    imagePaths = data.getStringArrayListExtra("select_result");
                    System.out.println("mSelectPath------------" + imagePaths.toString() + "----" + imagePaths.size() + "");
                    adapter = new EvaluateImageAdapter(PostBBSActivity.this,
                            imagePaths);
                    gridView.setAdapter(adapter);
                    break;
            }
        }

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon,int position) {
        // Inserts the chosen emoji into the text field.
        EmojiconsFragment.input(contentEdit, emojicon,position);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
    }

    private void closeActivity() {
        finish();
    }
    @Override
    public void onBackPressed() {
        // With the emoji panel open, the first back press only closes it.
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}
