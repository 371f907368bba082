/*
 * Empty font ID holder; a private constructor keeps it from being instantiated.
 */
package com.torvolio.game.solitaire.classic;

public final class R$font {
   private R$font() {
   }
}
