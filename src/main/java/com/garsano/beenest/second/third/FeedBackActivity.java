/*
 * Runs a consultation conversation. It loads past messages, sends typed text, offers preset
 * questions in a dialog, and uploads chosen photos one index at a time. loadFeedBacks requests the
 * messages for pageIndex and fetches the question list only while it is empty. Photos from the
 * image selector replace selectedPhotos and uploadPhoto(0) starts the uploads; accessUploadPhoto
 * and accessSendFeedBackData let the separate callback classes continue with another index or send
 * an entry. Typed text and entries from those classes both go through sendFeedBackData.
 */
package com.garsano.beenest.second.third;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.permission.PermissionHelper;
import com.garsano.beenest.general.util.ClickListener;
import com.garsano.beenest.general.util.ToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.DialogUtil;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.general.view.sortList.LoadingDialog;
import com.garsano.beenest.second.a_util.api.UploadApi;
import com.garsano.beenest.second.third.adapter.AskItemAdapter;
import com.garsano.beenest.second.third.adapter.FeedBackAdapter;
import com.garsano.beenest.second.third.api.CaseApi;
import com.garsano.beenest.second.third.model.EntityFeedBackAsk;
import com.garsano.beenest.second.third.model.EntityFeedBackData;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.LoadStateListener {
    PullToRefreshListView refreshListView;
    ListView listView;
    CustomView loadStateView;

    FeedBackAdapter feedBackAdapter;

    private EditText inputEdit;
    TextView sendText;
    private ImageView addPhotoIcon;

    /**
     * Page index sent when loading messages; it starts at 0 and onRetry resets it to 0.
     */
    int pageIndex;
    /**
     * Together with pageIndex it decides whether pulling down may load more.
     */
    int totalPages;

    List<EntityFeedBackData> feedBacks = new ArrayList<>();
    List<EntityFeedBackAsk.Data> askItems = new ArrayList<>();
    private ClickListener clickListener = new FeedBackClickListener(this);

    Dialog askDialog;
    AskItemAdapter askAdapter;

    PermissionHelper permissionChecker;
    /**
     * Paths returned by the selector; a non-empty list is passed back as default_list so the
     * earlier choice is preselected.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    LoadingDialog loadingDialog;

    static String[] requiredPermissions;

    /**
     * Screen height taken at creation, used to make the question list half the screen tall.
     */
    private int screenHeight;

    // Lets the question list and upload callbacks send an entry.
    static void accessSendFeedBackData(FeedBackActivity activity, EntityFeedBackData data) {
        activity.sendFeedBackData(data);
    }

    // Lets the upload callback continue with the photo at the given index.
    static void accessUploadPhoto(FeedBackActivity activity, int index) {
        activity.uploadPhoto(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom_feedback);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        initViews();
        loadFeedBacks();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(context);
        ((TextView) findViewById(R.id.tv_title)).setText("装修咨询");

        inputEdit = (EditText) findViewById(R.id.et_content);
        sendText = (TextView) findViewById(R.id.view_send);
        sendText.setEnabled(false);
        addPhotoIcon = (ImageView) findViewById(R.id.iv_addphoto);

        inputEdit.addTextChangedListener(new FeedBackTextWatcher(this));


        loadStateView = (CustomView) findViewById(R.id.customView);
        loadStateView.setState(1);
        loadStateView.setLoadStateLinstener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Only a pull from the top reaches onPullDownToRefresh; the pull-up handler has an empty
        // body.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);

        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        feedBackAdapter = new FeedBackAdapter(this, feedBacks);
        listView.setAdapter(feedBackAdapter);

        findViewById(R.id.img_back).setOnClickListener(clickListener);
        findViewById(R.id.view_send).setOnClickListener(clickListener);
        addPhotoIcon.setOnClickListener(clickListener);
        findViewById(R.id.iv_ask).setOnClickListener(clickListener);
    }

    private void loadFeedBacks() {
        CaseApi.getInstance().getFeedBacks(this, pageIndex, new FeedBacksCallback(this));

        // The question list is fetched only while it is empty, so later loads reuse it.
        if (askItems.size() == 0) {
            loadAskList();
        }
    }

    private void loadAskList() {
        CaseApi.getInstance().getAskList(this, new AskListCallback(this));
    }

    final void sendFeedBack() {
        // The text is trimmed and the input cleared before sending. The entry is stamped with the
        // local time, typed "send" and marked as not a picture; empty text is not checked here.
        String content = inputEdit.getText().toString().trim();
        inputEdit.setText("");

        EntityFeedBackData feedBack = new EntityFeedBackData();
        feedBack.setCreatedTime(System.currentTimeMillis());
        feedBack.setContent(content);
        feedBack.setType("send");
        feedBack.setIsPic(false);

        sendFeedBackData(feedBack);
    }

    final void showAskDialog() {
        AskDialogClickListener clickListener = new AskDialogClickListener(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_feedback_ask_list, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // The list height becomes half the screen; for example, a 1920 px screen gives 960 px. The
        // cast assumes the list sits inside a LinearLayout.
        params.height = screenHeight / 2;
        listView.setLayoutParams(params);

        askAdapter = new AskItemAdapter(this, askItems);
        listView.setAdapter(askAdapter);
        listView.setOnItemClickListener(new AskItemClickListener(this));
        view.setOnClickListener(clickListener);
        view.findViewById(R.id.iv_close).setOnClickListener(clickListener);

        askDialog = DialogUtil.createDialog(context, view, null, 1.0f);
        askDialog.show();
    }

    final void openImageSelector() {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // The selector allows up to 9 images, shows a camera entry and runs in mode 1.
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        if (null != selectedPhotos && selectedPhotos.size() > 0) {
            intent.putExtra("default_list", selectedPhotos);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the permission round-trip: result code 1 shows the missing-permission
        // toast, and any other result opens the selector. Request 1 is the selector itself.
        if (requestCode == 0) {
            if (resultCode == 1) {
                ToastUtil.show("缺少主要权限, 无法运行");
            } else {
                openImageSelector();
            }
        } else if (requestCode == 1) { //image
            // A null result, such as backing out of the selector, keeps the previous selection and
            // starts no upload.
            if (data == null) {
                return;
            }
            // The new selection replaces the old one instead of adding to it, and uploads start at
            // index 0.
            selectedPhotos.clear();
            selectedPhotos.addAll(data.getStringArrayListExtra("select_result"));
            if (selectedPhotos.size() > 0) {
                uploadPhoto(0);
            }
        }
    }

    private void uploadPhoto(int index) {
        try {
            // The dialog is shown only if it is not already showing, so later indexes reuse the
            // same dialog.
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // The index travels with the upload request. A FileNotFoundException is only printed,
            // and no further step runs from this call.
            UploadApi.getInstance().upload(selectedPhotos.get(index), index, context, new FeedBackUploadCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void sendFeedBackData(EntityFeedBackData data) {
        // Only the content, question id and picture flag are sent; the created time and type set
        // in sendFeedBack stay local.
        CaseApi.getInstance().sendFeedBack(data.getContent(), data.getQuestionId(), data.isPic(), context, new SendFeedBackCallback(this));
    }

    @Override
    public void onRetry() {
        pageIndex = 0;
        loadFeedBacks();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down loads only while pageIndex is at most totalPages - 1. For example, with
        // totalPages 3, indexes 0 to 2 load and index 3 posts the no-more runnable after 300 ms.
        // With the default totalPages of 0, index 0 already counts as past the end.
        if (pageIndex > (totalPages - 1)) {
            refreshListView.postDelayed(new FeedBackNoMoreRunnable(this), 300);
        } else {
            loadFeedBacks();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
