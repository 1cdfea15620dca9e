/*
 * Shows a chat-style feedback conversation. Pages of earlier messages come from SecondApi into a
 * pull-to-refresh list. Typed text, a chosen preset question or picked images are posted back as
 * new messages. Every send goes through postFeedBackMsg, which appends whatever the server returns
 * to mFeedBackMessages, the list that FeedBackAdapter reads. Sending, adding photos and asking all
 * need a user id from UserConfig, and LoginActivity opens instead when it is empty. Photos pass
 * through a permission check, then the image picker, then an upload chain that takes one file at a
 * time.
 */
package com.garsano.beenest.second.second;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.permission.PermissionsActivity;
import com.garsano.beenest.general.permission.PermissionsChecker;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.account.model.EntityUploadFile;
import com.garsano.beenest.second.second.adapter.FeedBackAdapter;
import com.garsano.beenest.second.second.adapter.FeedBackAskAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityFeedBack;
import com.garsano.beenest.second.second.model.EntityFeedBackAsk;
import com.garsano.beenest.second.second.model.EntityFeedBackData;
import com.garsano.beenest.second.second.model.EntityFeedBackQuestion;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class FeedBackActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,CustomView.OnLoadStateLinstener {
	/**
	 * Counts the pages loaded so far and is also the page index sent with the next request. It
	 * rises only on a success with non-null content, and onLoadData resets it to 0 so that the
	 * next success clears the list.
	 */
	private int page;
	/**
	 * Taken from the last response and compared against page in onPullDownToRefresh to stop asking
	 * for more history.
	 */
	private int pageCount;

	private TextView mTv_send;
	private ImageView mIv_addphoto;
	private ListView mListView;
	private PullToRefreshListView mPullToRefresh;
	/**
	 * Local paths from the image picker. They are passed back as default_list on the next pick,
	 * read by index in uploadFile, and cleared once the last upload finishes.
	 */
	private ArrayList<String> mList_imgUrl = new ArrayList<String>();

	private FeedBackAdapter mAdapter;
	private EditText mEditText;
	private CustomView mCustomView;

	/**
	 * Request codes that let onActivityResult tell a picker result from a permission-screen
	 * result.
	 */
	public static final int REQUEST_IMAGE = 1;
	public static final int REQUEST_UPLOADIMAGE_PERMISSIONS_CODE = 0;
	private PermissionsChecker mPermissionsChecker;
	static String[] PERMISSIONS;
	/**
	 * Shared with FeedBackAdapter and changed only in place, so notifyDataSetChanged sees every
	 * update.
	 */
	private List<EntityFeedBackData> mFeedBackMessages = new ArrayList<>();
	/**
	 * Preset questions, filled by initQuestion and shown by a FeedBackAskAdapter that
	 * showAskDialog creates over this same list.
	 */
	private List<EntityFeedBackAsk.Data> mFeedBackAsk = new ArrayList<>();
	private FeedBackAskAdapter mFeedBackAskAdapter;
	/**
	 * Non-null only while the question dialog is open, and set back to null whenever it is
	 * dismissed.
	 */
	private Dialog mAskDialog;
	private int mScreenHeight;
	LoadDialog mDialog;

	/**
	 * One listener serves back, send, add-photo and ask. Every branch except back opens login
	 * first when no user id is stored.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.img_back:
					finish();
					break;
				case R.id.view_send:
					if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))){
						startActivity(new Intent(mActivity, LoginActivity.class));
					}else {
						btn_sure();
					}
					break;
				case R.id.iv_addphoto:
					CommonUtils.hideKeyboard(mActivity);
					if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))){
						startActivity(new Intent(mActivity, LoginActivity.class));
					}else {
						// If any permission is missing, PermissionsActivity runs instead, and its
						// answer comes back to onActivityResult under
						// REQUEST_UPLOADIMAGE_PERMISSIONS_CODE.
						mPermissionsChecker = new PermissionsChecker(mActivity);
						PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
						if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
							PermissionsActivity.startActivityForResult(mActivity, REQUEST_UPLOADIMAGE_PERMISSIONS_CODE, PERMISSIONS);
						} else {
							selectphoto();
						}
					}
					break;
				case R.id.iv_ask:
					if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))){
						startActivity(new Intent(mActivity, LoginActivity.class));
					}else {
						CommonUtils.hideKeyboard(mActivity);
						showAskDialog();
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_bottom_feedback);
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		initView();
		initData();
	}

	private void initView() {
		mDialog = new LoadDialog(mActivity);
		((TextView) findViewById(R.id.tv_title)).setText("装修咨询");
		mEditText = (EditText) findViewById(R.id.et_content);
		mTv_send = (TextView) findViewById(R.id.view_send);
		// Send stays disabled until the watcher below sees non-empty text, and it is disabled
		// again after btn_sure clears the field.
		mTv_send.setEnabled(false);
		mIv_addphoto = (ImageView) findViewById(R.id.iv_addphoto);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mTv_send.setEnabled(!StringUtils.isEmpty(s.toString()));
			}
		});

		mCustomView = (CustomView) findViewById(R.id.customView);
		// Load state 1 stays until the first initData request ends, because every callback there
		// switches it to 0.
		mCustomView.showLoadStateView(1);
		mCustomView.setLoadStateLinstener(this);

		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// Only the pull from the top is enabled, which loads older history. onPullUpToRefresh is
		// therefore never needed.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefresh.setOnRefreshListener(this);
		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);
		mAdapter = new FeedBackAdapter(this,mFeedBackMessages);
		mListView.setAdapter(mAdapter);
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.view_send).setOnClickListener(mNoDoubleClickListener);
		mIv_addphoto.setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.iv_ask).setOnClickListener(mNoDoubleClickListener);
	}

	private void initData() {
		SecondApi.getInstance().postListFeedBack(this, page, new RequestCallBack() {

			@Override
			public void onSuccess(int code, Object object) {
				mPullToRefresh.onRefreshComplete();
				EntityFeedBack mEntityFeedBack = (EntityFeedBack) object;
				if (mEntityFeedBack!=null && mEntityFeedBack.getContent()!=null){
					// A page-0 response replaces the list, so a reload from onLoadData does not
					// duplicate messages.
					if (page == 0) {
						mFeedBackMessages.clear();
					}
					page++;
					pageCount = mEntityFeedBack.getContent().getPageCount();
					// older pages are inserted near the top of the already loaded messages
					if (mFeedBackMessages.size() > 0) {
						// Inserting at index 1 keeps the first entry in place. For example, [A,B]
						// with a page [X,Y] becomes [A,X,Y,B].
						mFeedBackMessages.addAll(1,mEntityFeedBack.getContent().getPageData());
					} else {
						mFeedBackMessages.addAll(0,mEntityFeedBack.getContent().getPageData());
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					// Selects the position equal to the number of rows just added. With [X,Y],
					// that is position 2, so the view jumps past the new rows instead of resetting
					// to the top.
					mListView.setSelection(mEntityFeedBack.getContent().getPageData().size());
				}
				mCustomView.showLoadStateView(0);
			}

			@Override
			public void onFailure(int code, Object object) {
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(0);
			}

			@Override
			public void onNetworkError() {
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(0);
			}
		});

		// Questions are fetched only while none are held, so later pages skip the request. A
		// failed fetch leaves the list empty, and the next initData tries again.
		if (mFeedBackAsk.size() == 0){
			initQuestion();
		}
	}

	private void initQuestion() {
		SecondApi.getInstance().postListFeedBackQuestionList(this, new RequestCallBack() {

			@Override
			public void onSuccess(int code, Object object) {
				EntityFeedBackAsk mEntityFeedBackAsk = (EntityFeedBackAsk) object;
				if (mEntityFeedBackAsk!=null && mEntityFeedBackAsk.getContent()!=null){
					// Clearing and refilling keeps the same list instance that FeedBackAskAdapter
					// holds.
					mFeedBackAsk.clear();
					mFeedBackAsk.addAll(mEntityFeedBackAsk.getContent());
					// The adapter exists only if the dialog was opened before this response
					// arrived.
					if (mFeedBackAskAdapter != null) {
						mFeedBackAskAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(int code, Object object) {
			}

			@Override
			public void onNetworkError() {
			}
		});
	}


	/**
	 * Trims the typed text and clears the field before posting. postFeedBackMsg forwards only the
	 * content, question id and picture flag.
	 */
	private void btn_sure(){
		String content = mEditText.getText().toString().trim();
		mEditText.setText("");
		EntityFeedBackData msg = new EntityFeedBackData();
		msg.setCreatedTime(System.currentTimeMillis());
		msg.setContent(content);
		msg.setType("send");
		msg.setIsPic(false);
		postFeedBackMsg(msg);
	}


	/**
	 * Builds a fresh bottom dialog over the shared question list each time. Picking an item posts
	 * a message with empty content and that question's id, then closes the dialog.
	 */
	private void showAskDialog(){
		NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.iv_close:
						if (mAskDialog != null) {
							mAskDialog.dismiss();
							mAskDialog = null;
						}
						break;
				}
			}
		};
		View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_feedback_ask_list, null);
		ListView listview = (ListView) view.findViewById(R.id.listview);
		// The cast requires the list's parent in this layout to be a LinearLayout. Its height is
		// then fixed at half the screen height measured in onCreate.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) listview.getLayoutParams();
		linearParams.height = mScreenHeight/2;
		listview.setLayoutParams(linearParams);
		mFeedBackAskAdapter = new FeedBackAskAdapter(this,mFeedBackAsk);
		listview.setAdapter(mFeedBackAskAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the chosen question in the adapter before the post is sent.
				mFeedBackAskAdapter.setCheckId(mFeedBackAsk.get(position).getId());
				mFeedBackAskAdapter.notifyDataSetChanged();
				EntityFeedBackData msg = new EntityFeedBackData();
				msg.setCreatedTime(System.currentTimeMillis());
				msg.setContent("");
				msg.setQuestionId(mFeedBackAsk.get(position).getId());
				msg.setType("send");
				msg.setIsPic(false);
				postFeedBackMsg(msg);
				if (mAskDialog != null) {
					mAskDialog.dismiss();
					mAskDialog = null;
				}
			}
		});
		view.setOnClickListener(noDoubleClickListener);
		view.findViewById(R.id.iv_close).setOnClickListener(noDoubleClickListener);
		mAskDialog = BdDialogUtil.customBottomScaleDialog(mActivity,view,null,1.0F);
		mAskDialog.show();
	}


	/**
	 * Opens the picker with the camera allowed and at most 9 images. Paths from the previous pick
	 * are preselected.
	 */
	private void selectphoto() {
		Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", 9);
		intent.putExtra("select_count_mode", 1);
		if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
			intent.putExtra("default_list", mList_imgUrl);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_UPLOADIMAGE_PERMISSIONS_CODE) {
			// A result code of 1 from the permission screen shows a toast. Any other code goes on
			// to the picker.
			if (resultCode == 1) {
				BdToastUtil.show("缺少主要权限, 无法运行");
			} else {
				selectphoto();
			}
		} else if (requestCode == REQUEST_IMAGE) {
			// With no result data, nothing changes. Otherwise the new pick replaces the old paths,
			// and uploading starts at index 0 if any were chosen.
			if (data != null) {
				mList_imgUrl.clear();
				mList_imgUrl.addAll(data.getStringArrayListExtra("select_result"));
				if (mList_imgUrl.size() > 0) {
					uploadFile(0);
				}
			}
		}
	}

	// uploads the selected images one after another, starting at index i
	private void uploadFile(int i) {
		try {
			// Shown once at the start, the dialog stays up across the whole chain and is dismissed
			// after the last file or on the first failure.
			if (mDialog!=null && !mDialog.isShowing()){
				mDialog.show();
			}
			CommonApi.getInstance().postFile(mList_imgUrl.get(i), i, mActivity,new RequestCallBackFileUpload() {
				@Override
				public void onSuccess(int index, Object object) {
					EntityUploadFile entityUploadFile = (EntityUploadFile) object;
					if (entityUploadFile.isSuccess()) {
						// The image address is the first two entries of original, joined with "/".
						String mImgUrl = entityUploadFile.getData().getOriginal().get(0) + "/" + entityUploadFile.getData().getOriginal().get(1);
						EntityFeedBackData msg = new EntityFeedBackData();
						msg.setType("send");
						msg.setIsPic(true);
						msg.setContent(mImgUrl);
						postFeedBackMsg(msg);
					}
					// Each callback starts the next upload, so files go one after another. Three
					// paths run at indices 0, 1 and 2, and then the list is cleared. A result with
					// isSuccess false still moves on, but a network error or failure ends the
					// chain.
					if (index < mList_imgUrl.size() - 1) {
						uploadFile(index + 1);
					} else {
						mList_imgUrl.clear();
						mDialog.dismiss();
					}
				}
				@Override
				public void onNetworkError(int index) {
					mDialog.dismiss();
					BdToastUtil.show("网络异常，请重试");
				}
				@Override
				public void onFailure(int index, Object object) {
					mDialog.dismiss();
					BdToastUtil.show("网络异常，请重试");
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The local message is not added to the list. Only the entries the server returns are
	 * appended, after which the list scrolls to its end.
	 */
	private void postFeedBackMsg(final EntityFeedBackData msg) {
		SecondApi.getInstance().postFeedBack(msg.getContent(), msg.getQuestionId(), msg.isPic(), mActivity, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object object) {
				EntityFeedBackQuestion entity = (EntityFeedBackQuestion) object;
				mFeedBackMessages.addAll(entity.getContent());
				mAdapter.notifyDataSetChanged();
				mListView.setSelection(mFeedBackMessages.size());
			}

			@Override
			public void onFailure(int code, Object object) {
				BdToastUtil.show("网络异常，请重试");
			}

			@Override
			public void onNetworkError() {
				BdToastUtil.show("网络异常，请重试");
			}
		});
	}

	@Override
	public void onLoadData() {
		page = 0;
		initData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stops once every page is loaded. With pageCount 3, pages 0, 1 and 2 load, and then page
		// 3 gives 3 > 2. The refresh then ends after 300 ms with a toast.
		if (page > pageCount-1){
			mPullToRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefresh.onRefreshComplete();
					BdToastUtil.show("没有数据了");
				}
			},300);
		}else {
			initData();
		}

	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
