/*
 * Immutable integer 2D point, tested against RectangleInt bounds by its contains operator.
 */
package com.bribetra.dot.core.geometry

data class PointInt(
    val x: Int,
    val y: Int,
) {
    companion object {
        @JvmStatic
        fun of(x: Int, y: Int) = PointInt(x, y)
    }
}
