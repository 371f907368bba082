/*
 * No array resource IDs here; a private constructor prevents creating instances.
 */
package com.torvolio.game.solitaire.classic;

public final class R$array {
   private R$array() {
   }
}
