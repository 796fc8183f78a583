/*
 * Maps names to int constants that each identify one drawable resource, so code can refer to a
 * drawable by a compile-time name rather than by its raw number. Nothing here does any work at run
 * time: callers read a field and pass the value to Android APIs that take a drawable resource ID,
 * such as Resources.getDrawable. The values rise strictly in the same order as the names run
 * alphabetically, but they are not contiguous. A private constructor leaves the class as a holder
 * of constants only.
 */
package com.google.android.material;

/**
 * Declared final so no subclass can add or shadow constants. Every member is static, so no
 * instance is ever needed to read an ID.
 */
public final class R$drawable
{
    /**
     * Each field is a static final int with a constant initializer, so the Java compiler copies
     * the number straight into any class that reads it. A changed value here therefore reaches a
     * caller only once that caller is recompiled, and a stale copy would name a different
     * resource.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    /**
     * The _000 and _015 pair sits on consecutive IDs, 2131165195 and 2131165196, only because
     * their names sort next to each other. No code should step from one frame's ID to another by
     * adding 1, since that adjacency is not kept across the class.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    /**
     * The two suffixes _00001 and _00012 are kept exactly as written, and these are the only two
     * switch entries with this prefix. A lookup by name must match them character for character.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    /**
     * The IDs jump here from 2131165252 to 2131165255, so a value between two listed constants
     * need not name anything this class knows about. Range checks such as "between the first and
     * last abc_ ID" cannot tell whether an ID is listed.
     */
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    /**
     * Another jump follows, from 2131165259 to 2131165263. The same rule applies: membership in
     * this class is proved only by an exact match against a named field.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    /**
     * The avd_ pair and the btn_ entries that follow start new name prefixes. Each prefix still
     * continues the single ascending sequence shared by every field rather than starting from its
     * own base.
     */
    public static final int avd_hide_password = 2131165269;
    public static final int avd_show_password = 2131165270;
    /**
     * The checkbox and radio groups each list two static states and two transition entries. Code
     * that swaps a state icon for its matching transition must pick the constant by name, because
     * their relative order follows the alphabet and not the direction of the change.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165281;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165282;
    public static final int btn_checkbox_unchecked_mtrl = 2131165283;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165284;
    public static final int btn_radio_off_mtrl = 2131165287;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165288;
    public static final int btn_radio_on_mtrl = 2131165289;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165290;
    /**
     * Values jump from 2131165290 to 2131165301 before the design_ group, so the largest gaps fall
     * between name prefixes.
     */
    public static final int design_fab_background = 2131165301;
    public static final int design_ic_visibility = 2131165302;
    public static final int design_ic_visibility_off = 2131165303;
    public static final int design_password_eye = 2131165304;
    public static final int design_snackbar_background = 2131165305;
    /**
     * From here to the end, gaps such as 2131165355 to 2131165410 are wide. Since every value is a
     * positive int, code that keeps these IDs as keys in maps or arrays must not index an array by
     * the raw ID.
     */
    public static final int ic_clock_black_24dp = 2131165350;
    public static final int ic_keyboard_black_24dp = 2131165351;
    public static final int ic_mtrl_checked_circle = 2131165352;
    public static final int ic_mtrl_chip_checked_black = 2131165353;
    public static final int ic_mtrl_chip_checked_circle = 2131165354;
    public static final int ic_mtrl_chip_close_circle = 2131165355;
    public static final int material_cursor_drawable = 2131165410;
    public static final int material_ic_calendar_black_24dp = 2131165411;
    public static final int material_ic_clear_black_24dp = 2131165412;
    public static final int material_ic_edit_black_24dp = 2131165413;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165414;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165415;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165416;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165417;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165418;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165419;
    /**
     * The mtrl_ block resumes at 2131165494, again higher than the entry before it. This keeps the
     * rule that a later name always carries a larger value throughout the class.
     */
    public static final int mtrl_dialog_background = 2131165494;
    public static final int mtrl_dropdown_arrow = 2131165495;
    public static final int mtrl_ic_arrow_drop_down = 2131165496;
    public static final int mtrl_ic_arrow_drop_up = 2131165497;
    public static final int mtrl_ic_cancel = 2131165498;
    public static final int mtrl_ic_error = 2131165499;
    public static final int mtrl_navigation_bar_item_background = 2131165500;
    public static final int mtrl_popupmenu_background = 2131165501;
    public static final int mtrl_popupmenu_background_dark = 2131165502;
    public static final int mtrl_tabs_default_indicator = 2131165503;
    public static final int navigation_empty_icon = 2131165504;
    /**
     * The notification_ entries share a prefix, but each is an independent constant. Choosing
     * between the normal, low and pressed variants happens in whatever code reads them, not here.
     */
    public static final int notification_action_background = 2131165505;
    public static final int notification_bg = 2131165506;
    public static final int notification_bg_low = 2131165507;
    public static final int notification_bg_low_normal = 2131165508;
    public static final int notification_bg_low_pressed = 2131165509;
    public static final int notification_bg_normal = 2131165510;
    public static final int notification_bg_normal_pressed = 2131165511;
    public static final int notification_icon_background = 2131165512;
    public static final int notification_template_icon_bg = 2131165513;
    public static final int notification_template_icon_low_bg = 2131165514;
    public static final int notification_tile_bg = 2131165515;
    public static final int notify_panel_notification_icon_bg = 2131165516;
    /**
     * This is one of the few places where neighbouring names are not consecutive, 2131165564 to
     * 2131165566. This shows that even adjacent fields can skip values.
     */
    public static final int test_custom_background = 2131165564;
    public static final int tooltip_frame_dark = 2131165566;
    public static final int tooltip_frame_light = 2131165567;
    
    /**
     * Being private and empty, the constructor stops any outside code from creating an instance.
     * Reflection aside, the class is therefore used only through its static fields.
     */
    private R$drawable() {
    }
}
