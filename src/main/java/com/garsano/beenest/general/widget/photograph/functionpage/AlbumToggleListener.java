/*
 * Passes each picture tap from the album grid to AlbumActivity, choosing single or multiple
 * selection by the activity's isReplace flag.
 */
package com.garsano.beenest.general.widget.photograph.functionpage;

import android.widget.Button;
import android.widget.ToggleButton;

import com.garsano.beenest.general.widget.photograph.adapter.ImageGridAdapter;

/**
 * A tapped picture of the album: one picture when replacing, several otherwise.
 */
public class AlbumToggleListener implements ImageGridAdapter.OnToggleListener {
    private final AlbumActivity mActivity;

    public AlbumToggleListener(AlbumActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onToggle(ToggleButton toggle, int position, boolean isChecked, Button chooseBt) {
        // isReplace is read on every tap rather than copied when the listener is built, so a
        // change on the activity takes effect at once.
        if (mActivity.isReplace) {
            mActivity.selectSingle(toggle, position, isChecked, chooseBt);
        } else {
            mActivity.onMultiSelect(toggle, position, isChecked, chooseBt);
        }
    }
}
