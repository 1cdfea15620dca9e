/*
 * Edits the user's profile: avatar, nickname, sex, city and community cell. initViews fills the
 * fields from UserConfig and stored preferences, then requests the shown city through CityService.
 * Pickers report back through onActivityResult. A city pick stores city_id and clears the cell. A
 * cell pick stores cell_id. A picked image goes to the system crop action, whose bitmap returns
 * under code 200 and sets hasNewPhoto. On save, a new photo is written to the cache as a JPEG and
 * uploaded with an ImageCallback bound to this activity; with no new photo, submitInfo sends the
 * profile at once.
 */
package com.garsano.beenest.section.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.dialog.LoadingDialog;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.general.widget.photograph.util.PhotoHelper;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.second.a_util.SelectCommunityActivity;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.section.index.CityService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Picker request codes. The crop uses the literal 200, which must stay distinct from these
	 * four.
	 */
	private static final int REQUEST_CITY = 0x03;
	private static final int REQUEST_CELL = 0x04;

	private static final int REQUEST_PICK_IMAGE = 0x01;
	private static final int REQUEST_CAMERA_IMAGE = 0x02;

	private PhotoHelper imageUtil;

	private TextView titleView;
	private CircleImageView headImage;
	private ImageView headBgView;
	private ImageView sexView;
	TextView cityView;
	private TextView cellView;
	private EditText nickNameEdit;

	/**
	 * Paths returned by the image selector. They are sent back as default_list so the selector
	 * reopens with the last pick marked.
	 */
	public ArrayList<String> selectedImages = new ArrayList<String>();

	/**
	 * Set only when a crop result arrives; it makes saveInfo upload the photo before submitting.
	 */
	boolean hasNewPhoto = false;

	/**
	 * 0 and 1 are the two sex values sent to updateInfo. The value starts from
	 * the stored sex ("user_sex"), where 0 maps to 0 and anything else maps to 1.
	 */
	private int sex = 0;

	/**
	 * Starts at 0 and is updated by a city pick. It is sent as the city and also serves as the
	 * cell selector's parent id.
	 */
	long cityId = 0;
	private long cellId = 0;

	/**
	 * Holds the cropped bitmap. It is assigned together with hasNewPhoto, so saveInfo can compress
	 * it when that flag is set.
	 */
	private Bitmap headBitmap = null;
	/** The avatar uploaded on this screen (an image id), sent with the profile. */
	String uploadedAvatar;

	/**
	 * Created on each save; dismissed here only when writing the photo fails.
	 */
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_info_layout);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		headImage = (CircleImageView) findViewById(R.id.ivHead);
		sexView = (ImageView) findViewById(R.id.ivSex);
		cityView = (TextView) findViewById(R.id.tvCity);
		cellView = (TextView) findViewById(R.id.tvCell);
		nickNameEdit = (EditText) findViewById(R.id.etNickName);
		headBgView = (ImageView) findViewById(R.id.ivHeadBg);

		headImage.setOnClickListener(this);
		sexView.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		cityView.setOnClickListener(this);
		cellView.setOnClickListener(this);
		titleView.setText(getString(R.string.modify_info));

		// The same avatar URL fills both the round head and the background image.
		ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(UserConfig.getInstance().getUserAvatar(this), 0), headImage, true);
		ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(UserConfig.getInstance().getUserAvatar(this), 0), headBgView);
		nickNameEdit.setText(UserConfig.getInstance().getUserName(this));
		cityView.setText(StringUtils.isEmpty(SharedPreUtils.getString("city_name", this)) ? "厦门" : SharedPreUtils.getString("city_name", this));
		// Runs after the city label is set, because the request sends that label's text.
		loadCity();
		cellView.setText(SharedPreUtils.getString("cell_name", this));
		// A stored sex of 0 keeps sex at 0 and shows the first icon. Any other stored value sets
		// sex to 1.
		if (SharedPreUtils.getInt("user_sex", this) == 0) {
			sexView.setImageResource(R.drawable.btn_nan_p);
		} else {
			sex = 1;
			sexView.setImageResource(R.drawable.btn_nv_n);
		}
	}
	private void loadCity(){
		CityService.getInstance().requestCity(this, cityView.getText().toString(), new CityCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCity:
			openCitySelector();
			break;
		case R.id.btn_left:
			goBack();
			break;
		case R.id.ivHead:
			openImagePicker();
			break;
		case R.id.ivSex:
			// Each tap flips sex between 0 and 1 and swaps the icon to match.
			if (sex == 0) {
				sex = 1;
				sexView.setImageResource(R.drawable.btn_nv_n);
			} else {
				sex = 0;
				sexView.setImageResource(R.drawable.btn_nan_p);
			}
			break;
		case R.id.tvCell:
			openCellSelector();
			break;
		case R.id.btnSave:
			saveInfo();
		default:
			break;
		}
	}

	private void openImagePicker() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("select_count_mode", 0);
		if (selectedImages != null && selectedImages.size() > 0) {
			intent.putExtra("default_list", selectedImages);
		}
		// The selector is started with REQUEST_CAMERA_IMAGE. onActivityResult handles that code
		// and REQUEST_PICK_IMAGE the same way.
		startActivityForResult(intent, REQUEST_CAMERA_IMAGE);
	}

	private void openCitySelector() {
		Intent intent = new Intent(this, SelectCityActivity.class);
		intent.putExtra("request_type", 0);
		intent.putExtra("city", cityView.getText().toString());
		intent.putExtra("cityId", SharedPreUtils.getLong("city_id", this));
		intent.putExtra("all", 1);
		startActivityForResult(intent, REQUEST_CITY);
	}

	private void openCellSelector() {
		// A cell belongs to a city, so a city name must be shown first. cityId is passed as the
		// parent id.
		if (StringUtils.isEmpty(cityView.getText().toString())) {
			BdToastUtil.show("请先选择城市");
		} else {
			Intent intent = new Intent(this, SelectCommunityActivity.class);
			intent.putExtra(SelectCommunityActivity.KEY_PARENT_ID, cityId);
			intent.putExtra("city", cityView.getText().toString());
			startActivityForResult(intent, REQUEST_CELL);
		}
	}

	private void saveInfo() {
		if (StringUtils.isEmpty(nickNameEdit.getText().toString().trim()) || StringUtils.isChinese(nickNameEdit.getText().toString().trim())) {
			loadingDialog = new LoadingDialog();
			loadingDialog.show(this);
			if (hasNewPhoto) {
				// The file name is fixed, so each save overwrites the previous temp.jpg in the
				// cache directory.
				File photo = new File(getCacheDir(), "temp.jpg");
				try {
					FileOutputStream out = new FileOutputStream(photo);
					headBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					// The upload starts only after the stream is closed, so the file on disk is
					// complete.
					CommonApi.getInstance().postFile(photo.getPath(), 1, this, new ImageCallback(this));
				} catch (IOException e) {
					// On a write failure the dialog closes, a toast is shown and the profile is
					// not submitted.
					loadingDialog.dismiss();
					BdToastUtil.show("头像上传失败");
				}
			} else {
				submitInfo();
			}
		} else {
			BdToastUtil.show("请输入汉字昵称！");
		}
	}

	final void submitInfo() {
		// The cell shown and the avatar uploaded here (else the user's own) are what gets sent.
		FollowService.getInstance().updateInfo(this, 
				nickNameEdit.getText().toString().trim(),
				sex, 
				cityId, 
				cellView.getText().toString(), 
				uploadedAvatar != null ? uploadedAvatar : UserConfig.getInstance().getUserAvatar(this),
				new ProfileUpdateCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return without RESULT_OK and change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				selectedImages = data.getStringArrayListExtra("select_result");
				cropImage(Uri.fromFile(new File(selectedImages.get(0).replace("sdcard://", ""))));
				break;
			case REQUEST_CAMERA_IMAGE:
				selectedImages = data.getStringArrayListExtra("select_result");
				cropImage(Uri.fromFile(new File(selectedImages.get(0).replace("sdcard://", ""))));
				break;
			case REQUEST_CITY:
				cityView.setText(data.getStringExtra(SelectCityActivity.KEY_CITY_NAME));
				// A missing id becomes 0, and that value is also stored.
				cityId = data.getLongExtra(SelectCityActivity.KEY_CITY_ID, 0);
				SharedPreUtils.putLong("city_id", cityId, this);
				AppLog.debug("cityId======", "" + cityId);
				// A new city invalidates the old cell, so both the label and the stored cell_id
				// are cleared.
				cellView.setText("");
				SharedPreUtils.putLong("cell_id", 0, this);
				break;
			case REQUEST_CELL:
				cellView.setText(data.getStringExtra(SelectCommunityActivity.KEY_CITY_NAME));
				cellId = data.getLongExtra(SelectCommunityActivity.KEY_CITY_ID, 0);
				SharedPreUtils.putLong("cell_id", cellId, this);
				AppLog.debug("cellID======", "" + cellId);
				break;
			case 200:
				if (resultCode == RESULT_OK) {
					// The crop returns its bitmap under "data" because return-data was requested.
					headBitmap = (Bitmap) data.getParcelableExtra("data");
					hasNewPhoto = true;
					headImage.setImageBitmap(headBitmap);
					headBgView.setImageBitmap(headBitmap);
				}
			default:
				break;
			}
		}
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("return-data", true);
		// onActivityResult matches this literal 200 and reads the bitmap.
		startActivityForResult(intent, 200);
	}

	private void goBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
