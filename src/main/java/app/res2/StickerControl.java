package app.res2;

public interface StickerControl {

    /** Resets the hue seek bar to zero. */
    void resetOpacity();

    void setStickerHue(int sHue);

    void setStickerOpacity(int sOpacity);
}
