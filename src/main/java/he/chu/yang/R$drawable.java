/*
 * Maps each drawable resource name to an int ID so code can refer to images, shapes, selectors and
 * animations by constant instead of by file. No field depends on another and there is no logic. A
 * caller passes one of these values to an Android API that accepts a drawable resource ID, and the
 * platform looks it up in the app's resource table. Each value uses the platform's 0xPPTTEEEE
 * layout: package byte 0x7f, type byte 0x07 (shared by every field here) and a 16-bit entry index.
 * The 534 entries run one per field from 0x0006 to 0x021b, in the same order as the byte-wise
 * sorted names.
 */
package he.chu.yang;

/**
 * Acts only as a namespace of constants: it is final and its sole constructor is private. Every
 * field is a static final int with a constant initializer, so Java inlines the literal into each
 * class that reads it. Code already compiled against an old value keeps that old number until it
 * is rebuilt. The same rule lets any field serve as a switch case label.
 */
public final class R$drawable {
  /**
   * Lowest entry in the listing: the low 16 bits 0x0006 give entry index 6. Package byte 0x7f and
   * type byte 0x07 are the same in every field below, so two fields can differ only in their low
   * 16 bits.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  /**
   * A name that is a prefix of another sorts first, so this field gets 0x09 and
   * abc_btn_check_material_anim on the next line gets 0x0a.
   */
  public static final int abc_btn_check_material = 0x7f070009;

  public static final int abc_btn_check_material_anim = 0x7f07000a;

  /**
   * The digit suffixes _000 and _015 are plain parts of the names. They only affect sort order,
   * here giving 0x0b and then 0x0c.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  /**
   * Within the shared prefix abc_ic_a, 'b' sorts before 'r', so this field takes 0x1b and
   * abc_ic_arrow_drop_right_black_24dp takes 0x1c.
   */
  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_voice_search_api_material = 0x7f070027;

  public static final int abc_item_background_holo_dark = 0x7f070028;

  public static final int abc_item_background_holo_light = 0x7f070029;

  /**
   * abc_list_divider_material (0x2a) precedes abc_list_divider_mtrl_alpha (0x2b) because after the
   * shared "m" the letter 'a' sorts before 't'.
   */
  public static final int abc_list_divider_material = 0x7f07002a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

  public static final int abc_list_focused_holo = 0x7f07002c;

  public static final int abc_list_longpressed_holo = 0x7f07002d;

  public static final int abc_list_pressed_holo_dark = 0x7f07002e;

  public static final int abc_list_pressed_holo_light = 0x7f07002f;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

  public static final int abc_list_selector_holo_dark = 0x7f070034;

  public static final int abc_list_selector_holo_light = 0x7f070035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

  public static final int abc_popup_background_mtrl_mult = 0x7f070037;

  public static final int abc_ratingbar_indicator_material = 0x7f070038;

  public static final int abc_ratingbar_material = 0x7f070039;

  public static final int abc_ratingbar_small_material = 0x7f07003a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

  public static final int abc_seekbar_thumb_material = 0x7f070040;

  public static final int abc_seekbar_tick_mark_material = 0x7f070041;

  public static final int abc_seekbar_track_material = 0x7f070042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

  public static final int abc_spinner_textfield_background_material = 0x7f070044;

  public static final int abc_star_black_48dp = 0x7f070045;

  public static final int abc_star_half_black_48dp = 0x7f070046;

  public static final int abc_switch_thumb_material = 0x7f070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

  public static final int abc_tab_indicator_material = 0x7f070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

  /**
   * abc_text_ names sort ahead of abc_textfield_ names because '_' (0x5F) is lower than 'f'
   * (0x66). That puts this cursor at 0x4b and the select handles at 0x4c–0x4e, before the first
   * textfield entry at 0x4f.
   */
  public static final int abc_text_cursor_material = 0x7f07004b;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07004c;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f07004d;

  public static final int abc_text_select_handle_right_mtrl = 0x7f07004e;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_material = 0x7f070053;

  /**
   * Last field with the abc_ prefix, at entry index 0x54 = 84. Counting from index 6 gives 84 − 6
   * + 1 = 79 abc_ fields, with no gaps in between.
   */
  public static final int abc_vector_test = 0x7f070054;

  /**
   * The two avd_ entries, 0x55 and 0x56, follow the abc_ block because "ab" sorts before "av".
   */
  public static final int avd_hide_password = 0x7f070055;

  public static final int avd_show_password = 0x7f070056;

  /**
   * bg_bottom (0x57) comes before bg_bottom1 (0x58) by the prefix rule. The bg_ entries run
   * through 0x5e, eight in all.
   */
  public static final int bg_bottom = 0x7f070057;

  public static final int bg_bottom1 = 0x7f070058;

  public static final int bg_circle = 0x7f070059;

  public static final int bg_dialog = 0x7f07005a;

  public static final int bg_msg_num = 0x7f07005b;

  public static final int bg_permission_top = 0x7f07005c;

  public static final int bg_recogniction_txt = 0x7f07005d;

  public static final int bg_version = 0x7f07005e;

  /**
   * The brvah_ pair sits at 0x5f and 0x60, between bg_ and btn_, since 'g' < 'r' < 't' in the
   * second letter.
   */
  public static final int brvah_sample_footer_loading = 0x7f07005f;

  public static final int brvah_sample_footer_loading_progress = 0x7f070060;

  /**
   * The btn_ entries span 0x61–0x6a, ten values. Longer names sharing a prefix follow the shorter
   * one, so btn_checkbox_checked_mtrl precedes btn_checkbox_checked_to_unchecked_mtrl_animation.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070061;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070062;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070063;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070064;

  public static final int btn_permission_cancel = 0x7f070065;

  public static final int btn_permission_sure = 0x7f070066;

  public static final int btn_radio_off_mtrl = 0x7f070067;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070068;

  public static final int btn_radio_on_mtrl = 0x7f070069;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07006a;

  /**
   * Lone checkbox_ entry at 0x6b. It sorts after btn_ and before crop_ because 'h' < 'r'.
   */
  public static final int checkbox_pay_way = 0x7f07006b;

  /**
   * The crop_ entries fill 0x6c–0x74, nine values. Digits sort before letters, so the five
   * digit-named fields come ahead of crop_custom at 0x71. The digits are only name text.
   */
  public static final int crop_2_3 = 0x7f07006c;

  public static final int crop_3_2 = 0x7f07006d;

  public static final int crop_3_4 = 0x7f07006e;

  public static final int crop_3_5 = 0x7f07006f;

  public static final int crop_4_5 = 0x7f070070;

  public static final int crop_custom = 0x7f070071;

  public static final int crop_landscape = 0x7f070072;

  public static final int crop_portrait = 0x7f070073;

  public static final int crop_square = 0x7f070074;

  /**
   * design_ (0x75–0x79) sorts before dialog_ (0x7a–0x7c) because 'e' < 'i'. design_ic_visibility
   * precedes design_ic_visibility_off by the prefix rule.
   */
  public static final int design_fab_background = 0x7f070075;

  public static final int design_ic_visibility = 0x7f070076;

  public static final int design_ic_visibility_off = 0x7f070077;

  public static final int design_password_eye = 0x7f070078;

  public static final int design_snackbar_background = 0x7f070079;

  /**
   * dialog_permissions_bg (0x7a) precedes dialog_permissions_bg_1 (0x7b), and both precede
   * dialog_permissions_btn_bg (0x7c), since "bg" is a prefix of "bg_1" and 'g' < 't'.
   */
  public static final int dialog_permissions_bg = 0x7f07007a;

  public static final int dialog_permissions_bg_1 = 0x7f07007b;

  public static final int dialog_permissions_btn_bg = 0x7f07007c;

  /**
   * First of the filter_thumb_ block, which spans 0x7d (125) to 0xa4 (164), so 164 − 125 + 1 = 40
   * fields. filter_thumb_1977 leads because '1' (0x31) sorts before any lowercase letter.
   */
  public static final int filter_thumb_1977 = 0x7f07007d;

  public static final int filter_thumb_amoro = 0x7f07007e;

  public static final int filter_thumb_antique = 0x7f07007f;

  public static final int filter_thumb_beauty = 0x7f070080;

  public static final int filter_thumb_blackcat = 0x7f070081;

  public static final int filter_thumb_brannan = 0x7f070082;

  public static final int filter_thumb_brooklyn = 0x7f070083;

  public static final int filter_thumb_calm = 0x7f070084;

  public static final int filter_thumb_cool = 0x7f070085;

  public static final int filter_thumb_crayon = 0x7f070086;

  public static final int filter_thumb_earlybird = 0x7f070087;

  public static final int filter_thumb_emerald = 0x7f070088;

  public static final int filter_thumb_evergreen = 0x7f070089;

  public static final int filter_thumb_fairytale = 0x7f07008a;

  public static final int filter_thumb_freud = 0x7f07008b;

  /**
   * filter_thumb_healthy (0x8c) sorts before filter_thumb_hefe (0x8d) because the third letters
   * are 'a' and 'f'. Neighbouring indexes here follow spelling, not any grouping by meaning.
   */
  public static final int filter_thumb_healthy = 0x7f07008c;

  public static final int filter_thumb_hefe = 0x7f07008d;

  public static final int filter_thumb_hudson = 0x7f07008e;

  public static final int filter_thumb_inkwell = 0x7f07008f;

  public static final int filter_thumb_kevin = 0x7f070090;

  public static final int filter_thumb_latte = 0x7f070091;

  public static final int filter_thumb_nashville = 0x7f070092;

  public static final int filter_thumb_nostalgia = 0x7f070093;

  public static final int filter_thumb_original = 0x7f070094;

  public static final int filter_thumb_piaxr = 0x7f070095;

  public static final int filter_thumb_rise = 0x7f070096;

  public static final int filter_thumb_romance = 0x7f070097;

  public static final int filter_thumb_sakura = 0x7f070098;

  public static final int filter_thumb_sierra = 0x7f070099;

  public static final int filter_thumb_sketch = 0x7f07009a;

  public static final int filter_thumb_sunrise = 0x7f07009b;

  public static final int filter_thumb_sunset = 0x7f07009c;

  public static final int filter_thumb_sutro = 0x7f07009d;

  public static final int filter_thumb_tender = 0x7f07009e;

  public static final int filter_thumb_toastero = 0x7f07009f;

  public static final int filter_thumb_valencia = 0x7f0700a0;

  public static final int filter_thumb_walden = 0x7f0700a1;

  public static final int filter_thumb_warm = 0x7f0700a2;

  public static final int filter_thumb_whitecat = 0x7f0700a3;

  /**
   * Last filter_thumb_ entry, index 0xa4. The next field, gray_circle, continues at 0xa5 with no
   * gap.
   */
  public static final int filter_thumb_xpro = 0x7f0700a4;

  public static final int gray_circle = 0x7f0700a5;

  public static final int ic_clock_black_24dp = 0x7f0700a6;

  public static final int ic_keyboard_black_24dp = 0x7f0700a7;

  /**
   * ic_mtrl_checked_circle (0xa8) precedes the ic_mtrl_chip_ entries (0xa9–0xab) because "che"
   * sorts before "chi".
   */
  public static final int ic_mtrl_checked_circle = 0x7f0700a8;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700a9;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700aa;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700ab;

  public static final int ic_permissions = 0x7f0700ac;

  /**
   * First jz_ entry at 0xad. The jz_ block runs to 0xda, which is 218 − 173 + 1 = 46 fields.
   */
  public static final int jz_add_volume = 0x7f0700ad;

  public static final int jz_back_normal = 0x7f0700ae;

  public static final int jz_back_pressed = 0x7f0700af;

  public static final int jz_back_tiny_normal = 0x7f0700b0;

  public static final int jz_back_tiny_pressed = 0x7f0700b1;

  public static final int jz_backward_icon = 0x7f0700b2;

  /**
   * The battery levels sort by name text, not by number. jz_battery_level_100 (0xb4) lands between
   * _10 (0xb3) and _30 (0xb5), so an index cannot be computed from the number in a name. Each
   * level's constant has to be named directly.
   */
  public static final int jz_battery_level_10 = 0x7f0700b3;

  public static final int jz_battery_level_100 = 0x7f0700b4;

  public static final int jz_battery_level_30 = 0x7f0700b5;

  public static final int jz_battery_level_50 = 0x7f0700b6;

  public static final int jz_battery_level_70 = 0x7f0700b7;

  public static final int jz_battery_level_90 = 0x7f0700b8;

  public static final int jz_bottom_bg = 0x7f0700b9;

  public static final int jz_bottom_progress = 0x7f0700ba;

  public static final int jz_bottom_seek_poster = 0x7f0700bb;

  public static final int jz_bottom_seek_progress = 0x7f0700bc;

  public static final int jz_brightness_video = 0x7f0700bd;

  public static final int jz_clarity_popwindow_bg = 0x7f0700be;

  public static final int jz_click_back_selector = 0x7f0700bf;

  public static final int jz_click_back_tiny_selector = 0x7f0700c0;

  public static final int jz_click_pause_selector = 0x7f0700c1;

  public static final int jz_click_play_selector = 0x7f0700c2;

  public static final int jz_click_replay_selector = 0x7f0700c3;

  public static final int jz_click_share_selector = 0x7f0700c4;

  /**
   * jz_close_volume (0xc5) follows the jz_click_ entries because "cli" sorts before "clo".
   */
  public static final int jz_close_volume = 0x7f0700c5;

  public static final int jz_dialog_progress = 0x7f0700c6;

  public static final int jz_dialog_progress_bg = 0x7f0700c7;

  public static final int jz_enlarge = 0x7f0700c8;

  public static final int jz_forward_icon = 0x7f0700c9;

  public static final int jz_loading = 0x7f0700ca;

  public static final int jz_loading_bg = 0x7f0700cb;

  /**
   * Each jz_ normal/pressed pair takes two adjacent indexes, normal first, as with 0xcc and 0xcd
   * here, because 'n' < 'p'.
   */
  public static final int jz_pause_normal = 0x7f0700cc;

  public static final int jz_pause_pressed = 0x7f0700cd;

  public static final int jz_play_normal = 0x7f0700ce;

  public static final int jz_play_pressed = 0x7f0700cf;

  public static final int jz_restart_normal = 0x7f0700d0;

  public static final int jz_restart_pressed = 0x7f0700d1;

  /**
   * jz_retry (0xd2) sorts after the jz_restart_ pair (0xd0, 0xd1) because "res" < "ret".
   */
  public static final int jz_retry = 0x7f0700d2;

  public static final int jz_seek_poster_normal = 0x7f0700d3;

  public static final int jz_seek_poster_pressed = 0x7f0700d4;

  public static final int jz_share_normal = 0x7f0700d5;

  public static final int jz_share_pressed = 0x7f0700d6;

  public static final int jz_shrink = 0x7f0700d7;

  public static final int jz_title_bg = 0x7f0700d8;

  public static final int jz_volume_icon = 0x7f0700d9;

  public static final int jz_volume_progress_bg = 0x7f0700da;

  /**
   * live_loading_anim (0xdb) precedes live_loading_background (0xdc) because 'a' < 'b' after the
   * shared prefix.
   */
  public static final int live_loading_anim = 0x7f0700db;

  public static final int live_loading_background = 0x7f0700dc;

  /**
   * login_btn (0xdd) comes first. The four login_btn_ variants with suffixes follow it through
   * 0xe1.
   */
  public static final int login_btn = 0x7f0700dd;

  public static final int login_btn_cancellation = 0x7f0700de;

  public static final int login_btn_logout = 0x7f0700df;

  public static final int login_btn_other = 0x7f0700e0;

  public static final int login_btn_wechat = 0x7f0700e1;

  /**
   * material_ entries span 0xe2–0xeb, ten values, and sort before matting_ because "mate" <
   * "matt".
   */
  public static final int material_cursor_drawable = 0x7f0700e2;

  public static final int material_ic_calendar_black_24dp = 0x7f0700e3;

  public static final int material_ic_clear_black_24dp = 0x7f0700e4;

  public static final int material_ic_edit_black_24dp = 0x7f0700e5;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700e6;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0700e7;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0700e8;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700e9;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700ea;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700eb;

  /**
   * First of 25 matting_model entries, 0xec–0x104 (236 to 260). The two-digit numbers are
   * zero-padded, so here name order and numeric order agree, unlike the jz_battery_level_ fields.
   */
  public static final int matting_model01 = 0x7f0700ec;

  public static final int matting_model02 = 0x7f0700ed;

  public static final int matting_model03 = 0x7f0700ee;

  public static final int matting_model04 = 0x7f0700ef;

  public static final int matting_model05 = 0x7f0700f0;

  public static final int matting_model06 = 0x7f0700f1;

  public static final int matting_model07 = 0x7f0700f2;

  public static final int matting_model08 = 0x7f0700f3;

  public static final int matting_model09 = 0x7f0700f4;

  public static final int matting_model10 = 0x7f0700f5;

  public static final int matting_model11 = 0x7f0700f6;

  public static final int matting_model12 = 0x7f0700f7;

  public static final int matting_model13 = 0x7f0700f8;

  public static final int matting_model14 = 0x7f0700f9;

  public static final int matting_model15 = 0x7f0700fa;

  public static final int matting_model16 = 0x7f0700fb;

  public static final int matting_model17 = 0x7f0700fc;

  public static final int matting_model18 = 0x7f0700fd;

  public static final int matting_model19 = 0x7f0700fe;

  public static final int matting_model20 = 0x7f0700ff;

  /**
   * Entry index moves from 0x00ff to 0x0100 between model20 and model21. The index is 16 bits
   * wide, so the type byte stays 0x07 and the sequence continues by one.
   */
  public static final int matting_model21 = 0x7f070100;

  public static final int matting_model22 = 0x7f070101;

  public static final int matting_model23 = 0x7f070102;

  public static final int matting_model24 = 0x7f070103;

  public static final int matting_model25 = 0x7f070104;

  /**
   * matting_scale (0x105) and matting_stretching (0x106) sort between the model and type blocks
   * ('m' < 's' < 't'). So model ends at 0x104 while type starts at 0x107.
   */
  public static final int matting_scale = 0x7f070105;

  public static final int matting_stretching = 0x7f070106;

  /**
   * The matting_type entries span 0x107–0x121 (263 to 289), 27 fields, zero-padded like the model
   * block.
   */
  public static final int matting_type01 = 0x7f070107;

  public static final int matting_type02 = 0x7f070108;

  public static final int matting_type03 = 0x7f070109;

  public static final int matting_type04 = 0x7f07010a;

  public static final int matting_type05 = 0x7f07010b;

  public static final int matting_type06 = 0x7f07010c;

  public static final int matting_type07 = 0x7f07010d;

  public static final int matting_type08 = 0x7f07010e;

  public static final int matting_type09 = 0x7f07010f;

  public static final int matting_type10 = 0x7f070110;

  public static final int matting_type11 = 0x7f070111;

  public static final int matting_type12 = 0x7f070112;

  public static final int matting_type13 = 0x7f070113;

  public static final int matting_type14 = 0x7f070114;

  public static final int matting_type15 = 0x7f070115;

  public static final int matting_type16 = 0x7f070116;

  public static final int matting_type17 = 0x7f070117;

  public static final int matting_type18 = 0x7f070118;

  public static final int matting_type19 = 0x7f070119;

  public static final int matting_type20 = 0x7f07011a;

  public static final int matting_type21 = 0x7f07011b;

  public static final int matting_type22 = 0x7f07011c;

  public static final int matting_type23 = 0x7f07011d;

  public static final int matting_type24 = 0x7f07011e;

  public static final int matting_type25 = 0x7f07011f;

  public static final int matting_type26 = 0x7f070120;

  public static final int matting_type27 = 0x7f070121;

  /**
   * md_ (0x122–0x12e, 13 fields) precedes media_ because 'd' < 'e'. md_btn_selected_dark precedes
   * md_btn_selector because "selecte" < "selecto".
   */
  public static final int md_btn_selected = 0x7f070122;

  public static final int md_btn_selected_dark = 0x7f070123;

  public static final int md_btn_selector = 0x7f070124;

  public static final int md_btn_selector_dark = 0x7f070125;

  public static final int md_btn_selector_ripple = 0x7f070126;

  public static final int md_btn_selector_ripple_dark = 0x7f070127;

  public static final int md_btn_shape = 0x7f070128;

  public static final int md_item_selected = 0x7f070129;

  public static final int md_item_selected_dark = 0x7f07012a;

  public static final int md_nav_back = 0x7f07012b;

  public static final int md_selector = 0x7f07012c;

  public static final int md_selector_dark = 0x7f07012d;

  public static final int md_transparent = 0x7f07012e;

  /**
   * media_picker_ entries fill 0x12f–0x135, seven values. The bg_check_num variants grow by
   * suffix, so each longer name immediately follows the shorter one.
   */
  public static final int media_picker_audio = 0x7f07012f;

  public static final int media_picker_bg_check_num = 0x7f070130;

  public static final int media_picker_bg_check_num_oval = 0x7f070131;

  public static final int media_picker_bg_check_num_oval_black = 0x7f070132;

  public static final int media_picker_bg_preview_back = 0x7f070133;

  public static final int media_picker_pause = 0x7f070134;

  public static final int media_picker_play = 0x7f070135;

  /**
   * mtrl_ entries cover 0x136–0x13f, ten values. mtrl_dialog_background precedes
   * mtrl_dropdown_arrow because "di" < "dr".
   */
  public static final int mtrl_dialog_background = 0x7f070136;

  public static final int mtrl_dropdown_arrow = 0x7f070137;

  public static final int mtrl_ic_arrow_drop_down = 0x7f070138;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070139;

  public static final int mtrl_ic_cancel = 0x7f07013a;

  public static final int mtrl_ic_error = 0x7f07013b;

  public static final int mtrl_navigation_bar_item_background = 0x7f07013c;

  public static final int mtrl_popupmenu_background = 0x7f07013d;

  public static final int mtrl_popupmenu_background_dark = 0x7f07013e;

  public static final int mtrl_tabs_default_indicator = 0x7f07013f;

  public static final int navigation_empty_icon = 0x7f070140;

  /**
   * notification_ entries run 0x141–0x14b, eleven values. notify_panel_notification_icon_bg
   * follows at 0x14c because "notif" vs "notify" compares 'i' < 'y'.
   */
  public static final int notification_action_background = 0x7f070141;

  public static final int notification_bg = 0x7f070142;

  public static final int notification_bg_low = 0x7f070143;

  public static final int notification_bg_low_normal = 0x7f070144;

  public static final int notification_bg_low_pressed = 0x7f070145;

  public static final int notification_bg_normal = 0x7f070146;

  public static final int notification_bg_normal_pressed = 0x7f070147;

  public static final int notification_icon_background = 0x7f070148;

  public static final int notification_template_icon_bg = 0x7f070149;

  public static final int notification_template_icon_low_bg = 0x7f07014a;

  public static final int notification_tile_bg = 0x7f07014b;

  public static final int notify_panel_notification_icon_bg = 0x7f07014c;

  /**
   * First qmui_ entry at 0x14d. The block runs to 0x16d, which is 365 − 333 + 1 = 33 fields.
   */
  public static final int qmui_divider = 0x7f07014d;

  public static final int qmui_divider_bottom_bitmap = 0x7f07014e;

  public static final int qmui_divider_top_bitmap = 0x7f07014f;

  public static final int qmui_icon_checkbox_checked = 0x7f070150;

  public static final int qmui_icon_checkbox_normal = 0x7f070151;

  public static final int qmui_icon_checkmark = 0x7f070152;

  public static final int qmui_icon_chevron = 0x7f070153;

  public static final int qmui_icon_notify_done = 0x7f070154;

  public static final int qmui_icon_notify_error = 0x7f070155;

  public static final int qmui_icon_notify_info = 0x7f070156;

  public static final int qmui_icon_popup_close = 0x7f070157;

  public static final int qmui_icon_popup_close_with_bg = 0x7f070158;

  public static final int qmui_icon_pull_down = 0x7f070159;

  public static final int qmui_icon_quick_action_more_arrow_left = 0x7f07015a;

  public static final int qmui_icon_quick_action_more_arrow_right = 0x7f07015b;

  public static final int qmui_icon_scroll_bar = 0x7f07015c;

  public static final int qmui_icon_switch_checked = 0x7f07015d;

  public static final int qmui_icon_switch_normal = 0x7f07015e;

  public static final int qmui_icon_tip_new = 0x7f07015f;

  public static final int qmui_icon_topbar_back = 0x7f070160;

  public static final int qmui_popup_arrow_down = 0x7f070161;

  public static final int qmui_popup_bg = 0x7f070162;

  /**
   * qmui_s_ names (0x163–0x168) sort before qmui_switch_ names (0x169–0x16c) because '_' (0x5F) is
   * lower than 'w'.
   */
  public static final int qmui_s_checkbox = 0x7f070163;

  public static final int qmui_s_icon_switch = 0x7f070164;

  public static final int qmui_s_list_item_bg_1 = 0x7f070165;

  public static final int qmui_s_list_item_bg_2 = 0x7f070166;

  public static final int qmui_s_switch_thumb = 0x7f070167;

  public static final int qmui_s_switch_track = 0x7f070168;

  public static final int qmui_switch_thumb = 0x7f070169;

  public static final int qmui_switch_thumb_checked = 0x7f07016a;

  public static final int qmui_switch_track = 0x7f07016b;

  public static final int qmui_switch_track_checked = 0x7f07016c;

  public static final int qmui_tips_point = 0x7f07016d;

  /**
   * seek_bar (0x16e) sorts before selector_text_brown_black (0x16f) because "see" < "sel". Both
   * precede shadow_ because 'e' < 'h'.
   */
  public static final int seek_bar = 0x7f07016e;

  public static final int selector_text_brown_black = 0x7f07016f;

  /**
   * The four shadow_ entries (0x170–0x173) precede the shape_ entries (0x174–0x176) because "shad"
   * < "shap".
   */
  public static final int shadow_bottom = 0x7f070170;

  public static final int shadow_left = 0x7f070171;

  public static final int shadow_right = 0x7f070172;

  public static final int shadow_top = 0x7f070173;

  public static final int shape_pink_solid = 0x7f070174;

  public static final int shape_pink_solid8 = 0x7f070175;

  public static final int shape_red_solid24 = 0x7f070176;

  /**
   * The sticker_ entries take 0x177–0x17a, four values in spelling order.
   */
  public static final int sticker_close = 0x7f070177;

  public static final int sticker_flip = 0x7f070178;

  public static final int sticker_scale = 0x7f070179;

  public static final int sticker_transparent_background = 0x7f07017a;

  public static final int take_filter_confirm_btn_skin_flat = 0x7f07017b;

  public static final int test_custom_background = 0x7f07017c;

  /**
   * The three tooltip_ entries, 0x17d–0x17f, are the last before the tt_ block.
   */
  public static final int tooltip_bg = 0x7f07017d;

  public static final int tooltip_frame_dark = 0x7f07017e;

  public static final int tooltip_frame_light = 0x7f07017f;

  /**
   * First of the tt_ block, which spans 0x180 (384) to 0x210 (528), 145 fields.
   */
  public static final int tt_ad_download_progress_bar_horizontal = 0x7f070180;

  public static final int tt_ad_logo = 0x7f070181;

  public static final int tt_ad_logo_backup = 0x7f070182;

  public static final int tt_ad_logo_new = 0x7f070183;

  public static final int tt_ad_logo_small = 0x7f070184;

  public static final int tt_ad_skip_btn_bg = 0x7f070185;

  /**
   * tt_adapter_ names (0x186–0x188) follow the tt_ad_ names because '_' (0x5F) is lower than 'a'
   * (0x61).
   */
  public static final int tt_adapter_baidu_logo = 0x7f070186;

  public static final int tt_adapter_gdt_logo = 0x7f070187;

  public static final int tt_adapter_ks_logo = 0x7f070188;

  public static final int tt_adl_action_bg = 0x7f070189;

  public static final int tt_adl_action_new_bg = 0x7f07018a;

  public static final int tt_adl_download_progress_bar_horizontal = 0x7f07018b;

  public static final int tt_adl_download_progress_bar_horizontal_new = 0x7f07018c;

  public static final int tt_adl_install_action_bg = 0x7f07018d;

  public static final int tt_app_detail_back_btn = 0x7f07018e;

  public static final int tt_app_detail_black = 0x7f07018f;

  public static final int tt_app_detail_info = 0x7f070190;

  public static final int tt_appdownloader_action_bg = 0x7f070191;

  public static final int tt_appdownloader_action_new_bg = 0x7f070192;

  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f070193;

  public static final int tt_appdownloader_detail_download_success_bg = 0x7f070194;

  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f070195;

  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f070196;

  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f070197;

  public static final int tt_arrow_down = 0x7f070198;

  public static final int tt_arrow_left = 0x7f070199;

  public static final int tt_arrow_right = 0x7f07019a;

  public static final int tt_arrow_up = 0x7f07019b;

  public static final int tt_back_video = 0x7f07019c;

  public static final int tt_blue_hand = 0x7f07019d;

  public static final int tt_browser_progress_style = 0x7f07019e;

  public static final int tt_close_btn = 0x7f07019f;

  public static final int tt_close_move_details_normal = 0x7f0701a0;

  public static final int tt_copy_privacy_url_btn = 0x7f0701a1;

  public static final int tt_coupon_bg = 0x7f0701a2;

  public static final int tt_dislike_icon = 0x7f0701a3;

  public static final int tt_dislike_icon2 = 0x7f0701a4;

  public static final int tt_dislike_icon_inter_night = 0x7f0701a5;

  public static final int tt_dislike_icon_night = 0x7f0701a6;

  public static final int tt_download_btn_bg = 0x7f0701a7;

  public static final int tt_download_dialog_btn_bg = 0x7f0701a8;

  public static final int tt_ecomm_page_backup_img = 0x7f0701a9;

  public static final int tt_ecomm_page_btn_bg = 0x7f0701aa;

  public static final int tt_ecomm_page_line = 0x7f0701ab;

  public static final int tt_enlarge_video = 0x7f0701ac;

  public static final int tt_forward_video = 0x7f0701ad;

  public static final int tt_ic_back_light = 0x7f0701ae;

  public static final int tt_ic_top_again_bg = 0x7f0701af;

  public static final int tt_ic_top_arrow_right = 0x7f0701b0;

  public static final int tt_icon_live_video = 0x7f0701b1;

  public static final int tt_im_fs_handle = 0x7f0701b2;

  public static final int tt_im_fs_tip = 0x7f0701b3;

  public static final int tt_live_ad_loading_btn_status = 0x7f0701b4;

  public static final int tt_live_ad_status_icon = 0x7f0701b5;

  public static final int tt_live_avatar_bg = 0x7f0701b6;

  public static final int tt_live_feed_status_icon = 0x7f0701b7;

  public static final int tt_live_icon_red = 0x7f0701b8;

  public static final int tt_live_loading = 0x7f0701b9;

  public static final int tt_live_video_loading_progress = 0x7f0701ba;

  public static final int tt_lu_backup_img = 0x7f0701bb;

  public static final int tt_mute = 0x7f0701bc;

  public static final int tt_new_pause_video = 0x7f0701bd;

  public static final int tt_new_play_video = 0x7f0701be;

  public static final int tt_normalscreen_loading = 0x7f0701bf;

  public static final int tt_open_app_detail_download_btn_bg = 0x7f0701c0;

  public static final int tt_open_app_detail_list_item = 0x7f0701c1;

  public static final int tt_play_movebar_textpage = 0x7f0701c2;

  public static final int tt_playable_btn_bk = 0x7f0701c3;

  public static final int tt_playable_game_icon = 0x7f0701c4;

  public static final int tt_ratingbar_empty_star2 = 0x7f0701c5;

  public static final int tt_ratingbar_full_star2 = 0x7f0701c6;

  public static final int tt_refreshing_video_textpage = 0x7f0701c7;

  public static final int tt_refreshing_video_textpage_normal = 0x7f0701c8;

  public static final int tt_refreshing_video_textpage_pressed = 0x7f0701c9;

  public static final int tt_retain_gift = 0x7f0701ca;

  public static final int tt_reward_auth_gold_icon = 0x7f0701cb;

  public static final int tt_reward_box_time_bg = 0x7f0701cc;

  public static final int tt_reward_browse_multi_icon = 0x7f0701cd;

  public static final int tt_reward_chest_box = 0x7f0701ce;

  public static final int tt_reward_chest_btn_bg = 0x7f0701cf;

  /**
   * tt_reward_chest_gift2 (0x1d0) precedes tt_reward_chest_gift_open2 (0x1d1) because '2' (0x32)
   * sorts before '_' (0x5F).
   */
  public static final int tt_reward_chest_gift2 = 0x7f0701d0;

  public static final int tt_reward_chest_gift_open2 = 0x7f0701d1;

  public static final int tt_reward_chest_tip = 0x7f0701d2;

  public static final int tt_reward_coin = 0x7f0701d3;

  public static final int tt_reward_dislike_icon = 0x7f0701d4;

  public static final int tt_reward_full_feedback = 0x7f0701d5;

  public static final int tt_reward_full_mute = 0x7f0701d6;

  public static final int tt_reward_full_unmute = 0x7f0701d7;

  public static final int tt_right_arrow = 0x7f0701d8;

  public static final int tt_saas_close = 0x7f0701d9;

  public static final int tt_shadow_fullscreen_top = 0x7f0701da;

  public static final int tt_shop_page_red_bag = 0x7f0701db;

  public static final int tt_shop_page_return = 0x7f0701dc;

  public static final int tt_shrink_fullscreen = 0x7f0701dd;

  public static final int tt_shrink_video = 0x7f0701de;

  public static final int tt_skip_btn = 0x7f0701df;

  public static final int tt_splash_ad_backup_bg = 0x7f0701e0;

  public static final int tt_splash_ad_backup_btn_bg = 0x7f0701e1;

  public static final int tt_splash_arrow = 0x7f0701e2;

  public static final int tt_splash_card_btn_bg = 0x7f0701e3;

  public static final int tt_splash_card_close = 0x7f0701e4;

  public static final int tt_splash_card_feedback_bg = 0x7f0701e5;

  public static final int tt_splash_card_shake = 0x7f0701e6;

  public static final int tt_splash_click_bar_go = 0x7f0701e7;

  public static final int tt_splash_hand = 0x7f0701e8;

  public static final int tt_splash_hand2 = 0x7f0701e9;

  public static final int tt_splash_hand3 = 0x7f0701ea;

  public static final int tt_splash_mute = 0x7f0701eb;

  public static final int tt_splash_rock = 0x7f0701ec;

  public static final int tt_splash_shake_hand = 0x7f0701ed;

  public static final int tt_splash_slide_right_bg = 0x7f0701ee;

  public static final int tt_splash_slide_right_circle = 0x7f0701ef;

  /**
   * tt_splash_slide_up_10 (0x1f0) precedes tt_splash_slide_up_arrow (0x1f1) because the digit '1'
   * sorts before any letter.
   */
  public static final int tt_splash_slide_up_10 = 0x7f0701f0;

  public static final int tt_splash_slide_up_arrow = 0x7f0701f1;

  public static final int tt_splash_slide_up_bg = 0x7f0701f2;

  public static final int tt_splash_slide_up_circle = 0x7f0701f3;

  public static final int tt_splash_slide_up_finger = 0x7f0701f4;

  public static final int tt_splash_twist = 0x7f0701f5;

  public static final int tt_splash_unlock_btn_bg = 0x7f0701f6;

  public static final int tt_splash_unlock_icon_empty = 0x7f0701f7;

  public static final int tt_splash_unlock_image_arrow = 0x7f0701f8;

  public static final int tt_splash_unlock_image_go = 0x7f0701f9;

  /**
   * tt_splash_unmute (0x1fa) follows the tt_splash_unlock_ entries because "unl" < "unm".
   */
  public static final int tt_splash_unmute = 0x7f0701fa;

  public static final int tt_star = 0x7f0701fb;

  public static final int tt_star_empty_bg = 0x7f0701fc;

  public static final int tt_star_full_bg = 0x7f0701fd;

  public static final int tt_star_thick = 0x7f0701fe;

  public static final int tt_stop_movebar_textpage = 0x7f0701ff;

  public static final int tt_suggestion_logo = 0x7f070200;

  public static final int tt_tooltip_people = 0x7f070201;

  public static final int tt_ugen_back = 0x7f070202;

  public static final int tt_ugen_close = 0x7f070203;

  public static final int tt_ugen_logo = 0x7f070204;

  public static final int tt_ugen_muted = 0x7f070205;

  public static final int tt_ugen_rating_star = 0x7f070206;

  public static final int tt_ugen_unmuted = 0x7f070207;

  public static final int tt_unmute = 0x7f070208;

  public static final int tt_user = 0x7f070209;

  public static final int tt_video_close_drawable = 0x7f07020a;

  public static final int tt_video_loading_progress_bar = 0x7f07020b;

  public static final int tt_white_hand = 0x7f07020c;

  public static final int tt_white_righterbackicon_titlebar = 0x7f07020d;

  public static final int tt_white_slide_up = 0x7f07020e;

  public static final int tt_wriggle_union = 0x7f07020f;

  /**
   * Last tt_ entry, index 0x210. Nothing between tt_ and ttdownloader_ breaks the one-step
   * sequence.
   */
  public static final int tt_wriggle_union_white = 0x7f070210;

  /**
   * ttdownloader_ entries follow every tt_ name because "tt_" vs "ttd" compares '_' (0x5F) with
   * 'd' (0x64). They span 0x211–0x21b, eleven fields.
   */
  public static final int ttdownloader_bg_appinfo_btn = 0x7f070211;

  public static final int ttdownloader_bg_appinfo_dialog = 0x7f070212;

  public static final int ttdownloader_bg_button_blue_corner = 0x7f070213;

  public static final int ttdownloader_bg_kllk_btn1 = 0x7f070214;

  public static final int ttdownloader_bg_kllk_btn2 = 0x7f070215;

  public static final int ttdownloader_bg_transparent = 0x7f070216;

  public static final int ttdownloader_bg_white_corner = 0x7f070217;

  public static final int ttdownloader_dash_line = 0x7f070218;

  public static final int ttdownloader_icon_back_arrow = 0x7f070219;

  public static final int ttdownloader_icon_download = 0x7f07021a;

  /**
   * Highest entry, index 0x21b = 539. With the lowest at 6, that is 539 − 6 + 1 = 534 indexes,
   * matching the 534 fields, so no index is skipped or repeated.
   */
  public static final int ttdownloader_icon_yes = 0x7f07021b;

  /**
   * The only constructor is private, so no code outside can create an instance. Combined with
   * final, no subclass can add one either. Every field is static and is read through the class
   * name.
   */
  private R$drawable() {}
}
