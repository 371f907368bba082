package app.iter;

/**
 * Hands out items one at a time.
 */
public interface Producer<T> {
    /**
     * Returns the next item, or null when there are no more.
     */
    T produce();
}
