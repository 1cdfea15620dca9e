/*
 * Lets the user write or view an evaluation of a combo package, made of four star ratings, a text
 * and up to nine photos, and shows the package image at the top. The intent extra isPublisOrLook
 * picks the mode: 0 makes the ratings, text and photos read-only and loads the saved evaluation,
 * and any other value sets up the screen for publishing. In publish mode, submitEvaluate checks
 * the text, then either posts each selected image through CommonApi with ImageUploadListener or
 * goes straight to uploadEvaluate with no images. The imageUrls list is shared by the grid
 * adapter, the picker and pager screens and the upload step, and it is replaced when those screens
 * return.
 */
package com.garsano.beenest.section.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.dialog.LoadingDialog;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.MyGridView;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.general.widget.imagelook.ui.ImagePagerActivity;
import com.garsano.beenest.section._688Combo._688Details;
import com.garsano.beenest.section.group.adapter.EvaluateImageAdapter;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class Publish688EvaluateActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CustomView.OnLoadStateLinstener {

    /**
     * 返回按钮
     */
    ImageView leftButton;
    /**
     * 右侧按钮
     */
    Button rightButton;
    /**
     * 标题
     */
    TextView titleView;

    /**
     * 添加相片GridView
     */
    MyGridView picGridView;
    /**
     * 图片适配器
     */
    EvaluateImageAdapter picAdapter;

    /**
     * 顶部图片
     */

    ImageView topImage;

    /**
     * Hidden in view mode and shown in publish mode.
     */
    private RelativeLayout lineParent;

    /**
     * 设计能力
     */
    RatingBar designAbilityRating;
    /**
     * 装修能力
     */
    RatingBar decorationAbilityRating;
    /**
     * 服务态度
     */
    RatingBar serviceAttitudeRating;
    /**
     * 沟通能力
     */
    RatingBar communicateAbilityRating;
    /**
     * 评论内容
     */
    EditText evaluateContent;

    /**
     * 确定按钮
     */
    private Button sureButton;

    /** 需求的ID */
    private int requirementId;
    /** 目标用户的ID */
    private int targetId;

    CustomView dataErrorView;
    ScrollView scrollView;

    /**
     * Reset to 0 and "" at the start of each submission.
     */
    int uploadCount;
    String uploadedUrls;

    /** 进度对话框 */
    LoadingDialog progressDialog;

    /**
     * 装修能力所在布局
     */
    private RelativeLayout decorationAbilityParent;

    /**
     * 设计能力评分
     */
    private double designAbilityScore = 5;
    /**
     * 装修能力评分
     */
    private double decorationAbilityScore = 5;
    /**
     * 服务态度评分
     */
    private double serviceAttitudeScore = 5;
    /**
     * 沟通能力评分
     */
    private double communicateAbilityScore = 5;

    /**
     * 图片地址
     */
    public ArrayList<String> imageUrls = new ArrayList<String>();

    // 0 查看 1 评价
    private int publishOrLookMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_688_evaluate_activity);
        Intent intent = getIntent();
        // All three extras default to -1. A mode of -1 takes the publish branch below.
        requirementId = intent.getIntExtra("requirementId", -1);
        targetId = intent.getIntExtra("targetId", -1);
        publishOrLookMode = intent.getIntExtra("isPublisOrLook", -1);
        initViews();
        rightButton.setVisibility(View.GONE);
        titleView.setText("");
        loadTopImage();
        if (publishOrLookMode == 0) {
            // 查看时所用
            lineParent.setVisibility(View.GONE);
            // The adapter's third argument is 1 here and 0 for publishing.
            picAdapter = new EvaluateImageAdapter(this, imageUrls, 1);
            sureButton.setVisibility(View.GONE);
            // Read-only mode: the text cannot take focus and each rating bar only displays its
            // value.
            evaluateContent.setFocusable(false);
            designAbilityRating.setIsIndicator(true);
            decorationAbilityRating.setIsIndicator(true);
            serviceAttitudeRating.setIsIndicator(true);
            communicateAbilityRating.setIsIndicator(true);
            loadEvaluateDetail();
        } else {
            lineParent.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            picGridView.setVisibility(View.VISIBLE);
            // 评论时所用
            picAdapter = new EvaluateImageAdapter(this, imageUrls, 0);
        }
        picGridView.setAdapter(picAdapter);
    }

    /**
     * Description [顶部图片的加载]
     */
    public void loadTopImage() {
        // The image path comes from the stored "_688_pic" value, with "" used when nothing is
        // stored.
        String top_url = ApiConfig.getImageUrl(SharedPreUtils.getString("_688_pic", "", this), 0);
        ImageLoader.getInstance().displayImage(top_url, topImage, new TopImageLoadListener(this));
    }

    private void initViews() {

        dataErrorView = (CustomView) this.findViewById(R.id.data_error);
        dataErrorView.setLoadStateLinstener(this);
        // The initial load state is set before the views are looked up. onLoadData reloads the
        // evaluation when the user retries from this view.
        dataErrorView.showLoadStateView(2);
        lineParent = (RelativeLayout) findViewById(R.id.line_parent);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        picGridView = (MyGridView) findViewById(R.id.picGridview);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        titleView = (TextView) findViewById(R.id.tv_title);

        topImage = (ImageView) this.findViewById(R.id.top_img);

        designAbilityRating = (RatingBar) findViewById(R.id.design_ability_rb);
        decorationAbilityParent = (RelativeLayout) findViewById(R.id.decoration_ability_parent);
        decorationAbilityRating = (RatingBar) findViewById(R.id.decoration_ability_rb);
        serviceAttitudeRating = (RatingBar) findViewById(R.id.service_attitude_rb);

        communicateAbilityRating = (RatingBar) findViewById(R.id.communicate_ability_rb);
        evaluateContent = (EditText) findViewById(R.id.evaluate_content);

        topImage.setOnClickListener(this);
        sureButton = (Button) findViewById(R.id.sure);

        leftButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        picGridView.setOnItemClickListener(this);
        picGridView.setOnItemLongClickListener(this);

        progressDialog = new LoadingDialog();

        evaluateContent.setHint("说说你对该套餐的评价");

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.sure:/** 提交评价的按钮点击事件 */
                submitEvaluate();
                break;
            // Opens the package details screen, passing the stored "_688_url" value as the url
            // extra.
            case R.id.top_img: // 跳转到套餐的详情
                Intent intent = new Intent(getApplicationContext(), _688Details.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", SharedPreUtils.getString("_688_url", "", this));
                bundle.putInt("", SharedPreUtils.getInt("", 0, this));
                startActivity(intent.putExtras(bundle));

                break;
            default:
                break;
        }
    }

    /**
     * Description [评价提交前的判断]
     */
    private void submitEvaluate() {
        // The empty check runs first, then the length check on the raw text. Example: a text with
        // 3 characters gets the "at least 5" message.
        if (StringUtils.isEmpty(evaluateContent.getText().toString())) {
            BdToastUtil.show("亲，评价内容不能为空哦！");
        } else if (evaluateContent.getText().toString().length() < 5) {
            BdToastUtil.show("亲，评价内容不能少于5个字哦~");
        } else {
            // 清空上次标记
            uploadCount = 0;
            uploadedUrls = "";
            // 显示进度对话框
            progressDialog.show(this);
            // With no images the evaluation is sent at once with an empty image string; otherwise
            // one upload is started for each image.
            if (imageUrls.size() > 0) {
                // 遍历上传图片
                try {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        CommonApi.getInstance().postFile(imageUrls.get(i).replace("file://", ""), i, this,
                                new ImageUploadListener(this));
                    }
                } catch (FileNotFoundException e) {
                    // The loop stops at the first file that throws. Uploads already started are
                    // not cancelled here; only the dialog is closed and a message shown.
                    progressDialog.dismiss();
                    BdToastUtil.show("图片上传失败");
                }
            } else {
                // 上传评价
                uploadEvaluate("");
            }
        }
    }

    /**
     * Description [评价上传]
     */
    final void uploadEvaluate(String imagesUrl) {
        // The ratings are read from the bars at submit time, and imagesUrl is passed on as given.
        EvaluateApi.getInstance().submitEvaluate(getApplicationContext(), requirementId, targetId, 0,
                designAbilityRating.getRating(), decorationAbilityRating.getRating(),
                serviceAttitudeRating.getRating(), communicateAbilityRating.getRating(),
                evaluateContent.getText().toString(), imagesUrl, new SubmitEvaluateCallback(this));
    }

    /** 加载查看评论详情 */
    public void loadEvaluateDetail() {
        // Uses the same requirement and target IDs as submitting, and hands the result to
        // EvaluateDetailCallback.
        EvaluateApi.getInstance().loadEvaluate(this, requirementId, targetId, 0, new EvaluateDetailCallback(this));

    }

    /**
     * 上传图片时的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only mode 1 can open the picker. Every other mode, including the -1 default, opens the
        // read-only pager.
        if (publishOrLookMode == 1) {
            // A tap at the position one past the last image, or any tap when there are none, opens
            // the picker. Example: with 3 images, position 3 opens the picker and position 1 opens
            // the pager at index 1.
            if (imageUrls.size() == 0 || (imageUrls.size() > 0 && position == imageUrls.size())) {
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 1);
                // The current selection is passed in, so the picker starts with the photos already
                // chosen, up to 9 in total.
                if (imageUrls != null && imageUrls.size() > 0) {
                    intent.putExtra("default_list", imageUrls);
                }
                startActivityForResult(intent, 1);
            } else {
                // Request code 2 lets onActivityResult take back the list as changed in the pager.
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageUrls);
                intent.putExtra("image_index", position);
                startActivityForResult(intent, 2);
            }
        } else {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", imageUrls);
            intent.putExtra("image_index", position);
            intent.putExtra("type", AppConstants.IMAGE_PAGER_TYPE);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK leave imageUrls and the grid as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 上传图片
                case 1:
                    // 添加并更新图片
                    imageUrls = data.getStringArrayListExtra("select_result");
                    picAdapter = new EvaluateImageAdapter(this, imageUrls);
                    picGridView.setAdapter(picAdapter);
                    break;
                case 2:// 查看图片返回来的url
                    // The old list is cleared and imageUrls is then pointed at the list from the
                    // "listurl" extra before the adapter is rebuilt.
                    imageUrls.clear();
                    imageUrls = data.getStringArrayListExtra("listurl");
                    picAdapter = new EvaluateImageAdapter(this, imageUrls);
                    picGridView.setAdapter(picAdapter);
                    break;

            }
        }
    }

    @Override
    public void onLoadData() {

        loadEvaluateDetail();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {

        // 如果没有图片或低于0时则不显示。
        if (imageUrls.size() != 0 && (imageUrls.size() <= 0 || arg2 != imageUrls.size())) {
            final ConfirmDialog dialog = new ConfirmDialog();
            dialog.show(this, "");
            // DeleteImageListener gets the dialog and the pressed position.
            dialog.setOnConfirmListener(new DeleteImageListener(this, dialog, arg2));
        }

        // Returning true marks every long press as handled, including those that showed no dialog.
        return true;
    }
}
