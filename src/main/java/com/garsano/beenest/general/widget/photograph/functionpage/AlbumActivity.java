/*
 * Picker over every image on the device, gathered from all album buckets. It is used either to
 * pick one picture that replaces an entry in an earlier list (isReplace) or to add several
 * pictures up to maxCount. onCreate registers a receiver, reads the extras, then runs
 * loadIntentData, initViews, bindListeners and refreshOkButton in that order, because each one
 * uses fields the previous one set. Earlier paths come in under "bitmap". Those that match a
 * device image move into selectedImages; the rest stay in initialPaths and still count toward the
 * limit. OK returns the merged list under "bitmap" with result code 2, and results from the folder
 * screen are passed back the same way.
 */
package com.garsano.beenest.general.widget.photograph.functionpage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garsano.beenest.R;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.widget.photograph.adapter.ImageGridAdapter;
import com.garsano.beenest.general.widget.photograph.entity.ImageItem;
import com.garsano.beenest.general.widget.photograph.util.AlbumHelper;
import com.garsano.beenest.general.widget.photograph.util.ImageBucket;
import com.garsano.beenest.general.widget.photograph.util.PhotoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个页面也用作更换头像用
 */
public class AlbumActivity extends Activity {
    // 显示手机里的所有图片的列表控件
    private GridView gridView;
    // 当手机里没有图片时，提示用户没有图片的控件
    private TextView emptyView;
    // gridView的adapter
    ImageGridAdapter adapter;
    // 完成按钮
    private Button okButton;
    // 从文件夹选取按钮
    private Button backButton;
    // 取消按钮
    private Button cancelButton;
    // Intent
    private Intent intent;
    // 上下文对象
    Context context;
    // 标签
    public static final String TAG = "AlbumActivity";
    // 是否更换头像
    public boolean isReplace = false;
    // 选择要更换的那个图片
    public int selectPosition;
    // 最多选择图片的个数
    public int maxCount = 9;
    // 获取图片
    private AlbumHelper albumHelper;
    // 多选时以前选择图片的路径
    public List<String> initialPaths;
    // 多选时以前选择的所有图片的路径
    public List<String> sourcePaths;
    // 换头像时,以前所有的图片
    public List<String> replacePaths;
    // 多选所有图片
    private ArrayList<ImageItem> allImages;
    // 以前选择过图片
    public List<ImageItem> selectedImages;
    // 所有图片的buckets
    public static List<ImageBucket> imageBuckets;
    // 默认的图片
    public static Bitmap defaultBitmap;
    /**
     * This is a copy of the earlier paths for the matching loop to walk while initialPaths itself
     * is shrunk.
     */
    public List<String> pendingPaths = new ArrayList<String>();
    // 显示文件夹返回的requestCode
    private static final int REQUEST_CODE = 2;
    /**
     * The receiver is registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new AlbumReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        context = this;
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        registerReceiver(receiver, filter);// 注册监听函数

        // The static default bitmap is decoded again on every onCreate.
        defaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.plugin_camera_no_pictures);
        selectedImages = new ArrayList<ImageItem>();
        initialPaths = new ArrayList<String>();
        sourcePaths = new ArrayList<String>();
        // 获取Intent
        intent = getIntent();
        // 是否更换头像
        isReplace = intent.getBooleanExtra("isReplace", false);
        // 所要替换的哪张图片的position
        selectPosition = intent.getIntExtra("selectPosition", 0);
        //是否来自与聊天界面
        isComeChat = intent.getBooleanExtra("isComeChat", false);
        loadIntentData();
        initViews();
        bindListeners();
        refreshOkButton();
    }

    /**
     * 加载Intent中的数据
     */
    public void loadIntentData() {
        // 更换头像
        if (isReplace) {
            // In replace mode, only the entry at selectPosition counts as already chosen. An empty
            // list leaves initialPaths empty.
            replacePaths = intent.getStringArrayListExtra("bitmap");
            if (replacePaths.size() != 0)
                initialPaths.add(replacePaths.get(selectPosition));
        } else { // 否则为多选，
            // 获取以前选中的图片
            initialPaths = intent.getStringArrayListExtra("bitmap");
            // sourcePaths keeps the full earlier list for the folder screen, because initViews
            // later removes matched entries from initialPaths.
            sourcePaths.addAll(initialPaths);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // 初始化所有的图片
        albumHelper = AlbumHelper.getInstance();
        albumHelper.init(getApplicationContext());

        imageBuckets = albumHelper.getBuckets(false);
        // Every bucket's imageList is flattened into one list, so grid positions and the position
        // argument of the selection methods index allImages.
        allImages = new ArrayList<ImageItem>();
        for (int i = 0; i < imageBuckets.size(); i++) {
            allImages.addAll(imageBuckets.get(i).imageList);

        }

        // 比较当前选择的图片和以前选择的图片,去重
        pendingPaths.addAll(initialPaths);
        // offset keeps removal indices aligned with the shrinking initialPaths. For example, with
        // [a, b, c] where b and c match: at i=1, index 1 (b) is removed and offset becomes 1; at
        // i=2, index 2-1=1 (c) is removed, leaving [a].
        int offset = 0;

        for (int i = 0; i < pendingPaths.size(); i++) {
            String path = pendingPaths.get(i);
            for (int j = 0; j < allImages.size(); j++) {
                AppLog.redLog("ImagePath2", path.substring(path.lastIndexOf("/")));
                if (allImages.get(j).getImagePath()
                        .endsWith(path.substring(path.lastIndexOf("/")))) {
                    initialPaths.remove(i - offset);
                    offset++;
                    selectedImages.add(allImages.get(j));
                    break;
                }
            }
        }

        backButton = (Button) findViewById(R.id.back);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener());
        backButton.setOnClickListener(new OpenFolderClickListener());

        intent = getIntent();
        intent.getExtras();

        gridView = (GridView) findViewById(R.id.myGrid);
        // The adapter gets the same allImages and selectedImages objects that the selection
        // methods change.
        adapter = new ImageGridAdapter(this, allImages,
                (ArrayList<ImageItem>) selectedImages);
        gridView.setAdapter(adapter);
        okButton = (Button) findViewById(R.id.ok_button);
        // In multi mode the label counts matched plus unmatched earlier pictures. For example, 2
        // matched and 1 unmatched with a maximum of 9 shows "(3/9)". The default of 9 is replaced
        // by PhotoHelper.maxSelectCount.
        if (isReplace) {
            okButton.setText("完成");
        } else {
            maxCount = PhotoHelper.maxSelectCount;
            okButton.setText("(" + (selectedImages.size() + initialPaths.size()) + "/" + maxCount + ")");
        }
        emptyView = (TextView) findViewById(R.id.myText);
        gridView.setEmptyView(emptyView);
    }

    // 是否来自于聊天界面
    private boolean isComeChat;

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        adapter.setOnToggleListener(new AlbumToggleListener(this));

        okButton.setOnClickListener(new OkClickListener());
    }

    /**
     * These remember the views of the current single pick, so the next pick can hide and uncheck
     * them. firstSelection seeds them once from the adapter's selected views.
     */
    Button lastButton;
    ToggleButton lastToggle;
    boolean firstSelection = true;

    /**
     * 如果是单选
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

        // A check replaces the whole selection with one image. An uncheck changes nothing, so the
        // previous pick stays selected.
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
     * 多选选择时
     *
     * @param toggle
     * @param position
     * @param isChecked
     * @param chooseBt
     */
    public void onMultiSelect(ToggleButton toggle, int position,
                              boolean isChecked, Button chooseBt) {
        // The limit is tested before isChecked. At the limit, the toggle is reset and the image is
        // removed if it was selected, which lowers the count. Otherwise a toast is shown. For
        // example, with 9 of 9 counted, unchecking a chosen picture removes it, while checking a
        // new one is undone.
        if (selectedImages.size() + initialPaths.size() >= maxCount) {
            toggle.setChecked(false);
            chooseBt.setVisibility(Button.GONE);

            if (!removeSelectedImage(allImages.get(position))) {
                Toast.makeText(this, R.string.only_choose_num, 200).show();
            }
            return;
        }

        if (isChecked) {
            chooseBt.setVisibility(Button.VISIBLE);
            selectedImages.add(allImages.get(position));

            chooseBt.setVisibility(Button.VISIBLE);
            okButton.setText("(" + (selectedImages.size() + initialPaths.size()) + "/" + maxCount + ")");
        } else {
            // Removal goes by object equality against the entry at the same grid position.
            selectedImages.remove(allImages.get(position));
            chooseBt.setVisibility(Button.GONE);
            okButton.setText("(" + (selectedImages.size() + initialPaths.size()) + "/" + maxCount + ")");
        }

        // 更新OK按钮的文本
        refreshOkButton();
    }

    /**
     * 取消某个图片的选择
     *
     * @param imageItem
     * @return
     */
    private boolean removeSelectedImage(ImageItem imageItem) {
        // Returns true only when the image was selected, and the label is updated only in that
        // case.
        if (selectedImages.contains(imageItem)) {
            selectedImages.remove(imageItem);
            okButton.setText("(" + (selectedImages.size() + initialPaths.size()) + "/" + maxCount + ")");
            return true;
        }
        return false;
    }


    /**
     * 监听返回按钮，跳转选择文件夹界面
     *
     */
    private class OpenFolderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The folder screen gets the full earlier list: replacePaths in replace mode,
            // sourcePaths otherwise. It never gets the trimmed initialPaths.
            List<String> list = new ArrayList<String>();
            // 更换头像时之选择过的图片，如果需要回填，则需要传递过去
            if (isReplace) {
                list.addAll(replacePaths);
            } else {
                for (int i = 0; i < sourcePaths.size(); i++) {
                    list.add(sourcePaths.get(i));
                }
            }

            // The launching intent is reused, so its other extras carry over. The bundle overrides
            // the three keys.
            intent.setClass(AlbumActivity.this, ImageFile.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReplace", isReplace);
            bundle.putInt("selectPosition", selectPosition);
            bundle.putStringArrayList("bitmap", (ArrayList<String>) list);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE);

        }

    }

    /**
     * 监听OK 按键
     */
    private class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            List<String> bitMap = new ArrayList<String>();
            if (isReplace) {
                if (!selectedImages.get(0).getImagePath().startsWith("sdcard")) {
                    if (replacePaths.size() == 0) {
                        replacePaths.add("sdcard://" + selectedImages.get(0).getImagePath());
                    } else {
                        replacePaths.set(selectPosition, "sdcard://" + selectedImages.get(0).getImagePath());
                    }

                } else {
                    if (replacePaths.size() == 0) {
                        replacePaths.add(selectedImages.get(0).getImagePath());
                    } else {
                        replacePaths.set(selectPosition, selectedImages.get(0).getImagePath());
                    }
                }
                bitMap.addAll(replacePaths);
            } else {
                // Unmatched earlier paths come first, followed by every selected image with the
                // same prefix rule. Earlier paths that matched are now part of selectedImages.
                bitMap.addAll(initialPaths);
                for (int i = 0; i < selectedImages.size(); i++) {
                    if (!selectedImages.get(i).getImagePath().startsWith("sdcard")) {
                        bitMap.add("sdcard://" + selectedImages.get(i).getImagePath());
                    } else {
                        bitMap.add(selectedImages.get(i).getImagePath());
                    }
                }
            }
            intent.putStringArrayListExtra("bitmap", (ArrayList<String>) bitMap);
            // The result code is 2 rather than RESULT_OK, so the caller must test for 2.
            setResult(REQUEST_CODE, intent);
            finish();
        }
    }

    /**
     * 监听取消按钮
     */
    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * 更新OKButton
     */
    public void refreshOkButton() {
        // Only selectedImages decides the state. Unmatched earlier paths in initialPaths do not
        // make OK look active.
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
     * 监听从文件列表返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The folder screen's "bitmap" extra is returned as this screen's result and this screen
        // finishes, so the whole chain closes. A result for request code 5 is passed through
        // unchanged.
        if (resultCode == REQUEST_CODE && requestCode == REQUEST_CODE) {
            Intent intent = new Intent();
            intent.putExtra("bitmap", data.getSerializableExtra("bitmap"));
            setResult(REQUEST_CODE, intent);
            finish();

        } else if (requestCode == 5) {
            setResult(REQUEST_CODE, data);
            finish();
        }
    }

    /**
     * 界面重新运行时更新OK按钮
     */
    @Override
    protected void onRestart() {
        // The OK button's look is restored when the screen comes back to the front.
        refreshOkButton();
        super.onRestart();
    }
}
