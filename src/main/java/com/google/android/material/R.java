package com.google.android.material;

public final class R {
    /**
     * Integer resource ids for animator resources; the numbers must match the generated resource table
     * of the build they came from.
     */
    public static final class animator {
        public static final int design_appbar_state_list_animator = 2130837506;
        public static final int design_fab_hide_motion_spec = 2130837507;
        public static final int design_fab_show_motion_spec = 2130837508;
        /**
         * Ids are not contiguous here; the gap after the design entries is part of the table and must
         * not be filled by renumbering.
         */
        public static final int linear_indeterminate_line1_head_interpolator = 2130837516;
        public static final int linear_indeterminate_line1_tail_interpolator = 2130837517;
        public static final int linear_indeterminate_line2_head_interpolator = 2130837518;
        public static final int linear_indeterminate_line2_tail_interpolator = 2130837519;
        public static final int m3_btn_elevated_btn_state_list_anim = 2130837520;
        public static final int m3_btn_state_list_anim = 2130837521;
        public static final int m3_card_elevated_state_list_anim = 2130837522;
        public static final int m3_card_state_list_anim = 2130837523;
        public static final int m3_chip_state_list_anim = 2130837524;
        public static final int m3_elevated_chip_state_list_anim = 2130837525;
        public static final int mtrl_btn_state_list_anim = 2130837526;
        public static final int mtrl_btn_unelevated_state_list_anim = 2130837527;
        public static final int mtrl_card_state_list_anim = 2130837528;
        public static final int mtrl_chip_state_list_anim = 2130837529;
        /**
         * Each constant is a compile-time value, so code that reads it has the number inlined and must
         * be rebuilt if it changes.
         */
        public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837530;
        public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837531;
        public static final int mtrl_extended_fab_hide_motion_spec = 2130837532;
        public static final int mtrl_extended_fab_show_motion_spec = 2130837533;
        public static final int mtrl_extended_fab_state_list_animator = 2130837534;
        public static final int mtrl_fab_hide_motion_spec = 2130837535;
        public static final int mtrl_fab_show_motion_spec = 2130837536;
        public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837537;
        public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837538;
    }
    /**
     * Integer resource ids for drawables, in the same form as the animator ids; each value must equal
     * the id assigned to that name in the packaged resources.
     */
    public static final class drawable {
        /**
         * Values rise with the name order but skip numbers in places, so the ids cannot be derived
         * from one another.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
        public static final int abc_action_bar_item_background_material = 2131230729;
        public static final int abc_btn_borderless_material = 2131230730;
        public static final int abc_btn_check_material = 2131230731;
        public static final int abc_btn_check_material_anim = 2131230732;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
        public static final int abc_btn_colored_material = 2131230735;
        public static final int abc_btn_default_mtrl_shape = 2131230736;
        public static final int abc_btn_radio_material = 2131230737;
        public static final int abc_btn_radio_material_anim = 2131230738;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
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
        /**
         * The step from 2131230790 to 2131230793 leaves ids unused here; those belong to entries not
         * listed in this class.
         */
        public static final int abc_switch_thumb_material = 2131230793;
        public static final int abc_switch_track_mtrl_alpha = 2131230794;
        public static final int abc_tab_indicator_material = 2131230795;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
        public static final int abc_text_cursor_material = 2131230797;
        /**
         * Another gap, from 2131230797 to 2131230801, so no arithmetic on neighbouring ids is valid.
         */
        public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
        public static final int abc_textfield_default_mtrl_alpha = 2131230802;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_material = 2131230805;
        public static final int abc_vector_test = 2131230806;
        /**
         * From here ids jump ahead by about twenty; only the names listed are reachable through this
         * class.
         */
        public static final int avd_hide_password = 2131230826;
        public static final int avd_show_password = 2131230827;
        public static final int btn_checkbox_checked_mtrl = 2131230836;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230837;
        public static final int btn_checkbox_unchecked_mtrl = 2131230838;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230839;
        public static final int btn_radio_off_mtrl = 2131230840;
        public static final int btn_radio_off_to_on_mtrl_animation = 2131230841;
        public static final int btn_radio_on_mtrl = 2131230842;
        public static final int btn_radio_on_to_off_mtrl_animation = 2131230843;
        /**
         * Being static final ints, these are inlined at each use; replacing this class alone does not
         * update already compiled callers.
         */
        public static final int design_fab_background = 2131230870;
        public static final int design_ic_visibility = 2131230871;
        public static final int design_ic_visibility_off = 2131230872;
        public static final int design_password_eye = 2131230873;
        public static final int design_snackbar_background = 2131230874;
        public static final int ic_clock_black_24dp = 2131230911;
        public static final int ic_keyboard_black_24dp = 2131230917;
        public static final int ic_m3_chip_check = 2131230923;
        public static final int ic_m3_chip_checked_circle = 2131230924;
        public static final int ic_m3_chip_close = 2131230925;
        public static final int ic_mtrl_checked_circle = 2131230926;
        public static final int ic_mtrl_chip_checked_black = 2131230927;
        public static final int ic_mtrl_chip_checked_circle = 2131230928;
        public static final int ic_mtrl_chip_close_circle = 2131230929;
        public static final int m3_appbar_background = 2131230952;
        public static final int m3_popupmenu_background_overlay = 2131230953;
        public static final int m3_radiobutton_ripple = 2131230954;
        public static final int m3_selection_control_ripple = 2131230955;
        public static final int m3_tabs_background = 2131230956;
        public static final int m3_tabs_line_indicator = 2131230957;
        public static final int m3_tabs_rounded_line_indicator = 2131230958;
        public static final int m3_tabs_transparent_background = 2131230959;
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
        public static final int mtrl_popupmenu_background_overlay = 2131230980;
        public static final int mtrl_tabs_default_indicator = 2131230981;
        public static final int navigation_empty_icon = 2131230983;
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
         * Larger gap before this id; as with the rest, the value is the one from the resource table,
         * not a count of entries.
         */
        public static final int test_custom_background = 2131231104;
        public static final int tooltip_frame_dark = 2131231120;
        public static final int tooltip_frame_light = 2131231121;
    }
}
