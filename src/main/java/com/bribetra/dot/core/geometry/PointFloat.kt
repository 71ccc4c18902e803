/*
 * Immutable float 2D point; of gives Java callers a static factory.
 */
package com.bribetra.dot.core.geometry

data class PointFloat(
    val x: Float,
    val y: Float,
) {
    companion object {
        @JvmStatic
        fun of(x: Float, y: Float) = PointFloat(x, y)
    }
}
