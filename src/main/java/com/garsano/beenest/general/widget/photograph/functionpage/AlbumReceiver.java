/*
 * Broadcast receiver that makes AlbumActivity's grid adapter redraw its rows when the broadcast
 * arrives.
 */
package com.garsano.beenest.general.widget.photograph.functionpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the album's grid when the selection changes elsewhere.
 */
public class AlbumReceiver extends BroadcastReceiver {
    private final AlbumActivity mActivity;

    public AlbumReceiver(AlbumActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The adapter may still be null if a broadcast arrives before the grid is built; the
        // broadcast is then ignored.
        if (mActivity.adapter != null) {
            mActivity.adapter.notifyDataSetChanged();
        }
    }
}
