/*
 * Broadcast receiver that tells ShowAllPhoto's grid adapter to rebind its rows, so the selection
 * marks follow changes made elsewhere.
 */
package com.garsano.beenest.general.widget.photograph.functionpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws a folder's grid when the selection changes elsewhere.
 */
public class ShowAllPhotoReceiver extends BroadcastReceiver {
    private final ShowAllPhoto mActivity;

    public ShowAllPhotoReceiver(ShowAllPhoto activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // There is no null check here, so the receiver must be registered only after the adapter
        // exists.
        mActivity.adapter.notifyDataSetChanged();
    }
}
