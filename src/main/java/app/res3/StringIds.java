/*
 * Holds int constants listed so that their values rise strictly, from 2131886080 to 2131886393, in
 * the same order as their names. Because of this every value is distinct, and all of them can sit
 * together as case labels in one switch.
 */
package app.res3;

/**
 * Every value is below Integer.MAX_VALUE (2147483647), so each one is positive. The lowest,
 * 2131886080, lies above the highest in IconIds, 2131689579, so no number appears in both classes.
 * Being compile-time constants, the values are copied into callers when those are compiled.
 */
public final class StringIds {
    /**
     * _3d holds the lowest value, 2131886080, one below the first abc_ entry.
     */
    public static final int _3d = 2131886080;
    /**
     * The abc_ names take 27 consecutive values, 2131886081 through 2131886107, with no gap, so
     * their order here matches their numeric order one for one.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    /**
     * After the abc_ run the values begin to skip. action_settings is 2131886109, two above
     * abc_toolbar_collapse_description, and appbar_scrolling_view_behavior then jumps to
     * 2131886125.
     */
    public static final int action_settings = 2131886109;
    public static final int appbar_scrolling_view_behavior = 2131886125;
    public static final int bgColor = 2131886131;
    /**
     * Names appear in ascending character order, with an underscore ranking before any letter.
     * That is why _3d leads and why bottom_sheet_behavior (2131886138) comes just ahead of
     * bottomsheet_action_expand_halfway (2131886139).
     */
    public static final int bottom_sheet_behavior = 2131886138;
    public static final int bottomsheet_action_expand_halfway = 2131886139;
    /**
     * The three character_counter_ names are consecutive, 2131886145 to 2131886147, and chip_text
     * follows two later at 2131886149.
     */
    public static final int character_counter_content_description = 2131886145;
    public static final int character_counter_overflowed_content_description = 2131886146;
    public static final int character_counter_pattern = 2131886147;
    public static final int chip_text = 2131886149;
    public static final int clear_text_end_icon_content_description = 2131886152;
    public static final int color = 2131886154;
    public static final int control = 2131886157;
    public static final int error_icon_content_description = 2131886178;
    public static final int exposed_dropdown_menu_content_description = 2131886181;
    /**
     * The two fab_transformation_ names are consecutive at 2131886183 and 2131886184. Further on,
     * hide_bottom_view_on_scroll_behavior and icon_content_description are consecutive too, at
     * 2131886204 and 2131886205.
     */
    public static final int fab_transformation_scrim_behavior = 2131886183;
    public static final int fab_transformation_sheet_behavior = 2131886184;
    public static final int fonts = 2131886191;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886204;
    public static final int icon_content_description = 2131886205;
    public static final int item_view_role_description = 2131886212;
    /**
     * The material_ names fill 20 consecutive values, 2131886239 through 2131886258. The clock,
     * hour and minute entries come first, then the motion easing, slider range and time picker
     * ones.
     */
    public static final int material_clock_display_divider = 2131886239;
    public static final int material_clock_toggle_content_description = 2131886240;
    public static final int material_hour_selection = 2131886241;
    public static final int material_hour_suffix = 2131886242;
    public static final int material_minute_selection = 2131886243;
    public static final int material_minute_suffix = 2131886244;
    public static final int material_motion_easing_accelerated = 2131886245;
    public static final int material_motion_easing_decelerated = 2131886246;
    public static final int material_motion_easing_emphasized = 2131886247;
    public static final int material_motion_easing_linear = 2131886248;
    public static final int material_motion_easing_standard = 2131886249;
    public static final int material_slider_range_end = 2131886250;
    public static final int material_slider_range_start = 2131886251;
    public static final int material_timepicker_am = 2131886252;
    public static final int material_timepicker_clock_mode_description = 2131886253;
    public static final int material_timepicker_hour = 2131886254;
    public static final int material_timepicker_minute = 2131886255;
    public static final int material_timepicker_pm = 2131886256;
    public static final int material_timepicker_select_time = 2131886257;
    public static final int material_timepicker_text_input_mode_description = 2131886258;
    /**
     * Six unused values separate material_timepicker_text_input_mode_description (2131886258) from
     * this entry. The mtrl_ names then run unbroken for 35 values, 2131886265 through 2131886299.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886265;
    public static final int mtrl_chip_close_icon_content_description = 2131886266;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886267;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886268;
    public static final int mtrl_picker_a11y_next_month = 2131886269;
    public static final int mtrl_picker_a11y_prev_month = 2131886270;
    public static final int mtrl_picker_announce_current_selection = 2131886271;
    public static final int mtrl_picker_cancel = 2131886272;
    public static final int mtrl_picker_confirm = 2131886273;
    /**
     * The date_header_ and range_header_ groups each hold selected, title and unselected entries,
     * and the range group adds only_end_selected and only_start_selected.
     */
    public static final int mtrl_picker_date_header_selected = 2131886274;
    public static final int mtrl_picker_date_header_title = 2131886275;
    public static final int mtrl_picker_date_header_unselected = 2131886276;
    public static final int mtrl_picker_day_of_week_column_header = 2131886277;
    public static final int mtrl_picker_invalid_format = 2131886278;
    public static final int mtrl_picker_invalid_format_example = 2131886279;
    public static final int mtrl_picker_invalid_format_use = 2131886280;
    public static final int mtrl_picker_invalid_range = 2131886281;
    public static final int mtrl_picker_navigate_to_year_description = 2131886282;
    public static final int mtrl_picker_out_of_range = 2131886283;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886284;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886285;
    public static final int mtrl_picker_range_header_selected = 2131886286;
    public static final int mtrl_picker_range_header_title = 2131886287;
    public static final int mtrl_picker_range_header_unselected = 2131886288;
    public static final int mtrl_picker_save = 2131886289;
    public static final int mtrl_picker_text_input_date_hint = 2131886290;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886291;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886292;
    public static final int mtrl_picker_text_input_day_abbr = 2131886293;
    public static final int mtrl_picker_text_input_month_abbr = 2131886294;
    public static final int mtrl_picker_text_input_year_abbr = 2131886295;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886296;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886297;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886298;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886299;
    /**
     * opacity, at 2131886322, comes 23 after the last mtrl_ value.
     * password_toggle_content_description and the four path_password_ names then follow as one
     * consecutive block, 2131886324 through 2131886328.
     */
    public static final int opacity = 2131886322;
    public static final int password_toggle_content_description = 2131886324;
    public static final int path_password_eye = 2131886325;
    public static final int path_password_eye_mask_strike_through = 2131886326;
    public static final int path_password_eye_mask_visible = 2131886327;
    public static final int path_password_strike_through = 2131886328;
    /**
     * The last five names are spread out, from search_menu_title at 2131886363 to texture at
     * 2131886393, with gaps of 8, 13, 6 and 3 between them.
     */
    public static final int search_menu_title = 2131886363;
    public static final int shadow = 2131886371;
    public static final int status_bar_notification_info_overflow = 2131886384;
    public static final int text_color = 2131886390;
    public static final int texture = 2131886393;
}
