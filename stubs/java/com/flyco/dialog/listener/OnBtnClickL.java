// Stand-in for FlycoDialog's OnBtnClickL (FlycoDialog_Lib, not served).
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
