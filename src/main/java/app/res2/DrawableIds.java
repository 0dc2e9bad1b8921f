/*
 * Holds int identifiers, one per name, so other code can refer to each entry by a Java field
 * rather than a raw number. There are no methods and no mutable state; callers read the fields
 * directly. Values rise strictly from top to bottom while the names run in alphabetical order, so
 * no two fields share a value and each value here maps back to exactly one name. Most fields are
 * compile-time constants with literal initializers; the two text_selected_gradient fields are
 * blank finals set in the static initializer at the end, which changes how the compiler handles
 * them.
 */
package app.res2;

/**
 * Declared final with no constructor, so it is used only through its static fields. Because most
 * fields are literal static finals, javac copies their values into each class that reads them. A
 * changed value here therefore reaches a caller only after that caller is recompiled as well.
 */
public final class DrawableIds {
    /**
     * Ids within a run often step by one, such as 2131230728 here and 2131230729 on the next line.
     * The file as a whole is not contiguous, so callers must look an id up by its field and never
     * compute it by adding an offset to another id.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    /**
     * The _000 and _015 names sit on adjacent values, 2131230733 and 2131230734. The neighbouring
     * check_material and check_material_anim entries take the two values just before them.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    /**
     * Suffixes 00001 and 00012 get consecutive values, 2131230741 and 2131230742, because the
     * numbers follow name order, not the numeric suffix.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    public static final int abc_star_black_48dp = 2131230791;
    public static final int abc_star_half_black_48dp = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl = 2131230798;
    public static final int abc_text_select_handle_middle_mtrl = 2131230799;
    public static final int abc_text_select_handle_right_mtrl = 2131230800;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    /**
     * In alphabetical order abstract10 comes straight after abstract1, so abstract10 is 2131230808
     * and abstract2 is 2131230809. Code that picks the nth entry with abstract1 + (n - 1) gets
     * abstract10 for n = 2, not abstract2. Selecting by number needs an explicit table of these
     * fields.
     */
    public static final int abstract1 = 2131230807;
    public static final int abstract10 = 2131230808;
    public static final int abstract2 = 2131230809;
    public static final int abstract3 = 2131230810;
    public static final int abstract4 = 2131230811;
    public static final int abstract5 = 2131230812;
    public static final int abstract6 = 2131230813;
    public static final int abstract7 = 2131230814;
    public static final int abstract8 = 2131230815;
    public static final int abstract9 = 2131230816;
    /**
     * The value does not carry on by one from abstract9 at 2131230816; this field is 2131230818.
     * The jump is one more reason offsets between groups cannot be assumed.
     */
    public static final int ambilwarna_alphacheckered = 2131230818;
    public static final int ambilwarna_alphacheckered_tiled = 2131230819;
    public static final int ambilwarna_arrow_down = 2131230820;
    public static final int ambilwarna_arrow_right = 2131230821;
    public static final int ambilwarna_cursor = 2131230822;
    public static final int ambilwarna_hue = 2131230823;
    public static final int ambilwarna_target = 2131230824;
    /**
     * These two values sit next to each other, 2131230826 and 2131230827, but the gap back from
     * the previous field is two.
     */
    public static final int avd_hide_password = 2131230826;
    public static final int avd_show_password = 2131230827;
    /**
     * The four btn_checkbox entries run from 2131230836 to 2131230839, and the btn_radio entries
     * continue from 2131230840 without a break.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230836;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230837;
    public static final int btn_checkbox_unchecked_mtrl = 2131230838;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230839;
    public static final int btn_radio_off_mtrl = 2131230840;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230841;
    public static final int btn_radio_on_mtrl = 2131230842;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230843;
    /**
     * cancel is 2131230847 and christmas1 follows at 2131230848, so a new name placed between them
     * in sort order would not fit without renumbering.
     */
    public static final int cancel = 2131230847;
    /**
     * The christmas group has only seven fields, with suffixes 1, 10, 2, 3, 4, 6 and 8 on seven
     * consecutive values. A loop over suffixes 1 to 10 would name fields that are not declared
     * here, and 1 + 4 lands on christmas6, not christmas5.
     */
    public static final int christmas1 = 2131230848;
    public static final int christmas10 = 2131230849;
    public static final int christmas2 = 2131230850;
    public static final int christmas3 = 2131230851;
    public static final int christmas4 = 2131230852;
    public static final int christmas6 = 2131230853;
    public static final int christmas8 = 2131230854;
    /**
     * color_cicle and color_cicle_stroke are spelled as shown, and callers must use that exact
     * spelling.
     */
    public static final int circle_background2 = 2131230857;
    public static final int color_cicle = 2131230858;
    public static final int color_cicle_stroke = 2131230859;
    public static final int color_picker = 2131230860;
    public static final int color_rect_stroke = 2131230861;
    public static final int color_rect_stroke_light = 2131230862;
    public static final int color_rectangle = 2131230863;
    public static final int color_rectangle_stroke = 2131230864;
    public static final int control_bg = 2131230865;
    public static final int design_fab_background = 2131230870;
    public static final int design_ic_visibility = 2131230871;
    public static final int design_ic_visibility_off = 2131230872;
    public static final int design_password_eye = 2131230873;
    public static final int design_snackbar_background = 2131230874;
    /**
     * The dot group holds ten fields with suffixes 1 to 10 in string order, from 2131230876 to
     * 2131230885. dot10 is 2131230877, one above dot1, and dot9 is the highest at 2131230885.
     */
    public static final int dot1 = 2131230876;
    public static final int dot10 = 2131230877;
    public static final int dot2 = 2131230878;
    public static final int dot3 = 2131230879;
    public static final int dot4 = 2131230880;
    public static final int dot5 = 2131230881;
    public static final int dot6 = 2131230882;
    public static final int dot7 = 2131230883;
    public static final int dot8 = 2131230884;
    public static final int dot9 = 2131230885;
    /**
     * emojiz follows the same string order as dot: emojiz1 is 2131230887, emojiz10 is 2131230888,
     * and emojiz9 ends the run at 2131230896.
     */
    public static final int emojiz1 = 2131230887;
    public static final int emojiz10 = 2131230888;
    public static final int emojiz2 = 2131230889;
    public static final int emojiz3 = 2131230890;
    public static final int emojiz4 = 2131230891;
    public static final int emojiz5 = 2131230892;
    public static final int emojiz6 = 2131230893;
    public static final int emojiz7 = 2131230894;
    public static final int emojiz8 = 2131230895;
    public static final int emojiz9 = 2131230896;
    /**
     * gradient at 2131230902 stands alone between the emojiz and ic_ groups, with gaps on both
     * sides.
     */
    public static final int gradient = 2131230902;
    public static final int ic_clock_black_24dp = 2131230911;
    public static final int ic_keyboard_black_24dp = 2131230917;
    public static final int ic_mtrl_checked_circle = 2131230926;
    public static final int ic_mtrl_chip_checked_black = 2131230927;
    public static final int ic_mtrl_chip_checked_circle = 2131230928;
    public static final int ic_mtrl_chip_close_circle = 2131230929;
    public static final int ic_opacity = 2131230930;
    /**
     * The three axis fields step by one from 2131230933, while ic_opacity just above is two lower
     * at 2131230930.
     */
    public static final int ic_xaxis = 2131230933;
    public static final int ic_yaxis = 2131230934;
    public static final int ic_zaxis = 2131230935;
    public static final int layout_button = 2131230941;
    /**
     * lovely1 to lovely10 fill ten consecutive values, with lovely10 second at 2131230943 and
     * lovely9 last at 2131230951.
     */
    public static final int lovely1 = 2131230942;
    public static final int lovely10 = 2131230943;
    public static final int lovely2 = 2131230944;
    public static final int lovely3 = 2131230945;
    public static final int lovely4 = 2131230946;
    public static final int lovely5 = 2131230947;
    public static final int lovely6 = 2131230948;
    public static final int lovely7 = 2131230949;
    public static final int lovely8 = 2131230950;
    public static final int lovely9 = 2131230951;
    /**
     * The material_ entries step by one from 2131230962 to 2131230971, and mtrl_dialog_background
     * continues at 2131230972.
     */
    public static final int material_cursor_drawable = 2131230962;
    public static final int material_ic_calendar_black_24dp = 2131230963;
    public static final int material_ic_clear_black_24dp = 2131230964;
    public static final int material_ic_edit_black_24dp = 2131230965;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230966;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230967;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230968;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230969;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131230970;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131230971;
    public static final int mtrl_dialog_background = 2131230972;
    public static final int mtrl_dropdown_arrow = 2131230973;
    public static final int mtrl_ic_arrow_drop_down = 2131230974;
    public static final int mtrl_ic_arrow_drop_up = 2131230975;
    public static final int mtrl_ic_cancel = 2131230976;
    public static final int mtrl_ic_error = 2131230977;
    public static final int mtrl_navigation_bar_item_background = 2131230978;
    public static final int mtrl_popupmenu_background = 2131230979;
    /**
     * mtrl_tabs_default_indicator is two above mtrl_popupmenu_background, not one.
     */
    public static final int mtrl_tabs_default_indicator = 2131230981;
    public static final int navigation_empty_icon = 2131230983;
    /**
     * The notification_ entries and notify_panel_notification_icon_bg form an unbroken run from
     * 2131230985 to 2131230996.
     */
    public static final int notification_action_background = 2131230985;
    public static final int notification_bg = 2131230986;
    public static final int notification_bg_low = 2131230987;
    public static final int notification_bg_low_normal = 2131230988;
    public static final int notification_bg_low_pressed = 2131230989;
    public static final int notification_bg_normal = 2131230990;
    public static final int notification_bg_normal_pressed = 2131230991;
    public static final int notification_icon_background = 2131230992;
    public static final int notification_template_icon_bg = 2131230993;
    public static final int notification_template_icon_low_bg = 2131230994;
    public static final int notification_tile_bg = 2131230995;
    public static final int notify_panel_notification_icon_bg = 2131230996;
    /**
     * pattern1 to pattern10 fill 2131231001 to 2131231010 in string order, so pattern10 is
     * 2131231002 and pattern9 is 2131231010.
     */
    public static final int pattern1 = 2131231001;
    public static final int pattern10 = 2131231002;
    public static final int pattern2 = 2131231003;
    public static final int pattern3 = 2131231004;
    public static final int pattern4 = 2131231005;
    public static final int pattern5 = 2131231006;
    public static final int pattern6 = 2131231007;
    public static final int pattern7 = 2131231008;
    public static final int pattern8 = 2131231009;
    public static final int pattern9 = 2131231010;
    /**
     * selector_bottom_move is 2131231053 and selector_left_move is 2131231067, a gap of fourteen.
     * Values among the selector fields cannot be derived from one another.
     */
    public static final int selector_bottom_move = 2131231053;
    public static final int selector_left_move = 2131231067;
    public static final int selector_left_rotate = 2131231068;
    public static final int selector_minus = 2131231069;
    public static final int selector_plus = 2131231070;
    public static final int selector_right_move = 2131231074;
    public static final int selector_right_rotate = 2131231075;
    public static final int selector_top_move = 2131231076;
    /**
     * test_custom_background is 2131231104, while the next two fields get their values only in the
     * static initializer below.
     */
    public static final int test_custom_background = 2131231104;
    /**
     * A blank final with no initializer here. It is assigned once in the static block, so it is
     * not a compile-time constant. Callers read it at run time instead of copying the number into
     * their own code, and it cannot be used as a switch case label.
     */
    public static final int text_selected_gradient;
    /**
     * Same as the field above: a blank final, set only in the static block below.
     */
    public static final int text_selected_gradient1;
    /**
     * thanksgiving1 to thanksgiving10 fill 2131231110 to 2131231119 in string order, so
     * thanksgiving10 is 2131231111.
     */
    public static final int thanksgiving1 = 2131231110;
    public static final int thanksgiving10 = 2131231111;
    public static final int thanksgiving2 = 2131231112;
    public static final int thanksgiving3 = 2131231113;
    public static final int thanksgiving4 = 2131231114;
    public static final int thanksgiving5 = 2131231115;
    public static final int thanksgiving6 = 2131231116;
    public static final int thanksgiving7 = 2131231117;
    public static final int thanksgiving8 = 2131231118;
    public static final int thanksgiving9 = 2131231119;
    /**
     * The last two fields, with the highest values in the file, 2131231120 and 2131231121.
     */
    public static final int tooltip_frame_dark = 2131231120;
    public static final int tooltip_frame_light = 2131231121;

    static {
        // Java requires a blank static final to be assigned exactly once before class
        // initialization ends. This block meets that for both fields, with values 2131231106 and
        // 2131231107. These slot between test_custom_background at 2131231104 and thanksgiving1 at
        // 2131231110, keeping the ascending order.
        text_selected_gradient = 2131231106;
        // Gives this field its only assignment; it is one above text_selected_gradient.
        text_selected_gradient1 = 2131231107;
    }
}
