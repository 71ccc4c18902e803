/*
 * Integer rectangle stored as edge coordinates, with width, height and inclusive point
 * containment.
 */
package com.bribetra.dot.core.geometry

data class RectangleInt(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    companion object {
        @JvmStatic
        fun of(left: Int, top: Int, right: Int, bottom: Int) = RectangleInt(left, top, right, bottom)
    }

    fun calculateWidth(): Int = right - left

    fun calculateHeight(): Int = bottom - top

    operator fun contains(point: PointInt): Boolean {
        // Empty or inverted rectangles contain nothing, and edges count as inside, so (0,0,10,10)
        // contains (10,10).
        return left < right &&
                top < bottom &&
                point.x >= left &&
                point.x <= right &&
                point.y >= top &&
                point.y <= bottom
    }
}
