package app.math;

/**
 * Integer arithmetic and ranges. Every method checks its own rules: sums and differences that
 * overflow an int throw ArithmeticException, and bounds given in the wrong order throw
 * IllegalArgumentException.
 */
public abstract class MathBase {
    public static int add(int value1, int value2) {
        return Math.addExact(value1, value2);
    }

    public static int subtract(int value1, int value2) {
        return Math.subtractExact(value1, value2);
    }

    /**
     * Returns value limited to [min, max].
     */
    public static int clamp(int value, int min, int max) {
        checkOrder(min, max);
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The closed span [min, max].
     */
    public static IntSpan range(int min, int max) {
        checkOrder(min, max);
        return new IntSpan(min, max);
    }

    /**
     * The ints from start up to but not including end; empty when start == end.
     */
    public static IntRange sequence(int start, int end) {
        checkOrder(start, end);
        return new IntRange(start, end);
    }

    private static void checkOrder(int low, int high) {
        if (low > high) {
            throw new IllegalArgumentException(low + " > " + high);
        }
    }
}
