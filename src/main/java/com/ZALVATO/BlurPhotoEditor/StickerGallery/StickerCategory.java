/*
 * Serializable holder for one sticker category: its name, its source tag and its own copy of the
 * sticker list, so later changes to the caller's list do not reach it.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerCategory implements Serializable {

    public String categoryName;
    public ArrayList<String> stickers;
    public String stickerFrom;

    public StickerCategory(String categoryName, ArrayList<String> stickers, String stickerFrom) {
        this.categoryName = categoryName;
        this.stickerFrom = stickerFrom;
        ArrayList<String> copy = new ArrayList<String>();
        copy.addAll(stickers);
        this.stickers = copy;
    }



}
