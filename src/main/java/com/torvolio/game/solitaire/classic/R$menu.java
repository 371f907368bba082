/*
 * No menu IDs are declared; a private constructor prevents instances.
 */
package com.torvolio.game.solitaire.classic;

public final class R$menu {
   private R$menu() {
   }
}
