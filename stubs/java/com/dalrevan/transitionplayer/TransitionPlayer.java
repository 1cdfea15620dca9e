// Stand-in for TransitionPlayer, the missing class of the transition-player library (not served; its
// control.PlayControl and interpolators.WrappedTimeInterpolator are the project's files): a transition (fades
// and bounds changes together, over android.transition) whose animators do not run by time but are held and
// stand at the fraction that setCurrentFraction gives, so a scene change can follow a finger.
package com.dalrevan.transitionplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionListenerAdapter;
import android.transition.TransitionValues;
import android.transitions.everywhere.Transition;
import android.view.ViewGroup;

import com.dalrevan.transitionplayer.control.PlayControl;

import java.util.ArrayList;

public class TransitionPlayer extends Transition implements PlayControl {
    private final ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
    private float fraction;

    public TransitionPlayer() {
        super(new android.transition.TransitionSet());
        android.transition.TransitionSet set = (android.transition.TransitionSet) delegate;
        set.addTransition(new HeldFade(Fade.OUT)).addTransition(new HeldBounds()).addTransition(new HeldFade(Fade.IN));
        // A new scene change replaces the animators of the last one.
        set.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(android.transition.Transition transition) {
                animators.clear();
            }
        });
    }

    public void setCurrentFraction(float fraction) {
        this.fraction = fraction;
        for (ValueAnimator animator : animators) {
            animator.setCurrentFraction(fraction);
        }
    }

    /** Takes the animators of a started scene change and holds them at the current fraction. */
    @Override
    public void onPreRunAnimator(Transition transition, ArrayList<ValueAnimator> animators) {
        this.animators.addAll(animators);
        setCurrentFraction(fraction);
    }

    private Animator hold(Animator animator) {
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animation.pause();
                    ArrayList<ValueAnimator> list = new ArrayList<ValueAnimator>();
                    collect(animation, list);
                    onPreRunAnimator(TransitionPlayer.this, list);
                }
            });
        }
        return animator;
    }

    private static void collect(Animator animator, ArrayList<ValueAnimator> list) {
        if (animator instanceof ValueAnimator) {
            list.add((ValueAnimator) animator);
        } else if (animator instanceof AnimatorSet) {
            for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                collect(child, list);
            }
        }
    }

    private class HeldFade extends Fade {
        HeldFade(int fadingMode) {
            super(fadingMode);
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
            return hold(super.createAnimator(sceneRoot, startValues, endValues));
        }
    }

    private class HeldBounds extends ChangeBounds {
        @Override
        public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
            return hold(super.createAnimator(sceneRoot, startValues, endValues));
        }
    }
}
