/*
 * Lists thirty-six layout resource IDs as int constants, running from 2131558484 (0x7F0D0054) to
 * 2131558519 (0x7F0D0077) in steps of one. The high byte 0x7F and the type byte 0x0D are shared by
 * every field, so only the low 16 bits tell two layouts apart.
 */
package com.torvolio.game.solitaire.classic;

public final class R$layout {
   /**
    * Same name as R$id.mbridge_bt_container but a different value, 2131558484 against 2131362085,
    * because the type byte is 0x0D here and 0x0A there; mixing them up selects the wrong resource
    * type.
    */
   public static final int mbridge_bt_container = 2131558484;
   public static final int mbridge_cm_alertview = 2131558485;
   public static final int mbridge_cm_feedbackview = 2131558486;
   public static final int mbridge_interstitial_activity = 2131558487;
   public static final int mbridge_more_offer_activity = 2131558488;
   public static final int mbridge_nativex_fullbasescreen = 2131558489;
   public static final int mbridge_nativex_fullscreen_top = 2131558490;
   public static final int mbridge_nativex_mbmediaview = 2131558491;
   public static final int mbridge_nativex_playerview = 2131558492;
   public static final int mbridge_order_layout_item = 2131558493;
   public static final int mbridge_order_layout_list_landscape = 2131558494;
   public static final int mbridge_order_layout_list_portrait = 2131558495;
   public static final int mbridge_playercommon_player_view = 2131558496;
   public static final int mbridge_reward_activity_video_templete = 2131558497;
   public static final int mbridge_reward_activity_video_templete_transparent = 2131558498;
   public static final int mbridge_reward_clickable_cta = 2131558499;
   /**
    * The landscape and portrait end card variants sit next to each other, 2131558500 and
    * 2131558501, as do the order list and same_choice_one pairs.
    */
   public static final int mbridge_reward_end_card_layout_landscape = 2131558500;
   public static final int mbridge_reward_end_card_layout_portrait = 2131558501;
   public static final int mbridge_reward_end_card_more_offer_item = 2131558502;
   public static final int mbridge_reward_endcard_h5 = 2131558503;
   public static final int mbridge_reward_endcard_native_half_landscape = 2131558504;
   public static final int mbridge_reward_endcard_native_half_portrait = 2131558505;
   public static final int mbridge_reward_endcard_native_hor = 2131558506;
   public static final int mbridge_reward_endcard_native_land = 2131558507;
   public static final int mbridge_reward_endcard_vast = 2131558508;
   public static final int mbridge_reward_layer_floor = 2131558509;
   /**
    * The three numbered floor layouts take 2131558510 to 2131558512, entries 0x6E to 0x70.
    */
   public static final int mbridge_reward_layer_floor_302 = 2131558510;
   public static final int mbridge_reward_layer_floor_802 = 2131558511;
   public static final int mbridge_reward_layer_floor_904 = 2131558512;
   public static final int mbridge_reward_layer_floor_bottom = 2131558513;
   public static final int mbridge_reward_more_offer_view = 2131558514;
   public static final int mbridge_reward_videoend_cover = 2131558515;
   public static final int mbridge_reward_videoview_item = 2131558516;
   public static final int mbridge_reward_view_tag_item = 2131558517;
   public static final int mbridge_same_choice_one_layout_landscape = 2131558518;
   public static final int mbridge_same_choice_one_layout_portrait = 2131558519;

   /**
    * Private constructor: the class exists only for its static constants.
    */
   private R$layout() {
   }
}
