/*
 * Lists image file paths from the MediaStore in a grid and keeps the chosen paths in mResult,
 * which the grid, the commit label and the returned intent all read. In single mode a tap or a
 * photo taken ends the activity at once with one path. In multi mode, taps toggle paths up to the
 * maximum and the commit button returns them. The camera writes to a file in the public DCIM
 * folder; that file's path and mResult are saved across recreation, so the camera's answer can
 * still be matched.
 */
package com.garsano.beenest.general.view.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the phone's gallery, or takes one with the camera (first cell, with
 * show_camera). Extras: show_camera, max_select_count (9), select_count_mode (0 one picture, 1
 * several), default_list (paths already picked). Answers RESULT_OK with select_result, the
 * ArrayList of the picked files' paths.
 */
public class MultiImageSelectorActivity extends Activity {

	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	private static final int REQUEST_CAMERA = 100;
	private static final String STATE_CAMERA_FILE = "camera_file";
	private static final String STATE_RESULT = "result";

	private boolean mShowCamera;
	private int mMaxCount;
	private int mMode;
	/**
	 * Paths of existing gallery images; grid cells map to it offset by one when the camera cell is
	 * shown.
	 */
	private final List<String> mImages = new ArrayList<String>();
	private ArrayList<String> mResult = new ArrayList<String>();
	private File mCameraFile;
	private TextView mCommit;
	private ImageAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_image_selector);
		Intent intent = getIntent();
		mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
		mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
		mMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		// Works on a new list, so toggling picks leaves the caller's list as it was.
		if (intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
			mResult = new ArrayList<String>(intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
		}
		loadImages();
		if (savedInstanceState != null) {
			// Restored state replaces the intent's defaults, since it holds the picks made before
			// recreation.
			mResult = savedInstanceState.getStringArrayList(STATE_RESULT);
			if (savedInstanceState.getString(STATE_CAMERA_FILE) != null) {
				mCameraFile = new File(savedInstanceState.getString(STATE_CAMERA_FILE));
			}
		}

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		mCommit = (TextView) findViewById(R.id.commit);
		// The commit button is shown only in multi mode; single mode returns on the first tap.
		mCommit.setVisibility(mMode == MODE_MULTI ? View.VISIBLE : View.GONE);
		mCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});
		updateCommit();

		GridView grid = (GridView) findViewById(R.id.grid);
		mAdapter = new ImageAdapter();
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mShowCamera && position == 0) {
					openCamera();
				} else {
					// With the camera cell at 0, grid position 5 maps to mImages index 4.
					selectImage(mImages.get(mShowCamera ? position - 1 : position));
				}
			}
		});
	}

	/** The gallery's pictures, newest first. */
	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			// Rows whose file no longer exists are skipped, so the grid lists only files present
			// on disk.
			if (path != null && new File(path).exists()) {
				mImages.add(path);
			}
		}
		cursor.close();
	}

	private void selectImage(String path) {
		if (mMode == MODE_SINGLE) {
			mResult.clear();
			mResult.add(path);
			finishWithResult();
			return;
		}
		// Tapping a picked path unpicks it, and a new pick beyond the maximum is refused with a
		// toast; with 9 of 9 picked, a tenth tap changes nothing.
		if (mResult.contains(path)) {
			mResult.remove(path);
		} else if (mResult.size() >= mMaxCount) {
			BdToastUtil.show(getString(R.string.msg_amount_limit));
			return;
		} else {
			mResult.add(path);
		}
		updateCommit();
		mAdapter.notifyDataSetChanged();
	}

	private void openCamera() {
		// In multi mode a full selection blocks the camera too, because the photo would be added
		// to mResult.
		if (mMode == MODE_MULTI && mResult.size() >= mMaxCount) {
			BdToastUtil.show(getString(R.string.msg_amount_limit));
			return;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		// The time in milliseconds gives each shot its own file name.
		mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
		// Checks that some app handles the capture intent before starting it; without one, a toast
		// is shown instead.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			BdToastUtil.show("没有系统相机");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList(STATE_RESULT, mResult);
		if (mCameraFile != null) {
			outState.putString(STATE_CAMERA_FILE, mCameraFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA) {
			// The returned data intent is not read; success is judged by the file the camera was
			// told to write.
			if (resultCode == RESULT_OK && mCameraFile != null && mCameraFile.exists()) {
				// Asks the media scanner to index the new photo so it shows up in the gallery.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mCameraFile)));
				if (mMode == MODE_SINGLE) {
					mResult.clear();
				}
				mResult.add(mCameraFile.getAbsolutePath());
				finishWithResult();
			} else if (mCameraFile != null) {
				// A cancelled or failed shot has its target file deleted.
				mCameraFile.delete();
			}
		}
	}

	private void updateCommit() {
		// Shows picked over maximum, e.g. 完成(3/9), and stays disabled while nothing is picked.
		mCommit.setText("完成(" + mResult.size() + "/" + mMaxCount + ")");
		mCommit.setEnabled(!mResult.isEmpty());
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, mResult);
		setResult(RESULT_OK, data);
		finish();
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mImages.size() + (mShowCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			// Items are not looked up through the adapter; getView reads mImages directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_multi_image_selector, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			TextView check = (TextView) convertView.findViewById(R.id.checkmark);
			if (mShowCamera && position == 0) {
				image.setImageResource(R.mipmap.ic_camera);
				check.setVisibility(View.GONE);
			} else {
				String path = mImages.get(mShowCamera ? position - 1 : position);
				ImageLoaderMgr.getInstance().displayWithNoOption("file://" + path, image);
				check.setVisibility(mMode == MODE_MULTI ? View.VISIBLE : View.GONE);
				// Both the checked state and the mark come from whether mResult holds the path, so
				// notifyDataSetChanged after a toggle redraws them.
				check.setSelected(mResult.contains(path));
				check.setText(mResult.contains(path) ? "✓" : "");
			}
			return convertView;
		}
	}
}
