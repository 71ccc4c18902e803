package com.bribetra.dot.autocapture;

/**
 * A range of two double values, between which a third value can be situated.
 */
public final class ValueRange {
    // attributes
    private final double from;
    private final double to;

    // methods
    public ValueRange withZeroFrom() {
        return ValueRange.of(0.0, to);
    }

    private ValueRange(double from, double to) {
        // Double.compare orders NaN above every value and -0.0 below 0.0.
        if (Double.compare(from, to) > 0) {
            throw new IllegalArgumentException("'from' must not be > 'to'");
        }
        this.from = from;
        this.to = to;
    }

    public static ValueRange of(double from, double to) {
        return new ValueRange(from, to);
    }

    public double getFrom() {
        return from;
    }

    /**
     * Test whether the given value is contained between the two values of this range.
     *
     * @param value the value to be tested.
     * @return true if the value is >= 'from' and <= 'to'.
     */
    public boolean contains(double value) {
        // Because of Double.compare, -0.0 is not contained in a range starting at 0.0.
        if (Double.compare(value, from) < 0) {
            return false;
        }

        return Double.compare(value, to) <= 0;
    }

    /**
     * @return true if this range is symmetric around zero, meaning that |'from'| = |'to'|.
     */
    public boolean isSymmetric() {
        return Double.compare(Math.abs(from), Math.abs(to)) == 0;
    }

    /**
     * Example: of(-180, 180).length() is 360.
     */
    public double length() {
        return to - from;
    }

    @Override
    public String toString() {
        return "ValueRange"
                + "{from=" + from
                + ", to=" + to
                + '}';
    }
}
