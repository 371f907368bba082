/*
 * Holds two anim resource IDs as int constants, 2130771994 and 2130771995, one apart.
 */
package com.torvolio.game.solitaire.classic;

public final class R$anim {
   public static final int mbridge_reward_activity_open = 2130771994;
   public static final int mbridge_reward_activity_stay = 2130771995;

   private R$anim() {
   }
}
