/*
 * Shared constant ranges: percent 0 to 100, confidence 0 to 10000, signed ±10000 and angle ±180.
 * The signed and angle ranges are symmetric around zero.
 */
package com.bribetra.dot.autocapture;

public final class ValueRanges {
    // common

    public static final ValueRange PERCENT_RANGE = ValueRange.of(0.0, 100.0);
    public static final ValueRange CONFIDENCE_RANGE = ValueRange.of(0.0, 10000.0);

    public static final ValueRange SIGNED_RANGE = ValueRange.of(-10000.0, 10000.0);

    public static final ValueRange ANGLE_RANGE = ValueRange.of(-180.0, 180.0);
}
