package com.bribetra.dot.core.geometry

/**
 * A point; in the auto capture it is normalized to an image or rectangle (0..1 on each axis).
 */
data class PointDouble(
    val x: Double,
    val y: Double,
) {
    companion object {
        @JvmStatic
        fun of(x: Double, y: Double) = PointDouble(x, y)
    }

    /**
     * The normalized point mirrored about the vertical middle line: x becomes 1 - x.
     */
    fun flipHorizontally() = PointDouble(1.0 - x, y)

    /**
     * The point normalized to the given rectangle, whose edges are in the same normalized space.
     */
    fun rebaseTo(base: RectangleDouble) =
        PointDouble((x - base.left) / base.calculateWidth(), (y - base.top) / base.calculateHeight())
}
