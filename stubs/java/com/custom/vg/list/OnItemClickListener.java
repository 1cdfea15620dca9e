// Stand-in for the label list's OnItemClickListener (com.custom.vg.list, a small jar no registry serves).
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    /** parent is null: CustomListView is no AdapterView. */
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
