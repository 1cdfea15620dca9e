// Stand-in for FlycoDialog's OnOperItemClickL (FlycoDialog_Lib, not served).
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
