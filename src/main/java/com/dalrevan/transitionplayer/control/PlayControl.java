/*
 * Callback interface that receives a transition along with the list of value animators about to
 * run.
 */
package com.dalrevan.transitionplayer.control;

import android.animation.ValueAnimator;
import android.transitions.everywhere.Transition;

import java.util.ArrayList;

public interface PlayControl {

    void onPreRunAnimator(Transition transition, ArrayList<ValueAnimator> animators);
}
