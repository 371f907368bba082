/*
 * Gives eleven dimen resources int IDs, rising by one per listed field from 2131165377
 * (0x7F0700C1) to 2131165387 (0x7F0700CB), all under type byte 0x07.
 */
package com.torvolio.game.solitaire.classic;

public final class R$dimen {
   /**
    * As static final constant expressions these values are copied into each caller by javac, so a
    * changed ID reaches only recompiled code.
    */
   public static final int mbridge_video_common_alertview_bg_padding = 2131165377;
   public static final int mbridge_video_common_alertview_button_height = 2131165378;
   public static final int mbridge_video_common_alertview_button_margintop = 2131165379;
   public static final int mbridge_video_common_alertview_button_radius = 2131165380;
   public static final int mbridge_video_common_alertview_button_textsize = 2131165381;
   public static final int mbridge_video_common_alertview_button_width = 2131165382;
   public static final int mbridge_video_common_alertview_content_margintop = 2131165383;
   public static final int mbridge_video_common_alertview_content_size = 2131165384;
   public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165385;
   public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165386;
   public static final int mbridge_video_common_alertview_title_size = 2131165387;

   private R$dimen() {
   }
}
