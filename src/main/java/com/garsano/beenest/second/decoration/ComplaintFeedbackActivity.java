/*
 * Shows the complaint feedback records for one project and lets the user submit a new complaint
 * with text and up to nine images. onCreate reads the project id, wires the image grid and
 * feedback list in initView, then loads the records through initData. On submit, btn_sure checks
 * the text and either saves at once or uploads the images one at a time through uploadPicture.
 * Each uploaded image's local path is swapped for a server URL, and its upload result is stored
 * under that URL. upLoadSavePicture then sends the text plus the JSON that conversionUrl builds
 * from those results, and on success clears the form and reloads the list.
 */
package com.garsano.beenest.second.decoration;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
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
import com.garsano.beenest.second.decoration.adapter.ComplainFeedbackAdapter;
import com.garsano.beenest.second.decoration.api.DecorationApi;
import com.garsano.beenest.second.decoration.model.EntityComplainFeedback;
import com.garsano.beenest.second.decoration.model.EntityListComplainFeedback;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.EntityUrl;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投诉反馈
 */
public class ComplaintFeedbackActivity extends BaseActivity {
	public static final String KEY_PROJECT_ID = "key_project_id";
	private long mProjectId;

	public static final int REQUEST_IMAGE = 1;
	/**
	 * Request codes for the image selector and the image viewer; onActivityResult acts on the
	 * selector code and the permission code only.
	 */
	public static final int REQUEST_IMAGE_LOOKUP = 1001;// 图片浏览

	/**
	 * Holds local paths until upload, then server URLs; the grid adapter, the selector's
	 * preselection and the upload chain all read this same list.
	 */
	private ArrayList<String> mList_imgUrl = new ArrayList<String>();// 用于存放图片路径
	/**
	 * Keyed by the server URL written into mList_imgUrl, so conversionUrl can find each image's
	 * upload result by walking the list.
	 */
	private HashMap<String, EntityUploadFile> mMap_uploadFile = new HashMap<String, EntityUploadFile>();// 已上传的图片信息

	private ArrayList<EntityUrl> mDatas = new ArrayList<EntityUrl>();

	/**
	 * 上传图片权限请求码
	 */
	public static final int REQUEST_UPLOADIMAGE_PERMISSIONS_CODE = 0;
	/**
	 * 上传图片权限检查
	 */
	private PermissionsChecker mPermissionsChecker;
	/**
	 * Assigned a new array on each tap of the add position before the permission check.
	 */
	static String[] PERMISSIONS = null;

	private GridView mMyGridView;
	private MyGridAdapter mAdapter;
	private EditText mEt_content;// 投诉内容输入框
	private ListView mNoScrollListView;// 投诉反馈列表
	private View mTv_complainFeedbackTip;// 投诉反馈提示语
	private ComplainFeedbackAdapter mAdapter_feedback;

	private List<EntityComplainFeedback> mList_complainFeedback = new ArrayList<EntityComplainFeedback>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint_feedback);

		// Falls back to -1 when the caller put no project id in the intent.
		mProjectId = getIntent().getLongExtra(KEY_PROJECT_ID, -1);

		initView();
		initData();
	}

	private void initData() {
		DecorationApi.getInstance().postListComplainFeedback(mActivity, new RequestCallBack() {
			@Override
			public void onSuccess(int method, Object data) {
				EntityListComplainFeedback entity = (EntityListComplainFeedback) data;
				// The list and the empty-tip views change only when the response carries page
				// data; otherwise they keep their previous state.
				if (entity.getContent() != null && entity.getContent().getPageData() != null) {
					mList_complainFeedback.clear();
					List<EntityComplainFeedback> list = entity.getContent().getPageData();

					if (list != null && list.size() > 0) {
						mList_complainFeedback.addAll(list);
					}

					// An empty result hides the list and shows the tip text instead.
					if (mList_complainFeedback.size() > 0) {
						mNoScrollListView.setVisibility(View.VISIBLE);
						mTv_complainFeedbackTip.setVisibility(View.GONE);
					}else{
						mNoScrollListView.setVisibility(View.GONE);
						mTv_complainFeedbackTip.setVisibility(View.VISIBLE);
					}
					mAdapter_feedback.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int method, Object data) {
			}

			@Override
			public void onNetworkError() {
			}
		});
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("投诉反馈");
		mMyGridView = (GridView) findViewById(R.id.myGridView);
		mAdapter = new MyGridAdapter(this, mList_imgUrl);
		mMyGridView.setAdapter(mAdapter);
		mMyGridView.setOnItemClickListener(new NoDoubleItemClickListener() {

			@Override
			public void onDoubleItemClick(AdapterView<?> parent, View v, int position, long id) {

				// With nine images, a tap at position 9 (just past the last image) only shows the
				// limit toast; nine also matches max_select_count below.
				if (mList_imgUrl.size() == 9 && position == mList_imgUrl.size()) {
					BdToastUtil.show(getResources().getString(R.string.msg_amount_limit));
				} else {
					// An empty list sends any tap to the picker; otherwise only the position equal
					// to the list size does, and lower positions open the viewer.
					if (mList_imgUrl.size() == 0 || (mList_imgUrl.size() > 0 && position == mList_imgUrl.size())) {
						// 拍照

						mPermissionsChecker = new PermissionsChecker(mActivity);
						PERMISSIONS = new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, };
						// Missing camera or storage permission routes through PermissionsActivity;
						// its result comes back in onActivityResult, which opens the same picker.
						if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
							PermissionsActivity.startActivityForResult(mActivity, REQUEST_UPLOADIMAGE_PERMISSIONS_CODE, PERMISSIONS);
						} else {
							Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
							// whether show camera
							intent.putExtra("show_camera", true);
							// max select image amount
							intent.putExtra("max_select_count", 9);
							// select mode
							intent.putExtra("select_count_mode", 1);

							// default select images (support array list)
							if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
								// Passes the current selection so the picker starts with those
								// images already chosen.
								intent.putExtra("default_list", mList_imgUrl);
							}

							startActivityForResult(intent, ComplaintFeedbackActivity.REQUEST_IMAGE);
						}

					} else {
						// 图片浏览
						mDatas.clear();
						// Records each image's URL together with the screen position and size of
						// its grid cell, so the viewer receives where every image sits on screen.
						for (int i = 0; i < mList_imgUrl.size(); i++) {
							EntityUrl info = new EntityUrl();
							View view = mMyGridView.getChildAt(i);
							String url = mList_imgUrl.get(i);
							info.setFileId(url);
							int[] locations = new int[2];
							view.getLocationOnScreen(locations);
							info.setX(locations[0]);
							info.setY(locations[1]);
							info.setHeight(view.getHeight());
							info.setWidth(view.getWidth());
							mDatas.add(info);
						}
						Intent intent = new Intent(mActivity, ReviewImagesActivity.class);
						intent.putExtra("images", mDatas);
						intent.putExtra("position", position);
						startActivityForResult(intent, REQUEST_IMAGE_LOOKUP);
						// Turns off the default window transition when the viewer opens.
						overridePendingTransition(0, 0);
					}
				}

			}
		});

		mEt_content = (EditText) findViewById(R.id.et_content);
		mNoScrollListView = (ListView) findViewById(R.id.noScrollListView);
		mTv_complainFeedbackTip = findViewById(R.id.tv_complainFeedbackTip);// 投诉反馈提示语
		mAdapter_feedback = new ComplainFeedbackAdapter(mActivity, mList_complainFeedback);
		mNoScrollListView.setAdapter(mAdapter_feedback);
		
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.btn_sure).setOnClickListener(mNoDoubleClickListener);
	}

	private void btn_sure() {
		String content = mEt_content.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			BdToastUtil.show("请填写投诉内容");
			return;
		}

		// Images must be uploaded before saving, so a progress dialog opens and the upload chain
		// starts at index 0; without images the save request goes out directly.
		if (mList_imgUrl.size() > 0) {
			// 弹出提示框
			BdDialogUtil.showUploadDialog(mList_imgUrl.size(), mActivity, new NoDoubleClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog's cancel button cancels the current request handler, if one
					// exists, then closes the dialog.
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

	/**
	 * 上传图片
	 */
	private void uploadPicture(String url, final int index) {
		try {
			// A path that already holds the server URL prefix was uploaded in an earlier attempt,
			// so it is skipped and the chain moves on.
			if (url.contains(ApiConfig.IMAGE_URL_LOOKUP)) {
				// 已上传的图片不需要二次上传
				if (index + 1 < mList_imgUrl.size()) {
					uploadPicture(mList_imgUrl.get(index + 1), index + 1);
				} else {
					upLoadSavePicture();
				}
			} else {
				// Uploads run one after another: each success callback starts the next index, and
				// the last one calls upLoadSavePicture. For three images the order is 0, 1, 2,
				// then save.
				CommonApi.getInstance().postFile(url, index, mActivity, new RequestCallBackFileUpload() {

					@Override
					public void onSuccess(int filePos, Object data) {
						EntityUploadFile entity = (EntityUploadFile) data;
						if (entity.isSuccess()) {
							BdDialogUtil.setUploadFileDialogArgs(filePos);
							// The server URL is the lookup prefix plus the first two "original"
							// entries joined by a slash.
							String url = ApiConfig.IMAGE_URL_LOOKUP + entity.getData().getOriginal().get(0) + "/"
									+ entity.getData().getOriginal().get(1);
							// Replacing the path at the same index lets a retry skip this image,
							// and makes the list entry equal to the map key used by conversionUrl.
							mList_imgUrl.set(filePos, url);

							mMap_uploadFile.put(url, entity);

							if (filePos + 1 < mList_imgUrl.size()) {
								uploadPicture(mList_imgUrl.get(filePos + 1), filePos + 1);
							} else {
								upLoadSavePicture();
							}

						} else {
							// A response without success stops the chain; later images are not
							// sent and nothing is saved.
							BdDialogUtil.dimissCommonDialog();
							BdToastUtil.show("图片上传失败，请重试");
						}
					}

					@Override
					public void onNetworkError(int method) {
						// On a network error or failure response the whole selection is cleared,
						// so the user must pick the images again.
						mList_imgUrl.clear();
						BdDialogUtil.dimissCommonDialog();
						BdToastUtil.show("服务器连接异常,请稍后在试！");
					}

					@Override
					public void onFailure(int method, Object data) {
						mList_imgUrl.clear();
						BdDialogUtil.dimissCommonDialog();
						EntityBase entity = (EntityBase) data;
						BdToastUtil.show(entity.getMsg());
					}
				});
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void upLoadSavePicture() {
		// Sends the project id, the trimmed complaint text and the image JSON, which is an empty
		// string when there are no images.
		DecorationApi.getInstance().postSaveComplainFeedback(mProjectId, mEt_content.getText().toString().trim(), conversionUrl(), mActivity,
				new RequestCallBack() {

					@Override
					public void onSuccess(int method, Object data) {
						BdDialogUtil.dimissCommonDialog();

						EntityString entity = (EntityString) data;
						if (entity != null) {
							BdToastUtil.show(entity.getMsg());
							// Only code 1 resets the form: it reloads the feedback list, clears
							// the text, empties both image collections and refreshes the grid. Any
							// other code just shows the server message.
							if (entity.getCode() == 1) {
								initData();
								mEt_content.setText("");

								mList_imgUrl.clear();
								mMap_uploadFile.clear();
								mAdapter.notifyDataSetChanged();
							}
						}

					}

					@Override
					public void onFailure(int method, Object data) {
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
	 * 
	 * fileId;---图片路径 width:---图片宽度 height:---图片高度 fileType:---图片类型(不带前面的.eg:jpg)
	 */
	private String conversionUrl() {
		try {
			if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
				String url = "";
				JSONArray jsonArray = new JSONArray();

				// Builds one JSON object per image, in grid order, from the stored upload results.
				for (int i = 0; i < mList_imgUrl.size(); i++) {
					url = mList_imgUrl.get(i);
					EntityUploadFile upload = mMap_uploadFile.get(url);
					JSONObject object = new JSONObject();
					// fileId uses the same two "original" entries that form the server URL's
					// suffix.
					object.put("fileId", upload.getData().getOriginal().get(0) + "/" + upload.getData().getOriginal().get(1));
					object.put("width", upload.getData().getMetaData().get(0));
					object.put("height", upload.getData().getMetaData().get(1));
					object.put("fileType", upload.getData().getMetaData().get(2));
					jsonArray.put(object);
				}
				return jsonArray.toString();
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}

	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			Intent intent = new Intent();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_UPLOADIMAGE_PERMISSIONS_CODE) {
			// Result code 1 from the permission screen means a permission is still missing, so the
			// picker is not opened.
			if (resultCode == 1) {
				BdToastUtil.show("缺少主要权限, 无法运行");
			} else {
				// 拍照
				Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
				// whether show camera
				intent.putExtra("show_camera", true);
				// max select image amount
				intent.putExtra("max_select_count", 9);
				// select mode
				intent.putExtra("select_count_mode", 1);

				// default select images (support array list)
				if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
					intent.putExtra("default_list", mList_imgUrl);
				}

				startActivityForResult(intent, REQUEST_IMAGE);
			}
		} else if (requestCode == REQUEST_IMAGE) {
			// The returned selection replaces the list as a whole; earlier paths stay only if the
			// selector returns them. A null intent leaves the selection unchanged.
			if (data != null) {
				// Get the result list of select image paths
				mList_imgUrl.clear();
				List<String> path = data.getStringArrayListExtra("select_result");
				mList_imgUrl.addAll(path);
				// show in gridview
				mAdapter.notifyDataSetChanged();
			}
		}
	}

}
