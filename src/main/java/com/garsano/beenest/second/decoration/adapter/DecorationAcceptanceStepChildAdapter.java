/*
 * Shows a numbered list of checklist lines and keeps one tick per line in a boolean array that
 * runs parallel to the input strings. Each tap toggles one tick, redraws the list and tells the
 * CheckChangeListener whether all lines are now ticked. setAllSelected lets the owner set every
 * tick at once without a callback. With isChecked true, all ticks start set and no tap handlers
 * are attached.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.NoDoubleClickListener;

/** 装修验收Adpter--内容 */
public class DecorationAcceptanceStepChildAdapter extends ABaseAdapter {
	private Context mContext;
	private String[] mArray;
	private CheckChangeListener mCheckChangeListener;
	/**
	 * Same length as mArray; index i holds the tick for line i.
	 */
	private boolean[] mArray_checked;
	private final boolean mIsChecked;

	public interface CheckChangeListener {
		void checkChange(boolean isAllChecked);
	}
	
	public DecorationAcceptanceStepChildAdapter(Context context, String[] array, boolean isChecked, CheckChangeListener checkChangeListener) {
		super(context);
		mContext = context;
		mArray = array;
		mCheckChangeListener = checkChangeListener;
		// Reads mArray.length, so the constructor requires a non-null array.
		mArray_checked = new boolean[mArray.length];
		mIsChecked = isChecked;
		if (isChecked) {
			for (int i = 0; i < mArray_checked.length; i++) {
				mArray_checked[i] = true;
			}
		}
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_mydecoration_acceptance;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		
		TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
		final ImageView iv_check = holder.obtainView(convertView, R.id.iv_check);
		
		// Numbering starts at 1: position 0 holding "Walls" shows "1.Walls".
		tv_name.setText((position + 1) + "." + mArray[position]);
		iv_check.setImageResource(mArray_checked[position] ? R.mipmap.ic_gou2_sel : R.mipmap.ic_gou2);
		if(!mIsChecked) {
			convertView.setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onNoDoubleClick(View v) {
					// position is final and captured, so each row's listener toggles only its own
					// index.
					mArray_checked[position] = !mArray_checked[position];
					notifyDataSetChanged();
					// For example, with three lines of which two are ticked, ticking the third
					// gives a count of 3 and reports true; clearing any one of them then reports
					// false.
					int chedkedCount = 0;
					for (int i = 0; i < mArray_checked.length; i++) {
						if(mArray_checked[i]) {
							chedkedCount++;
						}
					}
					if(chedkedCount == mArray_checked.length) {
						mCheckChangeListener.checkChange(true);
					} else {
						mCheckChangeListener.checkChange(false);
					}
				}
			});
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return mArray == null ? 0 : mArray.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/** 从外部调用设置全选/全消 */
	public void setAllSelected(boolean isChecked) {
		for (int i = 0; i < mArray_checked.length; i++) {
			mArray_checked[i] = isChecked;
		}
		// This only redraws the list; CheckChangeListener is not called here.
		notifyDataSetChanged();
	}

}
