/*
 * Declares no animator IDs; its private constructor only blocks instantiation.
 */
package com.torvolio.game.solitaire.classic;

public final class R$animator {
   private R$animator() {
   }
}
