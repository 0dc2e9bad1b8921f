/*
 * Builds the sticker categories as five named groups, whose titles come from string resources and
 * whose items are sticker names with a numeric suffix. One lazily created instance is shared.
 * buildCategories fills a single reusable name list, hands it to a new StickerCategory, then
 * clears it for the next group. Each call rebuilds the whole list from scratch.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.StickerGallery.StickerCategory;

import java.util.ArrayList;

public class StickerCatalog {
    private static StickerCatalog instance;
    /**
     * Created on the first call; every later call returns the same object.
     */
    public static StickerCatalog getInstance(){
        if(instance == null){
            instance = new StickerCatalog();
        }
        return  instance;
    }
    /**
     * Replaced by every buildCategories call, so it holds only the latest result.
     */
    private ArrayList<StickerCategory> categories;

    /**
     * Returns five categories in a fixed order, titled by the love, smiley, motivational,
     * inspirational and expression string resources. Titles are looked up through
     * BlurPhotoEditor.getInstance(), so that instance must exist before the call.
     */
    public ArrayList<StickerCategory> buildCategories(){
        categories = new ArrayList<>();


        // One list serves every group: it is filled, passed to the StickerCategory constructor,
        // and cleared once that group is added.
        ArrayList<String> stickers = new ArrayList<>();
        // Love
        stickers.add("love1" );
        // The love group runs from love1 to love25, 25 names, each numbered by a plain unpadded
        // suffix.
        stickers.add("love2" );
        stickers.add("love3" );
        stickers.add("love4" );
        stickers.add("love5" );
        stickers.add("love6" );
        stickers.add("love7" );
        stickers.add("love8" );
        stickers.add("love9" );
        stickers.add("love10" );
        stickers.add("love11" );
        stickers.add("love12" );
        stickers.add("love13" );
        stickers.add("love14" );
        stickers.add("love15" );
        stickers.add("love16" );
        stickers.add("love17" );
        stickers.add("love18" );
        stickers.add("love19" );
        stickers.add("love20" );
        stickers.add("love21" );
        stickers.add("love22" );
        stickers.add("love23" );
        stickers.add("love24" );
        stickers.add("love25" );
        // Every group here passes the same literal "Local" as its third argument.
        categories.add(new StickerCategory(BlurPhotoEditor.getInstance().getResources().getString(R.string.love),stickers,"Local"));
        // Clearing empties the shared list before the next group starts to fill it.
        stickers.clear();


        // The largest group, emoji1 through emoji40, 40 names.
        stickers.add("emoji1" );
        stickers.add("emoji2" );
        stickers.add("emoji3" );
        stickers.add("emoji4" );
        stickers.add("emoji5" );
        stickers.add("emoji6" );
        stickers.add("emoji7" );
        stickers.add("emoji8" );
        stickers.add("emoji9" );
        stickers.add("emoji10" );
        stickers.add("emoji11" );
        stickers.add("emoji12" );
        stickers.add("emoji13" );
        stickers.add("emoji14" );
        stickers.add("emoji15" );
        stickers.add("emoji16" );
        stickers.add("emoji17" );
        stickers.add("emoji18" );
        stickers.add("emoji19" );
        stickers.add("emoji20" );
        stickers.add("emoji21" );
        stickers.add("emoji22" );
        stickers.add("emoji23" );
        stickers.add("emoji24" );
        stickers.add("emoji25" );
        stickers.add("emoji26" );
        stickers.add("emoji27" );
        stickers.add("emoji28" );
        stickers.add("emoji29" );
        stickers.add("emoji30" );
        stickers.add("emoji31" );
        stickers.add("emoji32" );
        stickers.add("emoji33" );
        stickers.add("emoji34" );
        stickers.add("emoji35" );
        stickers.add("emoji36" );
        stickers.add("emoji37" );
        stickers.add("emoji38" );
        stickers.add("emoji39" );
        stickers.add("emoji40" );
        // Titled by the smiley string resource, although its names begin with emoji.
        categories.add(new StickerCategory(BlurPhotoEditor.getInstance().getResources().getString(R.string.smiley),stickers,"Local"));
        stickers.clear();

        // The motivational group lists motivation1 to motivation30, 30 names.
        stickers.add("motivation1" );
        stickers.add("motivation2" );
        stickers.add("motivation3" );
        stickers.add("motivation4" );
        stickers.add("motivation5" );
        stickers.add("motivation6" );
        stickers.add("motivation7" );
        stickers.add("motivation8" );
        stickers.add("motivation9" );
        stickers.add("motivation10" );
        stickers.add("motivation11" );
        stickers.add("motivation12" );
        stickers.add("motivation13" );
        stickers.add("motivation14" );
        stickers.add("motivation15" );
        stickers.add("motivation16" );
        stickers.add("motivation17" );
        stickers.add("motivation18" );
        stickers.add("motivation19" );
        stickers.add("motivation20" );
        stickers.add("motivation21" );
        stickers.add("motivation22" );
        stickers.add("motivation23" );
        stickers.add("motivation24" );
        stickers.add("motivation25" );
        stickers.add("motivation26" );
        stickers.add("motivation27" );
        stickers.add("motivation28" );
        stickers.add("motivation29" );
        stickers.add("motivation30" );
        // Added third, after love and smiley.
        categories.add(new StickerCategory(BlurPhotoEditor.getInstance().getResources().getString(R.string.motivational),stickers,"Local"));
        stickers.clear();

        // The inspirational group lists inspirational1 to inspirational30, 30 names.
        stickers.add("inspirational1" );
        stickers.add("inspirational2" );
        stickers.add("inspirational3" );
        stickers.add("inspirational4" );
        stickers.add("inspirational5" );
        stickers.add("inspirational6" );
        stickers.add("inspirational7" );
        stickers.add("inspirational8" );
        stickers.add("inspirational9" );
        stickers.add("inspirational10" );
        stickers.add("inspirational11" );
        stickers.add("inspirational12" );
        stickers.add("inspirational13" );
        stickers.add("inspirational14" );
        stickers.add("inspirational15" );
        stickers.add("inspirational16" );
        stickers.add("inspirational17" );
        stickers.add("inspirational18" );
        stickers.add("inspirational19" );
        stickers.add("inspirational20" );
        stickers.add("inspirational21" );
        stickers.add("inspirational22" );
        stickers.add("inspirational23" );
        stickers.add("inspirational24" );
        stickers.add("inspirational25" );
        stickers.add("inspirational26" );
        stickers.add("inspirational27" );
        stickers.add("inspirational28" );
        stickers.add("inspirational29" );
        stickers.add("inspirational30" );
        categories.add(new StickerCategory(BlurPhotoEditor.getInstance().getResources().getString(R.string.inspirational),stickers,"Local"));
        stickers.clear();

        // The expression group uses the ic_emoji prefix, ic_emoji1 to ic_emoji30, which keeps its
        // names apart from the emoji names of the smiley group.
        stickers.add("ic_emoji1" );
        stickers.add("ic_emoji2" );
        stickers.add("ic_emoji3" );
        stickers.add("ic_emoji4" );
        stickers.add("ic_emoji5" );
        stickers.add("ic_emoji6" );
        stickers.add("ic_emoji7" );
        stickers.add("ic_emoji8" );
        stickers.add("ic_emoji9" );
        stickers.add("ic_emoji10" );
        stickers.add("ic_emoji11" );
        stickers.add("ic_emoji12" );
        stickers.add("ic_emoji13" );
        stickers.add("ic_emoji14" );
        stickers.add("ic_emoji15" );
        stickers.add("ic_emoji16" );
        stickers.add("ic_emoji17" );
        stickers.add("ic_emoji18" );
        stickers.add("ic_emoji19" );
        stickers.add("ic_emoji20" );
        stickers.add("ic_emoji21" );
        stickers.add("ic_emoji22" );
        stickers.add("ic_emoji23" );
        stickers.add("ic_emoji24" );
        stickers.add("ic_emoji25" );
        stickers.add("ic_emoji26" );
        stickers.add("ic_emoji27" );
        stickers.add("ic_emoji28" );
        stickers.add("ic_emoji29" );
        stickers.add("ic_emoji30" );
        // Added last, so it is the fifth and final entry of the returned list.
        categories.add(new StickerCategory(BlurPhotoEditor.getInstance().getResources().getString(R.string.expression),stickers,"Local"));
        stickers.clear();



        // The caller gets the same list object the categories field now points to, so changes made
        // to it also show through the field.
        return categories;

    }
}
