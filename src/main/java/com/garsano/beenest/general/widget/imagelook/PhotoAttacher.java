/*
 * Turns an image view's touches into single-tap callbacks. A GestureDetector installed as the
 * view's touch listener waits until a tap is confirmed as not the start of a double tap, then
 * passes the view and the touch point to the listener, if one is set.
 */
package com.garsano.beenest.general.widget.imagelook;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Watches an image view for single taps and reports each with its position in the view.
 */
public class PhotoAttacher {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private OnViewTapListener mListener;

    public PhotoAttacher(final ImageView imageView) {
        final GestureDetector detector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Claiming the down event keeps the rest of the gesture coming to the
                        // detector; without it no tap is ever seen.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Called only once the double-tap timeout has passed with no second tap,
                        // so it reacts a little after the finger lifts.
                        if (mListener != null) {
                            mListener.onViewTap(imageView, e.getX(), e.getY());
                        }
                        return true;
                    }
                });
        // Replaces any touch listener the view already had.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    /**
     * Can be set or changed after construction; until then taps are ignored.
     */
    public void setOnViewTapListener(OnViewTapListener listener) {
        mListener = listener;
    }
}
