// Stand-in for FlycoDialog's NormalDialog (FlycoDialog_Lib, not served): an alert with a title, the content
// and its buttons in a row, built in code.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    private int style;

    public NormalDialog(Context context) {
        super(context);
    }

    /** Style 0 puts the title and content at the left, style 1 centres them. */
    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    @Override
    public View onCreateView() {
        widthScale(0.88f);
        int pad = dp2px(15);
        int gravity = style == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START;
        tv_title.setGravity(gravity);
        tv_title.setTextColor(Color.parseColor("#61AEDC"));
        tv_title.setPadding(pad, pad, pad, 0);
        tv_content.setGravity(gravity);
        tv_content.setTextColor(Color.parseColor("#383838"));
        tv_content.setPadding(pad, pad, pad, pad);
        ll_container.addView(tv_title);
        ll_container.addView(tv_content);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        ll_container.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        for (int i = 0; i < tv_btns.length; i++) {
            tv_btns[i].setPadding(0, dp2px(12), 0, dp2px(12));
            ll_btns.addView(tv_btns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        ll_container.addView(ll_btns);
        ll_container.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));
        return ll_container;
    }
}
