/*
 * Static `int` helpers whose bodies each forward their arguments unchanged to the `MathBase`
 * method of the same name and return its result.
 */
package app.math;

public final class Ints extends MathBase {
    public static int add(int value1, int value2) {
        return MathBase.add(value1, value2);
    }

    public static int subtract(int value1, int value2) {
        return MathBase.subtract(value1, value2);
    }

    public static int clamp(int value, int min, int max) {
        return MathBase.clamp(value, min, max);
    }

    public static IntSpan range(int min, int max) {
        return MathBase.range(min, max);
    }

    /**
     * The `IntRange` from `sequence` is built by `MathBase`, as is the `IntSpan` from `range`
     * above.
     */
    public static IntRange sequence(int start, int end) {
        return MathBase.sequence(start, end);
    }
}
