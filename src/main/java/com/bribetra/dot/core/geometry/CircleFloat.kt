/*
 * A circle given by its center point and its float radius.
 */
package com.bribetra.dot.core.geometry

data class CircleFloat(
    val center: PointFloat,
    val radius: Float,
) {
    companion object {
        @JvmStatic
        fun of(center: PointFloat, radius: Float) = CircleFloat(center, radius)
    }
}
