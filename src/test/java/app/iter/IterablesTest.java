/*
 * Checks that Iterables.toIterable turns a Producer into an iterable that yields the produced
 * items in order and stops at the first null.
 */
package app.iter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class IterablesTest {
    @Test
    public void walksTheProducedItemsInOrderUpToNull() {
        final Iterator<String> source = Arrays.asList("a", "b", "c").iterator();
        List<String> walked = new ArrayList<>();
        for (String item : Iterables.toIterable(new Producer<String>() {
            @Override
            public String produce() {
                // Once the source is used up, returning null is the end signal the for-each loop
                // relies on.
                return source.hasNext() ? source.next() : null;
            }
        })) {
            walked.add(item);
        }
        assertEquals(Arrays.asList("a", "b", "c"), walked);
    }
}
