/*
 * Holds no bool IDs; the private constructor stops any instantiation.
 */
package com.torvolio.game.solitaire.classic;

public final class R$bool {
   private R$bool() {
   }
}
