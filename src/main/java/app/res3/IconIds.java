/*
 * Holds int constants whose names start with ic_, most of them in pairs where the name ending in 1
 * holds the plain name's value plus one, such as ic_bold 2131689488 and ic_bold1 2131689489.
 */
package app.res3;

/**
 * Each field is a static final int with a constant initializer, which makes it a compile-time
 * constant. javac copies such values into the classes that read them, so a changed value reaches
 * callers only when they are recompiled, and any field here can serve as a switch case label.
 */
public final class IconIds {
    public static final int ic_bold = 2131689488;
    public static final int ic_bold1 = 2131689489;
    public static final int ic_bottommove = 2131689490;
    public static final int ic_bottommove1 = 2131689491;
    /**
     * Values rise in the same order as the names sort, but not in steps of one throughout: after
     * ic_bottommove1 at 2131689491, the next value is 2131689496.
     */
    public static final int ic_centeralign = 2131689496;
    public static final int ic_centeralign1 = 2131689497;
    /**
     * ic_circle has no partner ending in 1, and neither do ic_duplicate and ic_square.
     */
    public static final int ic_circle = 2131689498;
    public static final int ic_colorpicker = 2131689499;
    public static final int ic_colorpicker1 = 2131689500;
    public static final int ic_copy = 2131689501;
    public static final int ic_copy1 = 2131689502;
    public static final int ic_cross = 2131689503;
    public static final int ic_cross1 = 2131689504;
    public static final int ic_duplicate = 2131689507;
    public static final int ic_edit = 2131689508;
    public static final int ic_edit1 = 2131689509;
    public static final int ic_italic = 2131689521;
    public static final int ic_italic1 = 2131689522;
    public static final int ic_leftalign = 2131689525;
    public static final int ic_leftalign1 = 2131689526;
    public static final int ic_leftmove = 2131689527;
    public static final int ic_leftmove1 = 2131689528;
    public static final int ic_leftrotate = 2131689529;
    public static final int ic_leftrotate1 = 2131689530;
    public static final int ic_minus = 2131689534;
    public static final int ic_minus1 = 2131689535;
    public static final int ic_plus = 2131689545;
    public static final int ic_plus1 = 2131689546;
    public static final int ic_rightalign = 2131689557;
    public static final int ic_rightalign1 = 2131689558;
    public static final int ic_rightmove = 2131689559;
    public static final int ic_rightmove1 = 2131689560;
    public static final int ic_rightrotate = 2131689561;
    public static final int ic_rightrotate1 = 2131689562;
    public static final int ic_square = 2131689567;
    public static final int ic_text = 2131689574;
    public static final int ic_text1 = 2131689575;
    public static final int ic_text_opacity = 2131689576;
    public static final int ic_text_opacity1 = 2131689577;
    public static final int ic_topmove = 2131689578;
    public static final int ic_topmove1 = 2131689579;
}
