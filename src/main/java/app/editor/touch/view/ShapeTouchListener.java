package app.editor.touch.view;

import android.view.MotionEvent;
import android.view.View;

import colorpicker.view.NormalizedPoint;

/**
 * Drags the view it is set on with one finger and scales it with two, about its top-left corner,
 * and reports each phase of the gesture to the callback.
 */
public class ShapeTouchListener implements View.OnTouchListener {

    /**
     * onTouchMove fires after every move, whether it dragged or scaled the view, and only after
     * the view has already changed.
     */
    public interface TouchCallback {
        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);
    }

    private final TouchCallback callback;
    /**
     * Screen coordinates of the last handled one-finger move; raw values do not shift as the view
     * itself is translated.
     */
    private float lastX, lastY;
    private float startSpan, startScale;
    private boolean regrip;

    public ShapeTouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                callback.onTouchDown(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(view, event);
                startScale = view.getScaleX();
                // Scaling about the top-left keeps that corner where the drag left it.
                view.setPivotX(0);
                view.setPivotY(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Example: a pinch that starts at span 100 with scale 1 gives scale 1 × 150 /
                    // 100 = 1.5 at span 150.
                    float scale = startScale * span(view, event) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    if (!regrip) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    regrip = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                callback.onTouchMove(view);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen carries on the drag from its next move.
                regrip = true;
                break;
            case MotionEvent.ACTION_UP:
                callback.onTouchUp(view);
                break;
        }
        // Returning true on ACTION_DOWN is what keeps the later events of the gesture coming here.
        return true;
    }

    /** The fingers' distance in the parent's terms: getX/getY are in the scaled view's own. */
    private static float span(View view, MotionEvent event) {
        NormalizedPoint vector = new NormalizedPoint();
        vector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        return vector.length() * view.getScaleX();
    }
}
