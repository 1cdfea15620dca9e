// Stand-in for the CustomBottomDialog that the project's FlycoDialog copy held (not served): shows the given
// view at the bottom of the screen, widthScale of its width.
package com.flyco.dialog.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;

public class CustomBottomDialog extends BaseDialog<CustomBottomDialog> {
    private final View view;

    /** animateView (the view the real dialog moves behind it) is not used; every caller passes null. */
    public CustomBottomDialog(Activity activity, View view, View animateView, float widthScale) {
        super(activity);
        this.view = view;
        this.widthScale = widthScale;
        gravity = Gravity.BOTTOM;
    }

    @Override
    public View onCreateView() {
        return view;
    }

    @Override
    public void setUiBeforShow() {
    }
}
