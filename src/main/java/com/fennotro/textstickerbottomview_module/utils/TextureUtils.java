package com.fennotro.textstickerbottomview_module.utils;

import java.util.Arrays;
import java.util.List;

/** The drawable names of the textures a text or its background can be filled with. */
public class TextureUtils {

    public static List<String> getTextures() {
        // Arrays.asList is fixed-size, so add and remove throw; each name must match a drawable
        // resource.
        return Arrays.asList("texture1", "texture2", "texture3", "texture4", "texture5", "texture6");
    }
}
