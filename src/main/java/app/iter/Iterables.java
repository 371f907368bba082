/*
 * Exposes a static `toIterable` that passes its producer straight to `IterBase`.
 */
package app.iter;

public final class Iterables extends IterBase {
    public static <T> Iterable<T> toIterable(final Producer<? extends T> producer) {
        return IterBase.toIterable(producer);
    }
}
