/*
 * An axis-aligned rectangle given by its four edge coordinates.
 */
package com.bribetra.dot.core.geometry

data class RectangleDouble(
    val left: Double,
    val top: Double,
    val right: Double,
    val bottom: Double,
) {
    companion object {
        @JvmStatic
        fun of(left: Double, top: Double, right: Double, bottom: Double) = RectangleDouble(left, top, right, bottom)
    }

    /**
     * Width and height are plain differences, so they come out negative when right < left or
     * bottom < top.
     */
    fun calculateWidth(): Double = right - left

    fun calculateHeight(): Double = bottom - top
}
