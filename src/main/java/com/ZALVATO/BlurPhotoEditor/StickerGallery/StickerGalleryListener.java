/*
 * Callback pair for opening a category with its stickers and source, and for picking one sticker.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import java.util.ArrayList;

public interface StickerGalleryListener {
    void onCategoryOpened(String categoryName ,ArrayList<String> stickers, String stickerFrom);
    void onStickerPicked(int pos, String fromDir, String fileName);
}
