/*
 * Lets the user write a question with a title, content, up to three images and at most one label,
 * then send it. Picked images are held as local paths in mList_imgUrl. On send, uploadPicture
 * walks that list one index at a time. It skips entries already prefixed with
 * ApiConfig.IMAGE_URL_LOOKUP, replaces each uploaded path with its server URL, and calls
 * postQuestions after the last index. postQuestions checks the title and content, joins the image
 * paths with conversionUrl and sends them with tag, which is the checked label's index or -1. On
 * success it returns RESULT_OK and closes.
 */
package com.garsano.beenest.second.first.decoratequestion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.log.ApiConfig;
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
import com.garsano.beenest.second.first.api.FirstApi;
import com.garsano.beenest.second.first.model.EntityUrl;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 我要提问
 */
public class PostQuestionActivity extends BaseActivity {

    private MyGridAdapter mAdapter;
    private GridView mMyGridView;
    private EditText et_title;
    private EditText et_content;

    /**
     * One entry per labels item, in the same order, so a position in the label grid indexes both
     * this list and labels.
     */
    private ArrayList<CheckBoxInfo> mLabelsList = new ArrayList<>();
    private LabelAdapter labelAdapter;
    /**
     * The index of the chosen entry is what tag sends, so reordering this array changes what each
     * label posts as.
     */
    private String[] labels = {"水电工程","泥土工程","涂料工程","吐槽","求助","分享","讨论","其他"};
    /**
     * Holds local file paths after selection; the upload overwrites each slot in place with a
     * prefixed server URL.
     */
    private ArrayList<String> mList_imgUrl = new ArrayList<>(); // 图片地址列表

    public static final int REQUEST_IMAGE = 1;
    public static final int REQUEST_IMAGE_LOOKUP = 1001;

    /**
     * Index of the checked label, or -1 when none is checked; LabelAdapter's click handler keeps
     * it in step with the checkboxes.
     */
    private int tag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before init so that the label adapter created there already sees every entry, all
        // unchecked.
        for (int i = 0; i < labels.length; i++) {
            CheckBoxInfo info = new CheckBoxInfo();
            info.title = labels[i];
            info.isChecked = false;
            mLabelsList.add(info);
        }
        setContentView(R.layout.activity_post_question);
        init();
    }

    private void init() {
        View view = findViewById(R.id.title_layout);
        view.findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("发送");
        tv_right.setOnClickListener(mNoDoubleClickListener);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("我要提问");
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);

        mMyGridView = (GridView) findViewById(R.id.grid_imgs);
        mMyGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is taken as the cell after the last image.
                // With three images, tapping position 3 shows the limit message. With two images,
                // tapping position 2 opens the selector, and tapping 0 or 1 opens the viewer
                // below.
                if (mList_imgUrl.size()==3&&position==mList_imgUrl.size()) {
                    BdToastUtil.show(getResources().getString(R.string.msg_amount_limit3));
                }else if (mList_imgUrl.size()==0||(mList_imgUrl.size()>0&&position==mList_imgUrl.size())) {
                    //调用多相册模式进行拍照
                    Intent intent = new Intent(PostQuestionActivity.this, MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", 3);
                    // 设置模式: 多选
                    intent.putExtra("select_count_mode", 1);
                    // 默认选择
                    if(mList_imgUrl!=null&&mList_imgUrl.size()>0){
                        // Passing the current paths preselects them in the selector, whose result
                        // then replaces the whole list in onActivityResult.
                        intent.putExtra("default_list", mList_imgUrl);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                } else {
                    //结构化数据
                    mDatas.clear();
                    // getChildAt is matched by index to mList_imgUrl, so each thumbnail's
                    // on-screen position and size are recorded along with its path for the viewer.
                    for (int i = 0; i < mList_imgUrl.size(); i++) {
                        EntityUrl entity = new EntityUrl();
                        View child = mMyGridView.getChildAt(i);
                        entity.setFileId(mList_imgUrl.get(i));
                        int[] location = new int[2];
                        child.getLocationOnScreen(location);
                        entity.setX(location[0]);
                        entity.setY(location[1]);
                        entity.setHeight(child.getHeight());
                        entity.setWidth(child.getWidth());
                        mDatas.add(entity);
                    }
                    //查看大图页面
                    Intent intent = new Intent(PostQuestionActivity.this, ReviewImagesActivity.class);
                    intent.putExtra("images", mDatas);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_IMAGE_LOOKUP);
                    // Both animations are set to 0, so the switch to the viewer shows no default
                    // transition.
                    overridePendingTransition(0, 0);
                }
            }
        });

        GridView mMyGridView_label = (GridView) findViewById(R.id.grid_label);
        mAdapter = new MyGridAdapter(this, mList_imgUrl);
        mMyGridView.setAdapter(mAdapter);
        labelAdapter = new LabelAdapter(this);
        mMyGridView_label.setAdapter(labelAdapter);
    }

    /**
     * 上传文件,已上传的图片跳过,全部完成后发布问题
     *
     * @param url      图片路径
     * @param position 图片在列表中的下标
     */
    private void uploadPicture(final String url, int position) {
        try {
            // Entries already carrying the prefix were uploaded during an earlier send, so they
            // are skipped and the chain moves on or posts. Example with three images where only
            // index 0 is uploaded: index 0 is skipped, 1 and 2 are uploaded in turn, then
            // postQuestions runs.
            if (url.contains(ApiConfig.IMAGE_URL_LOOKUP)) {
                if (position + 1 < mList_imgUrl.size()) {
                    uploadPicture(mList_imgUrl.get(position + 1), position + 1);
                } else {
                    postQuestions();
                }
            } else {
                // The next upload starts only inside this callback, so files go up strictly one
                // after another.
                CommonApi.getInstance().postFile(url, position, this, new RequestCallBackFileUpload() {
                    @Override
                    public void onSuccess(final int i, Object o) {
                        final EntityUploadFile entityUploadFile = (EntityUploadFile) o;
                        // When isSuccess is false the chain stops, the dialog is dismissed with a
                        // message and the question is not posted.
                        if (entityUploadFile.isSuccess()) {
                            // The index of the finished file is passed on to the upload dialog.
                            BdDialogUtil.setUploadFileDialogArgs(i);
                            // The server URL is the prefix followed by the first and second
                            // entries of getOriginal, joined by a slash.
                            String itemUrl = ApiConfig.IMAGE_URL_LOOKUP + entityUploadFile.getData().getOriginal().get(0) + "/" + entityUploadFile.getData().getOriginal().get(1);
                            // The index i reported by the callback is the slot overwritten here
                            // and the base for the next index.
                            mList_imgUrl.set(i, itemUrl);
                            if (i + 1 < mList_imgUrl.size()) {
                                uploadPicture(mList_imgUrl.get(i + 1), i + 1);
                            } else {
                                postQuestions();
                            }
                        } else {
                            BdDialogUtil.dimissCommonDialog();
                            BdToastUtil.show("图片上传失败，请重试");
                        }
                    }

                    @Override
                    public void onNetworkError(int i) {
                        // The picked images are dropped and the grid is refreshed, so they must be
                        // chosen again before another send.
                        mList_imgUrl.clear();
                        mAdapter.notifyDataSetChanged();
                        BdDialogUtil.dimissCommonDialog();
                        BdToastUtil.show("服务器连接异常,请稍后在试！");
                    }

                    @Override
                    public void onFailure(int i, Object o) {
                        mList_imgUrl.clear();
                        mAdapter.notifyDataSetChanged();
                        BdDialogUtil.dimissCommonDialog();
                        EntityBase entityBase = (EntityBase) o;
                        BdToastUtil.show(entityBase.getMsg());
                    }
                });
            }

        } catch (FileNotFoundException e) {
            // A FileNotFoundException from postFile is only printed; no further upload or post
            // follows from this call.
            e.printStackTrace();
        }
    }

    /**
     * 处理图片url:去除其中的地址前缀,以逗号拼接
     */
    private String conversionUrl() {
        // Example: entries made of the prefix plus "a/b" and the prefix plus "c/d" give
        // "a/b,c/d,", with a trailing comma; an empty list gives "".
        String imgUrl = "";
        if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
            for (int i = 0; i < mList_imgUrl.size(); i++) {
                String item_url = mList_imgUrl.get(i).replace(ApiConfig.IMAGE_URL_LOOKUP, "");
                imgUrl = imgUrl + (item_url) + ",";
            }
        }
        return imgUrl;
    }

    /**
     * Rebuilt from scratch each time the viewer opens and passed as its images extra.
     */
    private ArrayList<EntityUrl> mDatas = new ArrayList<>();
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_right:
                    // With images, the upload dialog is shown and the chain starts at index 0,
                    // posting at its end; with none, the question is posted at once.
                    if (mList_imgUrl.size() > 0) {
                        BdDialogUtil.showUploadDialog(mList_imgUrl.size(), PostQuestionActivity.this, new NoDoubleClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog's cancel action stops the current request through
                                // BaseApi's handler when one exists, then closes the dialog.
                                if (BaseApi.getInstance().getHandler() != null) {
                                    BaseApi.getInstance().getHandler().cancel();
                                }
                                BdDialogUtil.dimissCommonDialog();
                            }
                        });
                        uploadPicture(mList_imgUrl.get(0), 0);
                    } else {
                        postQuestions();
                    }

                    break;
            }

        }
    };

    private void postQuestions() {
        // Trimmed fields are checked in order, so only the first empty one is reported and nothing
        // is sent; the trimmed values are also what gets posted.
        if (StringUtils.isEmpty(et_title.getText().toString().trim())) {
            BdToastUtil.show("标题不能为空！");
        } else if (StringUtils.isEmpty(et_content.getText().toString().trim())) {
            BdToastUtil.show("内容不能为空！");
        } else {
            FirstApi.getInstance().postQuestions(this, et_title.getText().toString().trim(), et_content.getText().toString().trim(), conversionUrl(), tag, new RequestCallBack() {
                @Override
                public void onSuccess(int i, Object o) {
                    BdToastUtil.show("发布成功！");
                    // DecorateQuestionActivity waits for this result to reload its list.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int i, Object o) {
                    EntityBase entity = (EntityBase)o;
                    if(entity!=null) {
                        BdToastUtil.show(entity.getMsg());
                    }else {
                        BdToastUtil.show("网络异常");
                    }
                }

                @Override
                public void onNetworkError() {
                    BdToastUtil.show("网络异常");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only image selector results are handled; when data is null the current list is kept.
        if (requestCode == REQUEST_IMAGE && data != null) {
            mList_imgUrl.clear();
            mList_imgUrl.addAll(data.getStringArrayListExtra("select_result"));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders the labels as checkboxes that behave as a single choice, reading and writing the
     * enclosing activity's mLabelsList and tag.
     */
    public class LabelAdapter extends ABaseAdapter {

        public LabelAdapter(Activity con) {
            super(con);
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.item_label;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
            CheckBox title = (CheckBox) holder.obtainView(convertView, R.id.title);
            CheckBoxInfo model = mLabelsList.get(position);
            title.setEnabled(true);
            title.setText(model.title);
            // The checked state comes from mLabelsList rather than the view, so a reused
            // convertView shows the right state.
            title.setChecked(model.getChecked());
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the checked label unchecks it and sets tag to -1. Clicking another
                    // label checks it, unchecks all others and sets tag to its position. Example:
                    // with label 2 checked, tapping 4 gives tag 4, and tapping 4 again gives tag
                    // -1.
                    for (int i = 0; i < mLabelsList.size(); i++) {
                        if (i == position) {
                            if (mLabelsList.get(i).isChecked) {
                                mLabelsList.get(i).setIsChecked(false);
                                tag = -1;
                            } else {
                                mLabelsList.get(i).setIsChecked(true);
                                tag = position;
                            }
                        } else {
                            mLabelsList.get(i).setIsChecked(false);
                        }
                    }
                    // Rebinding every row makes all checkboxes reflect the new states.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public int getCount() {
            // Same length as mLabelsList, since that list is built from labels.
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * State for one label: its text and whether it is checked. The adapter reads the fields both
     * directly and through the getters.
     */
    public class CheckBoxInfo {
        private String title;
        private boolean isChecked;

        public CheckBoxInfo() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @Override
        public String toString() {
            return "CheckBoxInfo{" +
                    "title='" + title + '\'' +
                    ", isChecked=" + isChecked +
                    '}';
        }
    }

}
