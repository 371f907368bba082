/*
 * Tests the Ints helpers: overflow-checked add and subtract, clamp into a closed range, range
 * spans and end-exclusive sequences. It also checks the exceptions thrown on overflow or on
 * reversed bounds.
 */
package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IntsTest {
    /**
     * Drains an Iterable into a list so that a sequence can be compared with assertEquals.
     */
    private static List<Integer> list(Iterable<Integer> ints) {
        List<Integer> list = new ArrayList<>();
        for (int i : ints) {
            list.add(i);
        }
        return list;
    }

    @Test
    public void givesMathBaseResults() {
        assertEquals(7, Ints.add(3, 4));
        assertEquals(-1, Ints.subtract(3, 4));
        assertEquals(5, Ints.clamp(9, 1, 5));
        assertEquals(1, Ints.clamp(-9, 1, 5));
        assertEquals(3, Ints.clamp(3, 1, 5));
        IntSpan span = Ints.range(2, 6);
        assertEquals(Arrays.asList(2, 6), Arrays.asList(span.getMin(), span.getMax()));
        // sequence(2, 5) leaves out its end and gives 2, 3, 4, so equal bounds such as 4, 4 give
        // an empty sequence.
        assertEquals(Arrays.asList(2, 3, 4), list(Ints.sequence(2, 5)));
        assertEquals(Arrays.asList(), list(Ints.sequence(4, 4)));
    }

    @Test
    public void breaksMathBaseRulesWithExceptions() {
        Runnable[] calls = {
            () -> Ints.add(Integer.MAX_VALUE, 1),
            () -> Ints.subtract(Integer.MIN_VALUE, 1),
            () -> Ints.clamp(0, 5, 1),
            () -> Ints.range(5, 1),
            () -> Ints.sequence(5, 1),
        };
        for (int i = 0; i < calls.length; i++) {
            try {
                calls[i].run();
                // fail throws AssertionError, which the catch below does not take, so a call that
                // returns normally ends the test.
                fail("call " + i + " passed");
            } catch (ArithmeticException | IllegalArgumentException expected) {
                // The first two calls overflow int and must throw ArithmeticException. The last
                // three pass reversed bounds and must throw IllegalArgumentException.
                assertEquals(i < 2, expected instanceof ArithmeticException);
            }
        }
    }
}
