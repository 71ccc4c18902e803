/*
 * Serializable range of floats whose constructor rejects a min equal to or above max, or a NaN
 * bound. The of method gives Java callers a static factory.
 */
package com.bribetra.dot.core.validation

import java.io.Serializable
import kotlin.jvm.JvmStatic

data class IntervalFloat(val min: Float, val max: Float) : Serializable {
    init {
        require(min < max) { "'min' must be less than 'max'" }
    }

    companion object {
        @JvmStatic
        fun of(min: Float, max: Float) = IntervalFloat(min, max)
    }
}
