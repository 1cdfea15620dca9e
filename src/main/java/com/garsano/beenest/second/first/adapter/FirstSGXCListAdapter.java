/*
 * Lists site video channels two to a row: row p binds channels 2p and 2p+1 into the left and right
 * cells of item_first_sgxc_list, with each channel's name and a cover image loaded through
 * displayQy from ApiConfig.IMAGE_URL_LOOKUP plus the cover URL, or bg_other when there is none. A
 * tap first checks the stored user id: if it is empty, a dialog asks the user to log in; otherwise
 * QyVideoControlActivity opens with the channel's number, id, upload flag, device serial and name.
 * The dialog is kept in mDialog so the two button handlers, Cancel and Determine, can close it.
 */
package com.garsano.beenest.second.first.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevex.qysdk.activity.QyVideoControlActivity;
import com.evmevex.qysdk.model.EntityQyListItem;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.second.account.LoginActivity;

import java.util.ArrayList;

/**
 * 施工现场视频通道列表适配器，未登录时提示登录
 */
public class FirstSGXCListAdapter extends ABaseAdapter {
	/**
	 * Kept by reference, so the caller's later edits appear on the next redraw.
	 */
	private ArrayList<EntityQyListItem> mList;
	private Activity myContext;
	/**
	 * The last login dialog shown; it is replaced on each tap that finds no user id and is read by
	 * Cancel and Determine to dismiss it.
	 */
	private ExitDialog mDialog;
	public FirstSGXCListAdapter(Activity context, ArrayList<EntityQyListItem> list) {
		super(context);
		myContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// Rows are half the channel count rounded up: 3 channels give 3/2 + 3%2 = 1 + 1 = 2 rows.
		return mList == null ? 0 : (mList.size() / 2 + mList.size() % 2);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_first_sgxc_list;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		ImageView iv1 = holder.obtainView(convertView, R.id.imageView1);
		ImageView iv2 = holder.obtainView(convertView, R.id.imageView2);
		TextView tv_name1 = holder.obtainView(convertView, R.id.tv_name1);
		TextView tv_name2 = holder.obtainView(convertView, R.id.tv_name2);
		View view1 = holder.obtainView(convertView, R.id.view1);
		View view2 = holder.obtainView(convertView, R.id.view2);

		EntityQyListItem item1 = mList.get(position * 2);
		tv_name1.setText(item1.getChanName());
		//给imageView1显示图片
		if (item1.getCoverUrl()!=null){
			ImageLoaderMgr.getInstance().displayQy(ApiConfig.IMAGE_URL_LOOKUP+item1.getCoverUrl(),iv1,"_300_300", false);
		}else{
			iv1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
		}

		// Only the last row of an odd-sized list has no right channel (3 channels: row 1 would
		// need index 3), so its right cell is hidden and unclickable; the else branch restores the
		// cell for recycled rows.
		if (position == getCount() - 1 && mList.size() % 2 == 1) {
			view2.setClickable(false);
			view2.setVisibility(View.INVISIBLE);
		} else {
			view2.setClickable(true);
			view2.setVisibility(View.VISIBLE);
			EntityQyListItem item2 = mList.get(position * 2 + 1);
			tv_name2.setText(item2.getChanName());
			//给imageView2显示图片
			if (item2.getCoverUrl()!=null){
				ImageLoaderMgr.getInstance().displayQy(ApiConfig.IMAGE_URL_LOOKUP+item2.getCoverUrl(),iv2,"_300_300", false);
			}else{
				iv2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
			}
		}

		view1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user id is read at tap time, so a login made after the list was drawn takes
				// effect without rebinding.
				if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(myContext))) {
					mDialog =BdDialogUtil.GeneralDialog(myContext, new Cancel(), new Determine(), "取消", "立即登录", "亲，要登录后才能才看哦~！", "", "", false);
				}else {
					EntityQyListItem requirementList = mList.get(position * 2);
					//点击事件
					Intent intent = new Intent(myContext, QyVideoControlActivity.class);
					// These five extras are what QyVideoControlActivity receives; both cells send
					// the same set.
					intent.putExtra("chanNo", requirementList.getChanNo());
					intent.putExtra("id", requirementList.getId());   //id
					intent.putExtra("canUpload", requirementList.getCanUpload());
					intent.putExtra("deviceSerial", requirementList.getDeviceSerial());
					intent.putExtra("name", requirementList.getChanName());

					myContext.startActivity(intent);
				}
			}
		});

		view2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(myContext))) {
					mDialog =BdDialogUtil.GeneralDialog(myContext, new Cancel(), new Determine(), "取消", "立即登录", "亲，要登录后才能才看哦~！", "", "", false);
				}else {
					EntityQyListItem requirementList2 = mList.get(position * 2 + 1);
					//点击事件
					Intent intent = new Intent(myContext, QyVideoControlActivity.class);

					intent.putExtra("chanNo", requirementList2.getChanNo());
					intent.putExtra("id", requirementList2.getId());   //id
					intent.putExtra("canUpload", requirementList2.getCanUpload());
					intent.putExtra("deviceSerial", requirementList2.getDeviceSerial());
					intent.putExtra("name", requirementList2.getChanName());
					myContext.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Login button: opens LoginActivity, then closes the dialog if one was shown.
	 */
	private class Determine implements View.OnClickListener{

		public Determine() {
			super();
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(myContext, LoginActivity.class);
			myContext.startActivity(intent);
			if (mDialog!=null) {
				mDialog.dismiss();;
			}
		}
	}

	/**
	 * Cancel button: only closes the dialog, if one was shown.
	 */
	private class Cancel implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (mDialog!=null) {
				mDialog.dismiss();;
			}
		}
	}


}
