/*
 * Runs an endlessly repeating pulse on a view through the YoYo animation library and tracks in a
 * flag whether a pulse is running. A single lazily created instance owns that flag, so it reflects
 * whichever pulse last started, ended or was cancelled, across all callers.
 */
package app.ads.core;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PulseAnimator {

    private static PulseAnimator instance;
    public boolean playing;

    private PulseAnimator() {
    }

    public static PulseAnimator getInstance() {
        if (instance == null)
            instance = new PulseAnimator();
        return instance;
    }

    /**
     * Each cycle lasts 1500 ms and plays in reverse on repeat. The pivot is the centre of a
     * targetSize square and uses integer division, so 101 gives a pivot of 50.
     */
    public void playPulse(View targetView, ActionCallback callback, int targetSize) {
        YoYo.with(Techniques.Pulse)
                .duration(1500)
                .repeatMode(Animation.REVERSE)
                .pivotX(targetSize / 2)
                .pivotY(targetSize / 2)
                .repeat(Animation.INFINITE)
                .withListener(new PulseListener(callback))
                .playOn(targetView);
    }

    private class PulseListener implements Animator.AnimatorListener {

        private ActionCallback callback;

        public PulseListener(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            playing = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The flag is cleared before the callback runs, so the callback already sees playing
            // as false. The callback receives three nulls.
            playing = false;
            if (callback != null)
                callback.onAction(null, null, null);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Cancelling only clears the flag and does not notify the callback.
            playing = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
