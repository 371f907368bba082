package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Adapters from producers to the java.util iteration types.
 */
public abstract class IterBase {
    /**
     * Returns an Iterable over the items producer yields, in order, up to its first null. The
     * producer is drawn from as the iterators advance, so its items are walked once in all.
     */
    public static <T> Iterable<T> toIterable(final Producer<? extends T> producer) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return new Iterator<T>() {
                    private T next;

                    @Override
                    public boolean hasNext() {
                        if (next == null) {
                            next = producer.produce();
                        }
                        return next != null;
                    }

                    @Override
                    public T next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        T item = next;
                        next = null;
                        return item;
                    }
                };
            }
        };
    }
}
