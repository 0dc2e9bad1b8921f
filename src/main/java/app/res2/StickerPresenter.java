/*
 * Mediates between the sticker editing panel and the caller's StickerEvents. Callers obtain one
 * through create(...).build(), which rejects a null context or events listener. The presenter then
 * builds a StickerEditorLayout with itself as that view's listener. Most widget actions arrive
 * through the StickerListener methods and are relayed unchanged to the events listener. The
 * colour-picker button instead opens a dialog here, which remembers the chosen colour. The
 * presenter reaches back into the view through StickerControl to reset the hue and opacity bars.
 */
package app.res2;

import android.content.Context;
import android.view.View;

import app.res2.StickerListener.StickerEvents;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class StickerPresenter implements StickerListener {

    /**
     * Weak, so the presenter alone does not keep the context alive; resetOpacity and the colour
     * dialog read it later.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<StickerEvents> listenerRef;
    private StickerControl stickerView = null;
    /**
     * Only the dialog's onOk writes this; swatch picks go straight to setColor and leave it
     * unchanged.
     */
    int selectedColor = -1;

    public static Builder create(final Context context, final StickerEvents listener) {
        return new Builder(context, listener);
    }

    /**
     * Both checks run before the view is built, so a bad builder fails with an unchecked
     * RuntimeException and inflates nothing.
     */
    private StickerPresenter(final Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }

        if (builder.listener == null) {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }

        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);
        // The view receives this presenter as its StickerListener, so its widget callbacks land in
        // the methods below.
        stickerView = new StickerEditorLayout(contextRef.get(), this);
        initialize();
    }

    private void initialize() {

    }


    /**
     * Moves the opacity bar back to 255, fully opaque; this is skipped once the context reference
     * has cleared.
     */
    @Override
    public void resetOpacity() {
        if (contextRef.get() != null) {
            stickerView.setStickerOpacity(255);
        }
    }

    @Override
    public void increaseSize() {
        if (listenerRef.get() != null) {
            listenerRef.get().onIncrease();
        }
    }

    @Override
    public void rotateLeft() {
        if (listenerRef.get() != null) {
            listenerRef.get().onRotateLeft();
        }
    }

    @Override
    public void decreaseSize() {
        if (listenerRef.get() != null) {
            listenerRef.get().onDecrease();
        }
    }

    @Override
    public void duplicate() {
        if (listenerRef.get() != null) {
            listenerRef.get().onDuplicate();
        }
    }

    @Override
    public View getView() {
        // Safe only because the control built here is a StickerEditorLayout, which is a View.
        return (View) stickerView;
    }

    @Override
    public void rotateRight() {
        if (listenerRef.get() != null) {
            listenerRef.get().onRotateRight();
        }
    }

    @Override
    public void setRotation(float value) {
        if (listenerRef.get() != null) {
            listenerRef.get().onRotationChanged(value);
        }
    }

    @Override
    public void setHue(double value) {
        if (listenerRef.get() != null) {
            listenerRef.get().onHueChanged(value);
        }
    }

    @Override
    public void setVertical(float value) {
        if (listenerRef.get() != null) {
            listenerRef.get().onVerticalChanged(value);
        }
    }

    @Override
    public void setHorizontal(float value) {
        if (listenerRef.get() != null) {
            listenerRef.get().onHorizontalChanged(value);
        }
    }

    @Override
    public void moveTo(Direction direction) {
        if (listenerRef.get() != null) {
            listenerRef.get().onMoved(direction);
        }
    }

    @Override
    public void clickColorPickerImage() {
        if (listenerRef.get() != null) {
            listenerRef.get().onColorPickerImageClicked();
        }
    }

    @Override
    public void openColorPicker() {
        openColorPickerDialog();
    }

    @Override
    public void setOpacity(double value) {
        if (listenerRef.get() != null) {
            listenerRef.get().onOpacityChanged(value);
        }
    }

    /**
     * Restores the starting hue of 1 in two steps: first on the view's hue bar, then by reporting
     * 1 directly to the events listener.
     */
    @Override
    public void cancel() {
        if(stickerView!=null){
            stickerView.setStickerHue(1);
        }

        if (listenerRef.get() != null) {
            listenerRef.get().onHueChanged(1);
        }
    }

    @Override
    public void setColor(int color) {
        if (listenerRef.get() != null) {
            listenerRef.get().onColorChanged(color);
        }
    }


    private void openColorPickerDialog() {

        // Opens on the colour last chosen here; -1, opaque white, before the first.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(contextRef.get(), selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The view's resetHue sets the hue bar to 0 before the new color is reported.
                if (stickerView != null) stickerView.resetHue();
                selectedColor = color;
                if (listenerRef.get() != null) listenerRef.get().onColorChanged(color);
            }

            // Dismissing the dialog changes nothing; selectedColor and the sticker keep their
            // values.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        dialog.show();
    }

    /**
     * Only the static create method can make a Builder, because its constructor is private. It
     * carries the two arguments to the presenter's constructor, which checks them.
     */
    public static class Builder {
        private final Context context;
        private final StickerEvents listener;

        private Builder(final Context context, final StickerEvents listener) {
            this.context = context;
            this.listener = listener;
        }

        public StickerPresenter build() {
            return new StickerPresenter(this);
        }
    }


    /**
     * Step directions for moveTo, one for each of the view's four arrow buttons.
     */
    public enum Direction {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }
}
