/*
 * Callback that reports a chosen sticker's grid position and two location strings.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

public interface StickerClickListener {
    void onStickerClicked(int pos, String fromDir, String fileName);
}
