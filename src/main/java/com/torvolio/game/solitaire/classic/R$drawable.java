/*
 * Names 131 drawable resources with int IDs, from 2131231030 (0x7F080136) to 2131231160
 * (0x7F0801B8). Every field is exactly one above its predecessor, so the count checks as last
 * minus first plus one: 2131231160 − 2131231030 + 1 = 131. All values carry package byte 0x7F and
 * type byte 0x08 and differ only in the low 16 bits. Being compile-time constants, they are stored
 * as plain numbers in referring code rather than read from this class at run time.
 */
package com.torvolio.game.solitaire.classic;

public final class R$drawable {
   /**
    * First entry, index 0x136 (310) in the low half of 2131231030.
    */
   public static final int mbridge_banner_close = 2131231030;
   public static final int mbridge_bottom_media_control = 2131231031;
   /**
    * The cm_alertview names span 2131231032 to 2131231038; the cancel and confirm groups each list
    * base, _nor and _pressed forms on adjacent IDs, for cancel 2131231033, 2131231034 and
    * 2131231035.
    */
   public static final int mbridge_cm_alertview_bg = 2131231032;
   public static final int mbridge_cm_alertview_cancel_bg = 2131231033;
   public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231034;
   public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231035;
   public static final int mbridge_cm_alertview_confirm_bg = 2131231036;
   public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231037;
   public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231038;
   /**
    * The backward, exits, forward and refresh groups each pair a base name with suffixed variants
    * on consecutive IDs; backward runs 2131231039 to 2131231042.
    */
   public static final int mbridge_cm_backward = 2131231039;
   public static final int mbridge_cm_backward_disabled = 2131231040;
   public static final int mbridge_cm_backward_nor = 2131231041;
   public static final int mbridge_cm_backward_selected = 2131231042;
   public static final int mbridge_cm_circle_50black = 2131231043;
   public static final int mbridge_cm_end_animation = 2131231044;
   public static final int mbridge_cm_exits = 2131231045;
   public static final int mbridge_cm_exits_nor = 2131231046;
   public static final int mbridge_cm_exits_selected = 2131231047;
   /**
    * Offset from the first drawable: 2131231048 − 2131231030 = 18, giving entry 310 + 18 = 328,
    * which is 0x148.
    */
   public static final int mbridge_cm_feedback_btn_bg = 2131231048;
   public static final int mbridge_cm_feedback_choice_btn_bg = 2131231049;
   public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231050;
   public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231051;
   /**
    * The feedback dialog view and its button background follow directly, 2131231052 and
    * 2131231053.
    */
   public static final int mbridge_cm_feedback_dialog_view_bg = 2131231052;
   public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231053;
   public static final int mbridge_cm_forward = 2131231054;
   public static final int mbridge_cm_forward_disabled = 2131231055;
   public static final int mbridge_cm_forward_nor = 2131231056;
   public static final int mbridge_cm_forward_selected = 2131231057;
   public static final int mbridge_cm_head = 2131231058;
   public static final int mbridge_cm_highlight = 2131231059;
   public static final int mbridge_cm_progress = 2131231060;
   public static final int mbridge_cm_progress_drawable = 2131231061;
   public static final int mbridge_cm_progress_icon = 2131231062;
   public static final int mbridge_cm_refresh = 2131231063;
   public static final int mbridge_cm_refresh_nor = 2131231064;
   public static final int mbridge_cm_refresh_selected = 2131231065;
   public static final int mbridge_cm_tail = 2131231066;
   /**
    * The two demo star IDs, 2131231067 and 2131231068, are separate from the video_common star IDs
    * at the end of the table, 2131231158 to 2131231160.
    */
   public static final int mbridge_demo_star_nor = 2131231067;
   public static final int mbridge_demo_star_sel = 2131231068;
   public static final int mbridge_download_message_dialog_star_sel = 2131231069;
   public static final int mbridge_download_message_dilaog_star_nor = 2131231070;
   public static final int mbridge_finger_media_control = 2131231071;
   public static final int mbridge_icon_click_circle = 2131231072;
   public static final int mbridge_icon_click_hand = 2131231073;
   public static final int mbridge_icon_play_bg = 2131231074;
   /**
    * mbridge_interstitial_close is 2131231075; close-style names recur under other prefixes, such
    * as mbridge_nativex_close at 2131231078 and mbridge_reward_close at 2131231104, each its own
    * resource.
    */
   public static final int mbridge_interstitial_close = 2131231075;
   public static final int mbridge_interstitial_over = 2131231076;
   /**
    * 2131231077 is one above mbridge_interstitial_over and one below mbridge_nativex_close; no gap
    * separates drawables from different name groups.
    */
   public static final int mbridge_native_bg_loading_camera = 2131231077;
   public static final int mbridge_nativex_close = 2131231078;
   public static final int mbridge_nativex_cta_land_nor = 2131231079;
   public static final int mbridge_nativex_cta_land_pre = 2131231080;
   public static final int mbridge_nativex_cta_por_nor = 2131231081;
   public static final int mbridge_nativex_cta_por_pre = 2131231082;
   public static final int mbridge_nativex_full_land_close = 2131231083;
   public static final int mbridge_nativex_full_protial_close = 2131231084;
   public static final int mbridge_nativex_fullview_background = 2131231085;
   public static final int mbridge_nativex_pause = 2131231086;
   public static final int mbridge_nativex_play = 2131231087;
   public static final int mbridge_nativex_play_bg = 2131231088;
   public static final int mbridge_nativex_play_progress = 2131231089;
   /**
    * Eight numbered sound drawables take consecutive IDs 2131231090 to 2131231097, so in the
    * values listed soundN is 2131231090 + N − 1; for sound5 that is 2131231090 + 4 = 2131231094.
    */
   public static final int mbridge_nativex_sound1 = 2131231090;
   public static final int mbridge_nativex_sound2 = 2131231091;
   public static final int mbridge_nativex_sound3 = 2131231092;
   public static final int mbridge_nativex_sound4 = 2131231093;
   public static final int mbridge_nativex_sound5 = 2131231094;
   public static final int mbridge_nativex_sound6 = 2131231095;
   public static final int mbridge_nativex_sound7 = 2131231096;
   public static final int mbridge_nativex_sound8 = 2131231097;
   public static final int mbridge_nativex_sound_animation = 2131231098;
   public static final int mbridge_nativex_sound_bg = 2131231099;
   public static final int mbridge_nativex_sound_close = 2131231100;
   public static final int mbridge_nativex_sound_open = 2131231101;
   /**
    * mbridge_order_layout_list_bg, 2131231102, shares only a prefix with
    * R$layout.mbridge_order_layout_list_landscape and _portrait; it is a drawable ID with type
    * byte 0x08.
    */
   public static final int mbridge_order_layout_list_bg = 2131231102;
   public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231103;
   /**
    * mbridge_reward_close, 2131231104, is entry 0x180: 2131231104 − 2130706432 = 524672 = 0x80180.
    */
   public static final int mbridge_reward_close = 2131231104;
   public static final int mbridge_reward_close_ec = 2131231105;
   public static final int mbridge_reward_end_close_shape_oval = 2131231106;
   public static final int mbridge_reward_end_land_shape = 2131231107;
   public static final int mbridge_reward_end_pager_logo = 2131231108;
   public static final int mbridge_reward_end_shape_oval = 2131231109;
   public static final int mbridge_reward_flag_cn = 2131231110;
   public static final int mbridge_reward_flag_en = 2131231111;
   public static final int mbridge_reward_more_offer_default_bg = 2131231112;
   public static final int mbridge_reward_notice = 2131231113;
   public static final int mbridge_reward_shape_choice = 2131231114;
   public static final int mbridge_reward_shape_choice_rl = 2131231115;
   public static final int mbridge_reward_shape_end_pager = 2131231116;
   public static final int mbridge_reward_shape_mf_selector = 2131231117;
   public static final int mbridge_reward_shape_mof_like_normal = 2131231118;
   public static final int mbridge_reward_shape_mof_like_pressed = 2131231119;
   public static final int mbridge_reward_shape_order = 2131231120;
   public static final int mbridge_reward_shape_order_history = 2131231121;
   public static final int mbridge_reward_shape_progress = 2131231122;
   public static final int mbridge_reward_shape_videoend_buttonbg = 2131231123;
   public static final int mbridge_reward_sound_close = 2131231124;
   public static final int mbridge_reward_sound_open = 2131231125;
   /**
    * Sixteen two_title entries, 2131231126 to 2131231141; the first fourteen come in adjacent land
    * and por pairs, and the zh and zh_trad entries that end the run have no such pair.
    */
   public static final int mbridge_reward_two_title_arabia_land = 2131231126;
   public static final int mbridge_reward_two_title_arabia_por = 2131231127;
   public static final int mbridge_reward_two_title_en_land = 2131231128;
   public static final int mbridge_reward_two_title_en_por = 2131231129;
   public static final int mbridge_reward_two_title_france_land = 2131231130;
   public static final int mbridge_reward_two_title_france_por = 2131231131;
   public static final int mbridge_reward_two_title_germany_land = 2131231132;
   public static final int mbridge_reward_two_title_germany_por = 2131231133;
   public static final int mbridge_reward_two_title_japan_land = 2131231134;
   public static final int mbridge_reward_two_title_japan_por = 2131231135;
   public static final int mbridge_reward_two_title_korea_land = 2131231136;
   public static final int mbridge_reward_two_title_korea_por = 2131231137;
   public static final int mbridge_reward_two_title_russian_land = 2131231138;
   public static final int mbridge_reward_two_title_russian_por = 2131231139;
   public static final int mbridge_reward_two_title_zh = 2131231140;
   public static final int mbridge_reward_two_title_zh_trad = 2131231141;
   public static final int mbridge_reward_user = 2131231142;
   public static final int mbridge_reward_vast_end_close = 2131231143;
   public static final int mbridge_reward_vast_end_ok = 2131231144;
   public static final int mbridge_reward_video_icon = 2131231145;
   public static final int mbridge_reward_video_progress_bg = 2131231146;
   public static final int mbridge_reward_video_progressbar_bg = 2131231147;
   /**
    * mbridge_reward_video_time_count_num_bg = 2131231148 sits 118 above the first ID, entry 310 +
    * 118 = 428, 0x1AC.
    */
   public static final int mbridge_reward_video_time_count_num_bg = 2131231148;
   /**
    * The shape and splash entries run from 2131231149 to 2131231157, nine adjacent IDs.
    */
   public static final int mbridge_shape_btn = 2131231149;
   public static final int mbridge_shape_line = 2131231150;
   public static final int mbridge_shape_splash_corners_14 = 2131231151;
   public static final int mbridge_splash_adchoice = 2131231152;
   public static final int mbridge_splash_button_bg_gray = 2131231153;
   public static final int mbridge_splash_button_bg_gray_55 = 2131231154;
   public static final int mbridge_splash_button_bg_green = 2131231155;
   public static final int mbridge_splash_close_bg = 2131231156;
   public static final int mbridge_splash_notice = 2131231157;
   /**
    * The three video_common star IDs close the table, 2131231158 to 2131231160; the last,
    * 0x7F0801B8, is the highest drawable value.
    */
   public static final int mbridge_video_common_full_star = 2131231158;
   public static final int mbridge_video_common_full_while_star = 2131231159;
   public static final int mbridge_video_common_half_star = 2131231160;

   /**
    * Private constructor leaves the class uninstantiable; fields are read statically.
    */
   private R$drawable() {
   }
}
