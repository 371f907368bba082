/*
 * No integer resource constants; instances blocked by the private constructor.
 */
package com.torvolio.game.solitaire.classic;

public final class R$integer {
   private R$integer() {
   }
}
