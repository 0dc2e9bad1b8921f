/*
 * Holds int constants that the activity passes to getResources().getString to fetch display text,
 * product identifiers and an ad unit id. Nothing here computes anything, so each value is only a
 * key whose meaning comes from the resource it looks up. Every field is a static final int with a
 * constant initializer, so Java inlines the value into each class that reads it, and a changed
 * value only reaches those classes once they are recompiled.
 */
package com.fennotro.iaplibrary;

/**
 * Declared final so it cannot be subclassed; it has no instance state, and callers reach every
 * field through the class name, as in StringIds.ok.
 */
public final class StringIds {
  /**
   * Values rise in declaration order. Passing one that has no matching resource to getString makes
   * it throw Resources.NotFoundException instead of returning text.
   */
  public static final int abc_action_bar_home_description = 0x7f120001;
  public static final int abc_action_bar_up_description = 0x7f120002;
  public static final int abc_action_menu_overflow_description = 0x7f120003;
  public static final int abc_action_mode_done = 0x7f120004;
  public static final int abc_activity_chooser_view_see_all = 0x7f120005;
  public static final int abc_activitychooserview_choose_application = 0x7f120006;
  public static final int abc_capital_off = 0x7f120007;
  public static final int abc_capital_on = 0x7f120008;
  public static final int abc_menu_alt_shortcut_label = 0x7f120009;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000a;
  public static final int abc_menu_delete_shortcut_label = 0x7f12000b;
  public static final int abc_menu_enter_shortcut_label = 0x7f12000c;
  public static final int abc_menu_function_shortcut_label = 0x7f12000d;
  public static final int abc_menu_meta_shortcut_label = 0x7f12000e;
  public static final int abc_menu_shift_shortcut_label = 0x7f12000f;
  public static final int abc_menu_space_shortcut_label = 0x7f120010;
  public static final int abc_menu_sym_shortcut_label = 0x7f120011;
  public static final int abc_prepend_shortcut_label = 0x7f120012;
  public static final int abc_search_hint = 0x7f120013;
  public static final int abc_searchview_description_clear = 0x7f120014;
  public static final int abc_searchview_description_query = 0x7f120015;
  public static final int abc_searchview_description_search = 0x7f120016;
  public static final int abc_searchview_description_submit = 0x7f120017;
  public static final int abc_searchview_description_voice = 0x7f120018;
  public static final int abc_shareactionprovider_share_with = 0x7f120019;
  public static final int abc_shareactionprovider_share_with_application = 0x7f12001a;
  public static final int abc_toolbar_collapse_description = 0x7f12001b;
  public static final int all_premium_filters = 0x7f120026;
  public static final int all_premium_shapes = 0x7f120027;
  public static final int annual_plan = 0x7f12002a;
  public static final int appbar_scrolling_view_behavior = 0x7f12002d;
  public static final int approx = 0x7f12002e;
  public static final int billed = 0x7f120034;
  public static final int billed_onetime = 0x7f120035;
  public static final int billing_unavailable = 0x7f120036;
  public static final int bottom_sheet_behavior = 0x7f12003a;
  public static final int bottomsheet_action_expand_halfway = 0x7f12003b;
  public static final int buy_now = 0x7f12003d;
  /**
   * Label for the single button of the activity's LOADING ad dialog, set after the default ok
   * label so that it replaces it.
   */
  public static final int cancel = 0x7f12003f;
  public static final int character_counter_content_description = 0x7f120041;
  public static final int character_counter_overflowed_content_description = 0x7f120042;
  public static final int character_counter_pattern = 0x7f120043;
  /**
   * Message of the INTERNET ad dialog, which appears when the watch button is tapped with no ad
   * loaded, no load running and no active network.
   */
  public static final int check_internet = 0x7f120044;
  public static final int chip_text = 0x7f120045;
  public static final int clear_text_end_icon_content_description = 0x7f120048;
  public static final int common_google_play_services_unknown_issue = 0x7f12004c;
  public static final int day = 0x7f120051;
  public static final int days = 0x7f120052;
  public static final int des1_ = 0x7f120054;
  public static final int des2_ = 0x7f120055;
  public static final int des3_ = 0x7f120056;
  public static final int dev_error = 0x7f120057;
  public static final int error = 0x7f120061;
  public static final int error_icon_content_description = 0x7f120062;
  public static final int exposed_dropdown_menu_content_description = 0x7f120065;
  public static final int fab_transformation_scrim_behavior = 0x7f120067;
  public static final int fab_transformation_sheet_behavior = 0x7f120068;
  public static final int feature_not_supported = 0x7f12006a;
  public static final int for_first = 0x7f120070;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12007c;
  public static final int icon_content_description = 0x7f12007d;
  public static final int inapp = 0x7f12007e;
  public static final int intro_offer = 0x7f120081;
  public static final int item_already_owned = 0x7f120082;
  public static final int item_not_owned = 0x7f120083;
  public static final int item_view_role_description = 0x7f120084;
  /**
   * Java names are case-sensitive, so this field and lifetime_access below are two separate
   * constants with different values, and swapping one for the other fetches a different resource.
   */
  public static final int lifeTime_access = 0x7f120086;
  public static final int lifetime_access = 0x7f120087;
  public static final int material_clock_display_divider = 0x7f12009f;
  public static final int material_clock_toggle_content_description = 0x7f1200a0;
  public static final int material_hour_selection = 0x7f1200a1;
  public static final int material_hour_suffix = 0x7f1200a2;
  public static final int material_minute_selection = 0x7f1200a3;
  public static final int material_minute_suffix = 0x7f1200a4;
  public static final int material_slider_range_end = 0x7f1200aa;
  public static final int material_slider_range_start = 0x7f1200ab;
  public static final int material_timepicker_am = 0x7f1200ac;
  public static final int material_timepicker_clock_mode_description = 0x7f1200ad;
  public static final int material_timepicker_hour = 0x7f1200ae;
  public static final int material_timepicker_minute = 0x7f1200af;
  public static final int material_timepicker_pm = 0x7f1200b0;
  public static final int material_timepicker_select_time = 0x7f1200b1;
  public static final int material_timepicker_text_input_mode_description = 0x7f1200b2;
  public static final int monthly_plan = 0x7f1200b3;
  /**
   * Its text is read in the activity's onCreate and handed to the PremiumPresenter builder through
   * setMonthlySku, so editing that resource changes the value the builder receives.
   */
  public static final int monthly_subs = 0x7f1200b4;
  public static final int mtrl_badge_numberless_content_description = 0x7f1200b9;
  public static final int mtrl_chip_close_icon_content_description = 0x7f1200ba;
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1200bb;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1200bc;
  public static final int mtrl_picker_a11y_next_month = 0x7f1200bd;
  public static final int mtrl_picker_a11y_prev_month = 0x7f1200be;
  public static final int mtrl_picker_announce_current_selection = 0x7f1200bf;
  public static final int mtrl_picker_cancel = 0x7f1200c0;
  public static final int mtrl_picker_confirm = 0x7f1200c1;
  public static final int mtrl_picker_date_header_selected = 0x7f1200c2;
  public static final int mtrl_picker_date_header_title = 0x7f1200c3;
  public static final int mtrl_picker_date_header_unselected = 0x7f1200c4;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f1200c5;
  public static final int mtrl_picker_invalid_format = 0x7f1200c6;
  public static final int mtrl_picker_invalid_format_example = 0x7f1200c7;
  public static final int mtrl_picker_invalid_format_use = 0x7f1200c8;
  public static final int mtrl_picker_invalid_range = 0x7f1200c9;
  public static final int mtrl_picker_navigate_to_year_description = 0x7f1200ca;
  public static final int mtrl_picker_out_of_range = 0x7f1200cb;
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1200cc;
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1200cd;
  public static final int mtrl_picker_range_header_selected = 0x7f1200ce;
  public static final int mtrl_picker_range_header_title = 0x7f1200cf;
  public static final int mtrl_picker_range_header_unselected = 0x7f1200d0;
  public static final int mtrl_picker_save = 0x7f1200d1;
  public static final int mtrl_picker_text_input_date_hint = 0x7f1200d2;
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1200d3;
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1200d4;
  public static final int mtrl_picker_text_input_day_abbr = 0x7f1200d5;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f1200d6;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f1200d7;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1200d8;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1200d9;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1200da;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1200db;
  public static final int no = 0x7f1200e0;
  public static final int no_Ads = 0x7f1200e1;
  /**
   * Header of the INTERNET ad dialog, paired with check_internet as its message.
   */
  public static final int no_internet = 0x7f1200e3;
  public static final int no_purchase_found = 0x7f1200e5;
  public static final int offline_notification_text = 0x7f1200e7;
  public static final int offline_notification_title = 0x7f1200e8;
  public static final int offline_opt_in_confirm = 0x7f1200e9;
  public static final int offline_opt_in_confirmation = 0x7f1200ea;
  public static final int offline_opt_in_decline = 0x7f1200eb;
  public static final int offline_opt_in_message = 0x7f1200ec;
  public static final int offline_opt_in_title = 0x7f1200ed;
  /**
   * Default label of the ad dialog's remaining button, kept for the INTERNET and FAILED_LOADING
   * states and replaced by cancel for LOADING.
   */
  public static final int ok = 0x7f1200ef;
  public static final int one_time_purchase = 0x7f1200f0;
  /**
   * Its text becomes the one-time product id through the builder's setInAppSku in onCreate.
   */
  public static final int onetime_sku = 0x7f1200f1;
  public static final int password_toggle_content_description = 0x7f1200f4;
  public static final int path_password_eye = 0x7f1200f5;
  public static final int path_password_eye_mask_strike_through = 0x7f1200f6;
  public static final int path_password_eye_mask_visible = 0x7f1200f7;
  public static final int path_password_strike_through = 0x7f1200f8;
  public static final int pre1_ = 0x7f1200ff;
  public static final int purchased = 0x7f120104;
  public static final int regular = 0x7f120105;
  /**
   * Message of the watermark dialog whenever fromActivity is anything but "BlurPhotoEditor",
   * including the empty default when no extra was sent.
   */
  public static final int remove_sticker_vid_msg = 0x7f120108;
  /**
   * Header of the watermark dialog only when fromActivity equals "BlurPhotoEditor";
   * remove_watermark_vid_msg below is the message shown with it.
   */
  public static final int remove_watermark = 0x7f120109;
  public static final int remove_watermark_vid_msg = 0x7f12010a;
  public static final int restore_ = 0x7f12010c;
  public static final int restore_purchase = 0x7f12010d;
  public static final int restored_successfuly = 0x7f12010e;
  /**
   * Its text is passed to the RewardedAd constructor as the ad unit id in onCreate, and only when
   * fromActivity is not "NoDialog"; a wrong id shows up as a failed load, which leads to the
   * FAILED_LOADING dialog if the user is waiting.
   */
  public static final int rewarded_ad_unit_id = 0x7f12010f;
  public static final int s1 = 0x7f120110;
  public static final int s2 = 0x7f120111;
  public static final int s3 = 0x7f120112;
  public static final int s4 = 0x7f120113;
  public static final int s5 = 0x7f120114;
  public static final int s6 = 0x7f120115;
  public static final int s7 = 0x7f120116;
  public static final int save_premium = 0x7f120119;
  public static final int search_menu_title = 0x7f12011b;
  public static final int service_disconnected = 0x7f120120;
  public static final int service_timeout = 0x7f120121;
  public static final int service_unavailable = 0x7f120122;
  public static final int start_now = 0x7f12012f;
  public static final int status_bar_notification_info_overflow = 0x7f120130;
  public static final int text_month = 0x7f120137;
  public static final int text_year = 0x7f120138;
  public static final int then = 0x7f12013b;
  public static final int try_free = 0x7f12013c;
  public static final int try_free_for = 0x7f12013d;
  public static final int try_free_trial = 0x7f12013e;
  public static final int try_trial = 0x7f120140;
  /**
   * Header of the FAILED_LOADING dialog, shown when a load fails while the user waits, or on a tap
   * after a failed load while the network is up.
   */
  public static final int txt_failedloading_ad = 0x7f120141;
  public static final int txt_failedloading_ad_des = 0x7f120142;
  public static final int txt_full_access = 0x7f120143;
  public static final int txt_information = 0x7f120144;
  /**
   * Header of the LOADING dialog, shown when the user taps watch while a load is still running;
   * txt_loading_ad_des is its message.
   */
  public static final int txt_loading_ad = 0x7f120145;
  public static final int txt_loading_ad_des = 0x7f120146;
  public static final int txt_or = 0x7f120147;
  public static final int txt_pro_version = 0x7f120148;
  public static final int txt_product1 = 0x7f120149;
  public static final int txt_product2 = 0x7f12014a;
  public static final int txt_product3 = 0x7f12014b;
  public static final int txt_product3_ = 0x7f12014c;
  public static final int txt_product4 = 0x7f12014d;
  public static final int txt_product4_ = 0x7f12014e;
  public static final int txt_product5 = 0x7f12014f;
  public static final int txt_product6 = 0x7f120150;
  public static final int txt_semi_des = 0x7f120151;
  public static final int unknown_error = 0x7f120152;
  public static final int unlock_background = 0x7f120153;
  public static final int unlock_background_shape = 0x7f120154;
  public static final int unlock_shapes = 0x7f120155;
  /**
   * Header of the watermark dialog in the non-"BlurPhotoEditor" case, used together with
   * remove_sticker_vid_msg.
   */
  public static final int useart = 0x7f120157;
  public static final int user_canceled = 0x7f120158;
  /**
   * Label of the watermark dialog's watch button, set from code so it replaces any text the layout
   * gives that button.
   */
  public static final int watchnow = 0x7f12015a;
  public static final int week = 0x7f12015b;
  public static final int yearly_plan = 0x7f12015c;
  /**
   * Its text becomes the yearly subscription id through the builder's setYearlySku, read once in
   * onCreate.
   */
  public static final int yearly_subs = 0x7f12015d;
}
