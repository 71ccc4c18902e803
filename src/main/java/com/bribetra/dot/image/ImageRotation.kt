/*
 * Maps each of the four quarter-turn rotations to its degree value and back.
 */
package com.bribetra.dot.image

/**
 * The clockwise turn that brings an image upright.
 */
enum class ImageRotation(val degrees: Int) {
    NONE(0),
    CLOCKWISE_90(90),
    CLOCKWISE_180(180),
    CLOCKWISE_270(270);

    companion object {
        /**
         * Only exact matches are accepted: of(90) gives CLOCKWISE_90, while 45, -90 or 360 throw
         * IllegalArgumentException.
         */
        @JvmStatic
        fun of(degrees: Int): ImageRotation =
            values().firstOrNull { it.degrees == degrees } ?: throw IllegalArgumentException("'degrees' must be 0, 90, 180 or 270")
    }
}
