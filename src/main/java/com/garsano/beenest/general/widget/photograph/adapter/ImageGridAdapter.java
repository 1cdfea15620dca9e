/*
 * Shows every picture in mAll in a grid and marks the ones that are also in mSelected with a
 * checked toggle and a visible check button. A tap on a toggle goes to the listener with the row's
 * position, the toggle's new state and the row's check button. The adapter never changes
 * mSelected, so the listener must update it and call notifyDataSetChanged before the marks follow.
 * While binding, it also records the views of the last selected row it drew, which
 * getSelectedButton and getSelectedToggle return.
 */
package com.garsano.beenest.general.widget.photograph.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.garsano.beenest.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garsano.beenest.general.widget.photograph.entity.ImageItem;

import java.util.ArrayList;

/**
 * The picture grid of the album screens: a tap on a picture toggles it and is handed to the
 * screen's toggle listener with the picture's check mark.
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * isChecked is the state after the tap, because a ToggleButton flips itself before its click
     * listener runs.
     */
    public interface OnToggleListener {
        void onToggle(ToggleButton toggle, int position, boolean isChecked, Button chooseBt);
    }

    private final Activity mContext;
    /**
     * Both lists are used by reference, so the caller's later changes appear on the next rebind.
     */
    private final ArrayList<ImageItem> mAll;
    /**
     * Selection is tested with contains, and ImageItem does not override equals, so a picture
     * counts as selected only if the same object is in both lists.
     */
    private final ArrayList<ImageItem> mSelected;
    private OnToggleListener mListener;
    private Button mSelectedButton;
    /**
     * Set whenever a selected row is bound and never reset here, so it keeps the last such row
     * even after that picture is deselected.
     */
    private ToggleButton mSelectedToggle;

    public ImageGridAdapter(Activity context, ArrayList<ImageItem> all, ArrayList<ImageItem> selected) {
        mContext = context;
        mAll = all;
        mSelected = selected;
    }

    public void setOnToggleListener(OnToggleListener listener) {
        mListener = listener;
    }

    /** The check mark of the last bound row whose picture was selected. */
    public Button getSelectedButton() {
        return mSelectedButton;
    }

    public ToggleButton getSelectedToggle() {
        return mSelectedToggle;
    }

    @Override
    public int getCount() {
        return mAll.size();
    }

    @Override
    public Object getItem(int position) {
        return mAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_imageview, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image_view);
        final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.toggle_button);
        final Button chooseBt = (Button) convertView.findViewById(R.id.choosedbt);
        ImageItem item = mAll.get(position);
        ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), image);
        // The toggle and check button are set on every bind, so a recycled row does not keep the
        // previous picture's mark.
        boolean selected = mSelected.contains(item);
        toggle.setChecked(selected);
        chooseBt.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selected) {
            mSelectedButton = chooseBt;
            mSelectedToggle = toggle;
        }
        // A click listener is used rather than a checked-change listener, so setChecked during
        // binding does not report a tap.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onToggle(toggle, position, toggle.isChecked(), chooseBt);
                }
            }
        });
        return convertView;
    }
}
