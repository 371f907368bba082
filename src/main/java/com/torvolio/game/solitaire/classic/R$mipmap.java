/*
 * Carries no mipmap IDs; the private constructor forbids creating objects.
 */
package com.torvolio.game.solitaire.classic;

public final class R$mipmap {
   private R$mipmap() {
   }
}
