/*
 * Four style resource IDs, 2131952074 to 2131952077 (0x7F1301CA to 0x7F1301CD), each one above the
 * previous field.
 */
package com.torvolio.game.solitaire.classic;

public final class R$style {
   public static final int mbridge_common_activity_style = 2131952074;
   public static final int mbridge_reward_theme = 2131952075;
   public static final int mbridge_transparent_common_activity_style = 2131952076;
   public static final int mbridge_transparent_theme = 2131952077;

   private R$style() {
   }
}
