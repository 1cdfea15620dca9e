/*
 * Callback that reports a clicked item by its integer position alone.
 */
package com.garsano.beenest.general.view.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
