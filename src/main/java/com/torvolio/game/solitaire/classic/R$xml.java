/*
 * Declares no xml IDs; its sole member is a private constructor.
 */
package com.torvolio.game.solitaire.classic;

public final class R$xml {
   private R$xml() {
   }
}
