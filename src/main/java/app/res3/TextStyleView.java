/*
 * Declares the operations TextStylePresenter implements. It nests Listener, the receiver to which
 * the presenter forwards those operations after checking that it is still reachable.
 */
package app.res3;

import android.view.View;

public interface TextStyleView {

    void setupAdapters();

    void onConfirm();

    void onCancel();

    void onEndEdit();

    void onBeginEdit();

    void undo();

    void redo();

    /**
     * TextStylePresenter returns its widget cast to View here.
     */
    View getView();

    void duplicate();

    void onLetterSpacingChanged(float space);

    void centerText();

    void onOpacityChanged(int opacity);

    void onLineSpacingChanged(float space);

    void onCancelAction(TextStylePresenter.CancelAction action);

    void onRotationChanged(double sens);

    void resetPosition();

    void openColorPicker(TextStylePresenter.ColorTarget target);

    void onFontStyleSelected(TextStylePresenter.FontStyle style);

    void onTextColorSelected(int color);

    void onShadowColorSelected(int color);

    void onBgColorSelected(int color);

    void onAnchorSelected(TextStylePresenter.Anchor anchor);

    void clearAll();

    void onAlignmentSelected(TextStylePresenter.Alignment alignment);

    void onScaleChanged(double sens);

    void showColorDialog(TextStylePresenter.ColorTarget target);

    void chooseColor(TextStylePresenter.ColorTarget target);

    void onTextBgOpacityChanged(double opacity);

    void onTextShadowChanged(int size);

    void onHorizontalRotationChanged(float degrees);

    void onVerticalRotationChanged(float degrees);

    void onMoveStop();

    void onDecreaseSize();

    void onIncreaseSize();

    void onRotateLeft();

    void onRotateRight();

    void openTextImagePicker();

    void openTextShadowImagePicker();

    void openTextBgImagePicker();

    /**
     * As a member of an interface, Listener is implicitly public and static. TextStylePresenter
     * keeps its instance only through a WeakReference, so the implementer must be kept reachable
     * elsewhere for calls to arrive.
     */
    interface Listener {

        void setTextColor(int color);

        void setBgColor(int color);

        void setShadowColor(int color);

        /**
         * Called instead of setShadowColor when the shadow is cancelled, at which point the
         * presenter's stored shadow colour returns to transparent.
         */
        void clearShadow();

        /**
         * Receives the toString() text of an item from the texture list, or "-1" from
         * TEXTURE_CANCEL.
         */
        void setTexture(String name);

        /**
         * Receives the background list's pick as its toString() text.
         */
        void setPattern(String name);

        void setAlignment(TextStylePresenter.Alignment style);

        void setFontStyle(TextStylePresenter.FontStyle style);

        void setFont(String font);

        void setOpacity(int opacity);

        void setLetterSpacing(float space);

        void setLineSpacing(float space);

        void setAnchor(TextStylePresenter.Anchor anchor);

        /**
         * Gets the raw value from onRotationChanged; a button press sends -10 or +10.
         */
        void setRotation(double rotation);

        /**
         * Gets a factor: 1.1 for each increase press, 1 / 1.1 for each decrease press.
         */
        void setScale(double scale);

        void confirm();

        void cancel();

        void endEdit();

        void beginEdit();

        void onUndo();

        void onRedo();

        void duplicate();

        void resetPosition();

        void centerText();

        void clearAll();

        /**
         * Background opacity on the 0–255 alpha scale.
         */
        void setBgOpacity(int opacity);

        /**
         * Receives the size from onTextShadowChanged unchanged.
         */
        void setShadowSize(int size);

        void setHorizontalRotation(float degrees);

        void setVerticalRotation(float degrees);

        /**
         * The next touch on the picture gives the colour for the target.
         */
        void pickImageColor(TextStylePresenter.ColorTarget target);
    }

}
