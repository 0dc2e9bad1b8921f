package app.res2;

public interface StickerControl {

    /** Resets the hue seek bar to zero. */
    void resetHue();

    void setStickerHue(int sHue);

    void setStickerOpacity(int sOpacity);
}
