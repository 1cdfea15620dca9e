/*
 * Passes each picture tap from a folder's grid to ShowAllPhoto, choosing single or multiple
 * selection by that activity's isReplace flag.
 */
package com.garsano.beenest.general.widget.photograph.functionpage;

import android.widget.Button;
import android.widget.ToggleButton;

import com.garsano.beenest.general.widget.photograph.adapter.ImageGridAdapter;

/**
 * A tapped picture of a folder: one picture when replacing, several otherwise.
 */
public class ShowAllPhotoToggleListener implements ImageGridAdapter.OnToggleListener {
    private final ShowAllPhoto mActivity;

    public ShowAllPhotoToggleListener(ShowAllPhoto activity) {
        mActivity = activity;
    }

    @Override
    public void onToggle(ToggleButton toggle, int position, boolean isChecked, Button chooseBt) {
        // The flag is read on every tap rather than at construction, so it always follows the
        // activity's current mode.
        if (mActivity.isReplace) {
            mActivity.selectSingle(toggle, position, isChecked, chooseBt);
        } else {
            mActivity.onMultiSelect(toggle, position, isChecked, chooseBt);
        }
    }
}
