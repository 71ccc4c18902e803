/*
 * Rescales a float by its offset from the range start over the range length; out-of-range values
 * throw IllegalArgumentException.
 */
package com.bribetra.dot.autocapture;

public class Normalizer {
    public double normalize(float value, ValueRange range) {
        double doubleValue = value;
        if (!range.contains(doubleValue)) {
            throw new IllegalArgumentException("Value: " + value + " is out of range: " + range);
        }

        return (doubleValue - range.getFrom()) / range.length();
    }
}
