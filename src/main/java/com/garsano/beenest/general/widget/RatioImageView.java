/*
 * An ImageView that measures itself at the screen width and a height of that width divided by
 * ratio, ignoring the parent's measure specs. The two-argument constructor reads ratio from the
 * first entry of Styleable.ratioimageview, with a default of 1, and looks up the screen width.
 * setRatio can change the ratio later.
 */
package com.garsano.beenest.general.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.utils.ScreenUtils;
import com.garsano.beenest.res.Styleable;

public class RatioImageView extends ImageView {
 
    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    double ratio;
    /**
     * Set only by the two-argument constructor, and the other constructors leave it at 0.
     */
    private int width;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    Styleable.ratioimageview);
            // getFloat reads index 0 of the styleable array and falls back to 1 when the attribute
            // is absent.
            this.ratio = a.getFloat(0, 1);
            a.recycle();
            width = ScreenUtils.getScreenWidth(getContext());
            AppLog.redLog("RatioImageView", ratio + "-----------super(context);-----------"
                    + (int) Math.rint(ratio));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int px = getPaddingLeft() + getPaddingRight();
        // Math.rint rounds to the nearest whole number. Example: width 1080 and ratio 1.5 give
        // height 720. setRatio only stores the value, so a new ratio shows on the next measure
        // pass.
        setMeasuredDimension(width, (int) Math.rint(width / ratio));
    }
}
