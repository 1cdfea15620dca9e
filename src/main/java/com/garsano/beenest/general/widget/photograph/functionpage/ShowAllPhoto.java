/*
 * Grid over the static allImages list, titled with the "folderName" extra. Single or multi pick is
 * chosen by the "is_Multi" shared preference, not by an extra. In multi mode, the earlier paths
 * from "bitmap" count toward maxCount, as in AlbumActivity. Toggle events go to
 * ShowAllPhotoToggleListener and OK clicks to ShowAllPhotoOkListener, and both receive this
 * activity. initViews must run first in onCreate, because it binds okButton and headTitle, which
 * onCreate then labels.
 */
package com.garsano.beenest.general.widget.photograph.functionpage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.widget.photograph.adapter.ImageGridAdapter;
import com.garsano.beenest.general.widget.photograph.entity.ImageItem;
import com.garsano.beenest.general.widget.photograph.util.PhotoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片页面
 *
 */
public class ShowAllPhoto extends Activity {
    // 显示手机里的所有图片的列表控件
    private GridView gridView;
    // 加载进度条
    private ProgressBar progressBar;
    // 显示的所有图片
    public static ArrayList<ImageItem> allImages = new ArrayList<ImageItem>();
    // 回调接口请求码
    private static final int REQUEST_CODE = 2;
    // 选择完成按钮
    private Button okButton;
    // 返回上级
    private Button backButton;
    // 取消选择
    private Button cancelButton;
    // 标题头部
    private TextView headTitle;
    // Intent
    private Intent intent;
    // 想选择更换头像的哪张图片
    public int selectPosition;
    // 上下文对象
    private Context context;
    // 以前选择的图片
    public List<ImageItem> selectedImages = new ArrayList<ImageItem>();
    // 以前选择的图片的地址
    public List<String> initialPaths;
    /**
     * This is overwritten from the preference in onCreate.
     */
    public boolean isReplace = false;
    /**
     * It stays 0 in single mode and is set from PhotoHelper.maxSelectCount in multi mode.
     */
    public int maxCount = 0;
    BroadcastReceiver receiver = new ShowAllPhotoReceiver(this);

    /**
     * 适配器
     */
    ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_show_all_photo);
        initViews();
        intent = getIntent();
        String folderName = intent.getStringExtra("folderName");
        // The preference defaults to false, which selects single (replace) mode.
        Boolean is_Multi = SharedPreUtils.getBoolean("is_Multi", false, this);
        if (is_Multi) {
            // 多选
            isReplace = false;
        } else {
            isReplace = true;
        }
        // Names longer than 8 characters keep their first 9 plus "...". So "Screenshots" (11)
        // becomes "Screensho...", a 9-character name gets "..." added whole, and an 8-character
        // name is unchanged.
        if (folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }
        initialPaths = intent.getStringArrayListExtra("bitmap");
        if (isReplace) {
            selectPosition = intent.getIntExtra("selectPosition", 0);
            okButton.setText("完成");

        } else {
            maxCount = PhotoHelper.maxSelectCount;
            // In multi mode the label starts from the earlier paths, so 3 earlier paths with a
            // maximum of 9 show "(3/9)".
            okButton.setText("(" + (initialPaths.size()) + "/" + maxCount + ")");
        }

        // 设置标题
        headTitle.setText(folderName);
        bindListeners();
        refreshOkButton();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        context = this;
        backButton = (Button) findViewById(R.id.showallphoto_back);
        cancelButton = (Button) findViewById(R.id.showallphoto_cancel);
        okButton = (Button) findViewById(R.id.showallphoto_ok_button);
        headTitle = (TextView) findViewById(R.id.showallphoto_headtitle);
        progressBar = (ProgressBar) findViewById(R.id.showallphoto_progressbar);
        progressBar.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
        adapter = new ImageGridAdapter(this, allImages,
                (ArrayList<ImageItem>) selectedImages);
        gridView.setAdapter(adapter);

        cancelButton.setOnClickListener(new CancelClickListener());
        backButton.setOnClickListener(new ShowAllPhotoBackListener(this));
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {

        adapter.setOnToggleListener(new ShowAllPhotoToggleListener(this));

        okButton.setOnClickListener(new ShowAllPhotoOkListener(this));
    }

    /**
     * These track the previous single pick's views so a new pick can hide and uncheck them. They
     * are seeded once from the adapter.
     */
    Button lastButton;
    ToggleButton lastToggle;
    boolean firstSelection = true;

    /**
     * 单张选择时
     *
     * @param toggle
     * @param position
     * @param isChecked
     * @param chooseBt
     */
    public void selectSingle(ToggleButton toggle, int position,
                             boolean isChecked, Button chooseBt) {
        if (firstSelection) {
            lastButton = adapter.getSelectedButton();
            lastToggle = adapter.getSelectedToggle();
            firstSelection = false;
        }

        // A check replaces the whole selection with one image, and an uncheck leaves it as it is.
        if (isChecked) {
            selectedImages.clear();
            selectedImages.add(allImages.get(position));
            chooseBt.setVisibility(Button.VISIBLE);
            if (lastButton != null) {
                lastButton.setVisibility(Button.GONE);
            }
            if (lastToggle != null) {
                lastToggle.setChecked(false);
            }

            lastButton = chooseBt;
            lastToggle = toggle;
        }

        // 更新OK按钮的文本
        if (selectedImages.size() > 0) {
            okButton.setPressed(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
        } else {
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    /**
     * 多选选择图片时
     *
     * @param toggle
     * @param position
     * @param isChecked
     * @param chooseBt
     */
    public void onMultiSelect(ToggleButton toggle, int position,
                              boolean isChecked, Button chooseBt) {
        // The limit counts selected plus earlier paths and is tested before isChecked. At the
        // limit, a selected image is removed instead, and a new pick is undone with a toast.
        if (selectedImages.size() + initialPaths.size() >= maxCount) {
            toggle.setChecked(false);
            chooseBt.setVisibility(Button.GONE);
            if (!removeSelectedImage(allImages.get(position))) {
                Toast.makeText(this, R.string.only_choose_num,
                        200).show();
            }
            return;
        }

        if (isChecked) {
            chooseBt.setVisibility(Button.VISIBLE);
            selectedImages.add(allImages.get(position));
            chooseBt.setVisibility(Button.VISIBLE);
            okButton.setText("(" + (selectedImages.size() + initialPaths.size()) + "/" + maxCount + ")");
        } else {
            selectedImages.remove(allImages.get(position));
            chooseBt.setVisibility(Button.GONE);
            okButton.setText("(" + (selectedImages.size() + initialPaths.size()) + "/" + maxCount + ")");
        }

        // 更新OK按钮的文本
        refreshOkButton();
    }

    /**
     * 更新ok按钮
     */
    public void refreshOkButton() {
        // Only this screen's selectedImages decides whether OK looks active.
        if (selectedImages.size() > 0) {
            okButton.setPressed(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
        } else {
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    /**
     * 取消某个图片的选择
     *
     * @param imageItem
     * @return
     */
    private boolean removeSelectedImage(ImageItem imageItem) {
        // Returns true only when the image was selected.
        if (selectedImages.contains(imageItem)) {
            selectedImages.remove(imageItem);
            okButton.setText("(" + (selectedImages.size() + initialPaths.size()) + "/" + maxCount + ")");
            return true;
        }
        return false;
    }

    /**
     * 点击返回图片文件夹
     */
    private class OpenImageFileClickListener implements View.OnClickListener {

        Intent intent;

        public OpenImageFileClickListener(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onClick(View v) {
            // The given intent is retargeted to ImageFile and started without asking for a result.
            intent.setClass(ShowAllPhoto.this, ImageFile.class);
            startActivity(intent);
        }
    }

    /**
     * 点击取消结束当前的Activity
     */
    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * 更新OK按钮的文本
     */
    @Override
    protected void onRestart() {
        refreshOkButton();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. Every key, Back included, is reported as unhandled by
        // returning false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }

        return false;

    }
}
