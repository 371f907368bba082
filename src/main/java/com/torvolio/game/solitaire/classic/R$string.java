/*
 * Assigns int IDs to eighteen string resources, numbered consecutively from 2131886259
 * (0x7F1200B3) through 2131886276 (0x7F1200C4) under type byte 0x12. Each ID names a string
 * resource for a lookup rather than holding the text itself.
 */
package com.torvolio.game.solitaire.classic;

public final class R$string {
   /**
    * Entry index 0xB3, decimal 179, is the low 16 bits of 2131886259; each later field adds one.
    */
   public static final int mbridge_cm_feedback_btn_text = 2131886259;
   public static final int mbridge_cm_feedback_dialog_close_close = 2131886260;
   public static final int mbridge_cm_feedback_dialog_close_submit = 2131886261;
   public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131886262;
   public static final int mbridge_cm_feedback_dialog_content_cnr = 2131886263;
   public static final int mbridge_cm_feedback_dialog_content_other = 2131886264;
   public static final int mbridge_cm_feedback_dialog_content_stuck = 2131886265;
   public static final int mbridge_cm_feedback_dialog_title = 2131886266;
   public static final int mbridge_reward_appdesc = 2131886267;
   public static final int mbridge_reward_apptitle = 2131886268;
   public static final int mbridge_reward_clickable_cta_btntext = 2131886269;
   public static final int mbridge_reward_endcard_ad = 2131886270;
   public static final int mbridge_reward_endcard_vast_notice = 2131886271;
   public static final int mbridge_reward_heat_count_unit = 2131886272;
   public static final int mbridge_reward_install = 2131886273;
   public static final int mbridge_reward_video_view_reward_time_complete = 2131886274;
   public static final int mbridge_reward_video_view_reward_time_left = 2131886275;
   public static final int mbridge_reward_viewed_text_str = 2131886276;

   /**
    * Private and empty, so the class is only a holder for the constants.
    */
   private R$string() {
   }
}
