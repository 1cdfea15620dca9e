// Stand-in for FlycoDialog's BaseAlertDialog (FlycoDialog_Lib, early version with the fields `context` and
// `ll_container`; not served): the title, content and up to three buttons of an alert, and their setters.
// The setters of BaseDialog return BaseAlertDialog<T> here, so that a subclass typed with another T
// (FirstCommonDialog extends BaseAlertDialog<NormalDialog>) can chain showAnim/dismissAnim safely.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<BaseAlertDialog<T>> {
    protected LinearLayout ll_container;
    protected TextView tv_title;
    protected TextView tv_content;
    protected LinearLayout ll_btns;
    protected TextView[] tv_btns = new TextView[3];

    protected String title = "温馨提示";
    protected float titleTextSize = 18;
    protected String content;
    protected int btnNum = 2;
    protected String[] btnTexts = {"取消", "确定", "继续"};
    protected int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000"),
            Color.parseColor("#8a000000")};
    protected float[] btnTextSizes = {15, 15, 15};
    private OnBtnClickL[] listeners = new OnBtnClickL[3];

    public BaseAlertDialog(Context context) {
        super(context);
        ll_container = new LinearLayout(context);
        ll_container.setOrientation(LinearLayout.VERTICAL);
        tv_title = new TextView(context);
        tv_content = new TextView(context);
        ll_btns = new LinearLayout(context);
        ll_btns.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            tv_btns[i] = new TextView(context);
            tv_btns[i].setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setUiBeforShow() {
        tv_title.setText(title);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        tv_content.setText(content);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            tv_btns[i].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
            tv_btns[i].setText(btnTexts[i]);
            tv_btns[i].setTextColor(btnTextColors[i]);
            tv_btns[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[i]);
            tv_btns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T title(String title) {
        this.title = title;
        return self();
    }

    public T titleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return self();
    }

    public T content(String content) {
        this.content = content;
        return self();
    }

    /**
     * No range check is made in this stub: 0 hides all three buttons and any value above 3 shows
     * all of them, while the real FlycoDialog throws IllegalStateException for a count outside 1
     * to 3.
     */
    public T btnNum(int btnNum) {
        this.btnNum = btnNum;
        return self();
    }

    public T btnText(String... btnTexts) {
        System.arraycopy(btnTexts, 0, this.btnTexts, 0, Math.min(3, btnTexts.length));
        return self();
    }

    public T btnTextColor(int... btnTextColors) {
        System.arraycopy(btnTextColors, 0, this.btnTextColors, 0, Math.min(3, btnTextColors.length));
        return self();
    }

    public T btnTextSize(float... btnTextSizes) {
        System.arraycopy(btnTextSizes, 0, this.btnTextSizes, 0, Math.min(3, btnTextSizes.length));
        return self();
    }

    /** The listeners in button order; a button without one dismisses the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = new OnBtnClickL[3];
        System.arraycopy(listeners, 0, this.listeners, 0, Math.min(3, listeners.length));
    }
}
