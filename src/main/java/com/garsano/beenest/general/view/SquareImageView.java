/*
 * Measures the ImageView with the width constraint standing in for the height constraint, so an
 * exactly sized width gives a square view.
 */
package com.garsano.beenest.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/*****************************************************************************************
  
         * 功能： 宽高相等的正方形ImageView
******************************************************************************************/
public class SquareImageView extends ImageView {


    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec twice ties the height to the width's limits, and the parent's
        // real height constraint is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
