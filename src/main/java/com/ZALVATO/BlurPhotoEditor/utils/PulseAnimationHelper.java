/*
 * Plays an endless pulse animation on a view and keeps one shared flag showing whether a pulse is
 * running. The single lazily created instance owns the flag, and each listener it creates writes
 * to it, so the flag reflects the latest start, end or cancel among all pulses.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PulseAnimationHelper {
    public boolean animating;
    private static PulseAnimationHelper instance;
    public static PulseAnimationHelper getInstance(){
        if(instance == null){
            instance = new PulseAnimationHelper();
        }
        return instance;
    }

    private PulseAnimationHelper(){
    }
    /**
     * Each one-second pulse reverses and repeats without limit, so it runs until the animation is
     * stopped from outside.
     */
    public void playPulse(View target, AnimationCallback callback){
        YoYo.with(Techniques.Pulse)
                .duration(1000)
                .repeatMode(ValueAnimator.REVERSE)
                .repeat(ValueAnimator.INFINITE)
                .withListener(new PulseListener(callback))
                .playOn(target);
    }

    private class PulseListener implements Animator.AnimatorListener {
        private AnimationCallback callback;
        public PulseListener(AnimationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        /**
         * Only a normal end reaches the callback, always with a null tag and extra; a cancel just
         * clears the flag.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
            if(callback != null){
                callback.onFinished(null, null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
