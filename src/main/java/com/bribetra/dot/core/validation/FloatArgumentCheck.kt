/*
 * Throws IllegalArgumentException unless the value lies within the interval, with both bounds
 * inclusive; NaN always fails.
 */
package com.bribetra.dot.core.validation

internal fun Float.requireInterval(interval: IntervalFloat) {
    require(this >= interval.min) { "'value' must be in interval [${interval.min}, ${interval.max}]" }
    require(this <= interval.max) { "'value' must be in interval [${interval.min}, ${interval.max}]" }
}
