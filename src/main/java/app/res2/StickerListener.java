/*
 * Declares two callback layers for the sticker editor. StickerListener receives raw widget actions
 * from the editing view, and its nested StickerEvents receives the resulting events. In
 * StickerPresenter, most StickerListener methods relay directly to the matching on... method of
 * StickerEvents.
 */
package app.res2;

import android.view.View;

import app.res2.StickerPresenter.Direction;

public interface StickerListener {

    void resetOpacity();

    void increaseSize();

    void rotateLeft();

    void decreaseSize();

    void duplicate();

    View getView();

    void rotateRight();

    void setRotation(float value);

    void setHue(double value);

    void setVertical(float value);

    void setHorizontal(float value);

    void moveTo(Direction direction);

    void clickColorPickerImage();

    void openColorPicker();

    void setOpacity(double value);

    void cancel();

    void setColor(int color);


    interface StickerEvents {

        void onOpacityChanged(double d);

        void onColorPickerImageClicked();

        void onMoved(Direction direction);

        void onColorChanged(int color);

        void onHueChanged(double d);

        void onVerticalChanged(float f);

        void onHorizontalChanged(float f);

        void onRotationChanged(float rot);

        void onIncrease();

        void onDecrease();

        void onDuplicate();

        void onRotateLeft();

        void onRotateRight();
    }
}
