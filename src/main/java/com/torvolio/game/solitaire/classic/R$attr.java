/*
 * Six attr resource IDs, consecutive from 2130968814 (0x7F0400EE) to 2130968819 (0x7F0400F3); the
 * type byte 0x04 is shared by all of them.
 */
package com.torvolio.game.solitaire.classic;

public final class R$attr {
   public static final int mbridge_click = 2130968814;
   public static final int mbridge_data = 2130968815;
   public static final int mbridge_effect = 2130968816;
   public static final int mbridge_effect_strategy = 2130968817;
   public static final int mbridge_report = 2130968818;
   public static final int mbridge_strategy = 2130968819;

   private R$attr() {
   }
}
