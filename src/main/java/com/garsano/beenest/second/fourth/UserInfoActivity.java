/*
 * Shows the signed-in user's profile and lets each field be edited, saving every change to the
 * server at once. onCreate binds the views and then fetches the profile from FourthApi. On success
 * the profile is cached in UserConfig and copied into the views and into the fields mCityId,
 * mVillageName, mAvatarUrl and mSex. Each edit (name, sex, city, community, avatar) goes through a
 * child activity or a dialog, updates a view or field, then calls modify, which posts all five
 * values together. A successful save sets mIsModify so that finish reports RESULT_OK to the
 * caller.
 */
package com.garsano.beenest.second.fourth;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.permission.PermissionsActivity;
import com.garsano.beenest.general.permission.PermissionsChecker;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.second.a_util.TextEnterActivity;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.second.account.model.Account;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.second.account.model.EntityUploadFile;
import com.garsano.beenest.second.fourth.api.FourthApi;
import com.garsano.beenest.second.sale.ReceiptAddressListActivity;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity {

	/**
	 * Request codes are dispatched in onActivityResult and must stay distinct; the permission and
	 * image codes are handled before the RESULT_OK check, the rest after it.
	 */
	public static final int REQUEST_UPLOADIMAGE_PERMISSIONS_CODE = 0;
	public static final int REQUEST_IMAGE = 1;
	private static final int REQUEST_CUT_PHOTO = 3;
	private static final int REQUEST_CITY = 4;
	private static final int REQUEST_COMMUNITY = 5;
	private final int REQUEST_NAME=6;
	private static final int REQUEST_RECEIPT_ADDRESS = 7;// 收货地址

	private TextView mTv_name;
	private TextView mTv_account;
	private TextView mTv_city;
	private TextView mTv_community;
	private TextView mTv_sex;
	private TextView mTv_receiptAddress;
	private ImageView mCiv_head;

	/**
	 * The array index doubles as the sex code: position 0 is the first label, matching
	 * initUI_data, which shows the first label when getSex() is 0.
	 */
	private String[] mArr_sex = { "男", "女" };

	private Bitmap bitmap = null;

	public ArrayList<String> mSelectPath = new ArrayList<>();
	/**
	 * Sent as-is by modify; it stays 0 until the profile load or the sex dialog sets it.
	 */
	private int mSex = 0;
	
	/** 修改过信息*/
	private boolean mIsModify;
	
	/**
	 * Null until the profile or the city picker sets it; the community row refuses to open while
	 * it is null.
	 */
	private Long mCityId;
	private String mVillageName;
	private String mAvatarUrl;
	private String mName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);

		initUI();
		initData();
	}

	private void initData() {
		// The response is cast to EntityManger, and processing stops silently when content or
		// account is missing, leaving the views as laid out; failure callbacks do nothing.
		FourthApi.getInstance().postGetUserInfo(mActivity, new RequestCallBack() {

			@Override
			public void onSuccess(int statusCode, Object response) {
				EntityManger entity= (EntityManger) response;
				
				 if(entity==null||entity.getContent()==null||entity.getContent().getAccount()==null)
					 return;
				 
				 // The cache is written first because initUI_data reads the avatar from
				 // UserConfig, not from the account object.
				 UserConfig.getInstance().saveUserInfo(entity,mActivity);
				 
				 initUI_data(entity.getContent().getAccount());
			}

			@Override
			public void onFailure(int statusCode, Object response) {
				
			}

			@Override
			public void onNetworkError() {
				
			}
		});
	}

	/**
	 * Holds the last picked image path; index 0 is the upload source, and the list is passed back
	 * as the default selection next time.
	 */
	private ArrayList<String> mList_imgUrl = new ArrayList<>();
	
	private void initUI_data(Account account) {
		
		// A stored avatar is a relative path, so it is prefixed with IMAGE_URL_LOOKUP; an empty
		// value falls back to the bundled icon.
		if(StringUtils.isEmpty(UserConfig.getInstance().getUserAvatar(mActivity))){
			mCiv_head.setImageResource(R.mipmap.ic_touxiang);
		}else{
			ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + UserConfig.getInstance().getUserAvatar(mActivity), mCiv_head);
		}
		
		mTv_name.setText(account.getName());
		mTv_account.setText(account.getMobile());
		mTv_city.setText(account.getCityName());
		mTv_community.setText(account.getVillageName());
		mTv_sex.setText(account.getSex()==0?"男":"女");
		// Concatenation turns the count into text; here zero shows as "0", whereas the
		// address-list result below shows empty text for zero.
		mTv_receiptAddress.setText(""+account.getReceiptAddressCount());
		
		// These fields are what modify posts, so they must hold the server values or a single edit
		// would send stale values for the others.
		mAvatarUrl=account.getAvatarUrl();
		mCityId=account.getCityId();
		mVillageName=account.getVillageName();
		mSex=account.getSex();
	}

	/**
	 * All clickable rows share one listener, which dispatches on the view id.
	 */
	private void initUI() {
		((TextView) findViewById(R.id.tv_title)).setText("个人资料");

		mCiv_head = (ImageView) findViewById(R.id.civ_head);
		mTv_name = (TextView) findViewById(R.id.tv_name);
		mTv_account = (TextView) findViewById(R.id.tv_account);
		mTv_city = (TextView) findViewById(R.id.tv_city);
		mTv_community = (TextView) findViewById(R.id.tv_community);
		mTv_sex = (TextView) findViewById(R.id.tv_sex);
		mTv_receiptAddress = (TextView) findViewById(R.id.tv_receiptAddress);

		findViewById(R.id.img_back).setOnClickListener(
				mNoDoubleClickListener);
		findViewById(R.id.view_userinfo).setOnClickListener(
				mNoDoubleClickListener);
		findViewById(R.id.view_name).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.view_sex).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.view_city).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.view_community).setOnClickListener(mNoDoubleClickListener);
		findViewById(R.id.view_receiptAddress).setOnClickListener(mNoDoubleClickListener);
	}

	/**
	 * The name is read back from the TextView rather than a field, so the name edit only needs to
	 * set the view before calling this.
	 */
	private void modify() {
		mName=mTv_name.getText().toString().trim();
		
		FourthApi.getInstance().postEditUserInfo(mName,mSex, mCityId,mVillageName,mAvatarUrl, mActivity,
				new RequestCallBack() {

					@Override
					public void onSuccess(int statusCode, Object response) {
						 EntityManger entity= (EntityManger) response;
						 
						 // A code of 1 counts as a saved change; mIsModify is set before the
						 // content check, so the save counts even without returned content. Any
						 // other code shows the server message.
						 if(entity.getCode()==1){
							 mIsModify = true;
							 
							 if(entity==null||entity.getContent()==null)
								 return;
							 
							 UserConfig.getInstance().saveUserInfo(entity,mActivity);
							 
						 }else{
							 BdToastUtil.show(entity.getMsg());
						 }
					}

					@Override
					public void onFailure(int statusCode, Object response) {
						BdToastUtil.show("网络异常，请重试");
					}

					@Override
					public void onNetworkError() {
						BdToastUtil.show("网络异常，请重试");
					}
				});
	}

	@Override
	public void finish() {
		if (mIsModify) {
			// The caller gets RESULT_OK only after at least one successful save.
			setResult(RESULT_OK, new Intent());
		}
		super.finish();
	}

	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

		@Override
		public void onClick(View view) {

			Intent intent = new Intent();
			// A fresh Intent is built per click and filled only by the branches that start an
			// activity.
			switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.view_userinfo:
				// Camera and storage read are required; if either is missing, PermissionsActivity
				// is launched and the flow resumes in onActivityResult with code 0.
				mPermissionsChecker = new PermissionsChecker(mActivity);
				PERMISSIONS = new String[] { Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE };
				if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
					PermissionsActivity.startActivityForResult(mActivity,
							REQUEST_UPLOADIMAGE_PERMISSIONS_CODE, PERMISSIONS);
					return;
				}
					selectCivHead();
				break;
			case R.id.view_city:
				intent.setClass(mActivity, SelectCityActivity.class);
				intent.putExtra("key_hide_hot_city", true);
				startActivityForResult(intent, REQUEST_CITY);
				break;
			case R.id.view_community:
				// A community is tied to a city, so editing it is blocked until a city id exists.
				if(mCityId==null){
					BdToastUtil.show("请先选择城市");
					return;
				}
				intent.setClass(mActivity, TextEnterActivity.class);
				intent.putExtra("title", "小区");
				intent.putExtra("value", mTv_community.getText().toString().trim());
				// The edited text comes back under "resultValue" with REQUEST_COMMUNITY.
				intent.putExtra("type", 1);
				intent.putExtra("length", 20);
				intent.putExtra("hint","请输入您的小区名");
				startActivityForResult(intent, REQUEST_COMMUNITY);
				break;
			case R.id.view_name:
				intent.setClass(mActivity, TextEnterActivity.class);
				intent.putExtra("title", "名字");
				intent.putExtra("value", mTv_name.getText().toString().trim());
				intent.putExtra("type", 1);
				intent.putExtra("length", 20);
				intent.putExtra("hint","请输入您的名字");
				startActivityForResult(intent, REQUEST_NAME);
				break;
			case R.id.view_sex:
				// The chosen position sets both the label and the sex code, then the whole profile
				// is saved at once.
				OnOperItemClickL setQuality = new OnOperItemClickL() {
					
					@Override
					public void onOperItemClick(AdapterView<?> parent, View view,	int position, long id) {
						mTv_sex.setText(mArr_sex[position]);
						mSex=position;
						modify();
					}
				};
				BdDialogUtil
				.ActionSheetDialog(mActivity, "性别", mArr_sex, setQuality);
				
				
				break;

			case R.id.view_receiptAddress: //收货地址
				// Only the updated address count is read back from this screen.
				intent.setClass(mActivity, ReceiptAddressListActivity.class);
				startActivityForResult(intent,REQUEST_RECEIPT_ADDRESS);
				break;
			default:
				break;
			}
		}
	};

	private void selectCivHead() {
		// 选择头像
		Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
		// Picks a single image, with the camera offered; any earlier pick is preselected.
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", 1);
		intent.putExtra("select_count_mode", 0);
		if (mList_imgUrl != null && mList_imgUrl.size() > 0) {
			intent.putExtra("default_list", mList_imgUrl);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_UPLOADIMAGE_PERMISSIONS_CODE){
			
			// A result code of 1 from the permission screen is treated as denied; any other code
			// opens the image picker.
			if (resultCode == 1) {
				BdToastUtil.show("缺少主要权限, 无法运行");
			}else{
				selectCivHead();
			}
		}else if(requestCode==REQUEST_IMAGE&&data!=null){
			mList_imgUrl.clear();
			mList_imgUrl.addAll(data.getStringArrayListExtra("select_result"));
			ImageLoaderMgr.getInstance().display("file://" + mList_imgUrl.get(0), mCiv_head);
			uploadFile();
		}
		
		// All remaining request codes need RESULT_OK; the permission and image codes fall through
		// to default.
		if(resultCode!=RESULT_OK){
			return;
		}
		switch (requestCode) {
		case REQUEST_CITY:
			mTv_city.setText(data.getStringExtra("key_city_name"));
			// A missing id extra becomes 0. The community is cleared because it belonged to the
			// previous city, and the empty value is saved with the new city.
			mCityId = data.getLongExtra("key_city_id", 0L);
			mVillageName = "";
			mTv_community.setText("");
			modify();
			break;

		case REQUEST_COMMUNITY:
			mVillageName = data.getStringExtra("resultValue");
			mTv_community.setText(mVillageName);
			modify();
			break;
		case REQUEST_NAME:
			// Not kept in a field; modify reads the name back from mTv_name.
			String name =data.getStringExtra("resultValue");
			mTv_name.setText(name);
			modify();
			break;
		case REQUEST_RECEIPT_ADDRESS: //收货地址
			int count = data.getIntExtra("key_receipt_count", 0);
			// Zero is shown as empty text.
			mTv_receiptAddress.setText(count==0?"":""+count);
			break;
		default:
			break;
		}
	}
	
	/** 上传图片 */
	private void uploadFile() {
		try {

			CommonApi.getInstance().postFile(mList_imgUrl.get(0), 0, mActivity,
					new RequestCallBackFileUpload() {

						@Override
						public void onNetworkError(int index) {

						}

						@Override
						public void onSuccess(int index, Object response) {
							
							EntityUploadFile entityUploadFile=(EntityUploadFile) response;
							
							if(entityUploadFile.isSuccess()){
								// The first two entries of the original list are joined with a
								// slash, e.g. ["a", "b.jpg"] gives "a/b.jpg"; this path is stored
								// and then saved through modify.
								mAvatarUrl=entityUploadFile.getData().getOriginal().get(0)+"/"+entityUploadFile.getData().getOriginal().get(1);
								  modify();
							}
							
						}

						@Override
						public void onFailure(int index, Object response) {

						}
					});

		} catch (FileNotFoundException e) {
			// A missing file is only logged, so neither the upload nor the save happens.
			e.printStackTrace();
		}
	}

	private PermissionsChecker mPermissionsChecker;
	/**
	 * Static, and reassigned on every avatar click before the check.
	 */
	static String[] PERMISSIONS; // 动态权限

	private void tvCity() {
		
	}
	
	private void tvCell() {

	}

	private void ivHead() {

	}

	/**
	 * 调用系统剪裁
	 * 
	 * @param mUri
	 */
	public void caiJian(Uri mUri) {
		Intent intent = new Intent();
		// Uses the system crop action for a square crop scaled to 200 by 200, with the bitmap
		// returned in the result data for REQUEST_CUT_PHOTO.
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(mUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);// 输出图片大小
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);// 直接返回图片
		startActivityForResult(intent, REQUEST_CUT_PHOTO);
	}

	private void initPopWindow() {

	}
}
