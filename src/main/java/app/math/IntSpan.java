package app.math;

/**
 * A closed span of ints, [min, max].
 */
public final class IntSpan {
    private final int min;
    private final int max;

    IntSpan(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
