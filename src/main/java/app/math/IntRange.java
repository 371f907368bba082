/*
 * The constructor is package-private, so ranges come from MathBase.sequence, which ensures start
 * <= end.
 */
package app.math;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The ints from start up to but not including end, in ascending order.
 */
public final class IntRange implements Iterable<Integer> {
    private final int start;
    private final int end;

    IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private int next = start;

            @Override
            public boolean hasNext() {
                return next < end;
            }

            @Override
            public Integer next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Returns the current value and then steps past it, so start 2 and end 4 yield 2
                // and then 3.
                return next++;
            }
        };
    }
}
