/*
 * No raw resource IDs exist here; the constructor is private, blocking instances.
 */
package com.torvolio.game.solitaire.classic;

public final class R$raw {
   private R$raw() {
   }
}
