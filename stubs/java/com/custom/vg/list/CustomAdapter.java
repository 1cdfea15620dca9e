// Stand-in for the label list's CustomAdapter (com.custom.vg.list, a small jar no registry serves): the labels
// of a CustomListView; notifyDataSetChanged() rebuilds them.
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {
}
