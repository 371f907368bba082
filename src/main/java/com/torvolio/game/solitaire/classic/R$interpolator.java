/*
 * Contains no interpolator IDs, only a private constructor preventing instances.
 */
package com.torvolio.game.solitaire.classic;

public final class R$interpolator {
   private R$interpolator() {
   }
}
