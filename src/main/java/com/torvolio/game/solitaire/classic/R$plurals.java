/*
 * Defines no plurals IDs; the private constructor leaves nothing to instantiate.
 */
package com.torvolio.game.solitaire.classic;

public final class R$plurals {
   private R$plurals() {
   }
}
