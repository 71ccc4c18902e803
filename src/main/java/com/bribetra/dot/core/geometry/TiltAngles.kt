/*
 * Holds a single tilt angle, pitch, as a float.
 */
package com.bribetra.dot.core.geometry

data class TiltAngles(
    val pitch: Float,
)
