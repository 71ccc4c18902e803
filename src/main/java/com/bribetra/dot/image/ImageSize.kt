/*
 * Holds a positive width and height and derives the pixel count, the shorter side and ratios from
 * them.
 */
package com.bribetra.dot.image

import kotlin.math.min

data class ImageSize(
    val width: Int,
    val height: Int
) {
    init {
        require(width > 0) { "'width' must not be <= 0" }
        require(height > 0) { "'height' must not be <= 0" }
    }

    fun calculatePixelCount(): Int {
        return width * height
    }

    fun resolveShorterSide(): Int {
        return min(width, height)
    }

    fun calculateWidthToHeightRatio(): Double {
        return width.toDouble() / height
    }

    fun convertRatioToShorterSideToWidth(ratioToShorterSide: Double): Double {
        // For 1920x1080 and a ratio of 0.5, this returns 0.5 * 1080 / 1920 = 0.28125, so the same
        // length is expressed as a fraction of the width.
        return ratioToShorterSide * resolveShorterSide() / width
    }

    companion object {
        @JvmStatic
        fun of(
            width: Int,
            height: Int
        ): ImageSize {
            return ImageSize(width, height)
        }
    }
}
