// Stand-in for FlycoDialog's BaseDialog (FlycoDialog_Lib, early version with the field `context`; not served):
// a dialog whose view comes from onCreateView, sized by widthScale, with optional show and dismiss animations.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context context;
    protected DisplayMetrics dm;
    protected float widthScale = 1f;
    protected int gravity = Gravity.CENTER;
    /** Holds the view made by onCreateView; the animations play on it. */
    protected LinearLayout ll_control;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        dm = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_control = new LinearLayout(context);
        ll_control.setOrientation(LinearLayout.VERTICAL);
        ll_control.addView(onCreateView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(ll_control);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (dm.widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);
        setUiBeforShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        dismissing = false;
        if (showAnim != null) {
            showAnim.playOn(ll_control);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || ll_control == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                superDismiss();
            }
        }).playOn(ll_control);
    }

    private void superDismiss() {
        super.dismiss();
        ll_control.setTranslationY(0);
        ll_control.setAlpha(1);
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * dm.density + 0.5f);
    }
}
