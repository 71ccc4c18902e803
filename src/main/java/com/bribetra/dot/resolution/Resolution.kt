/*
 * Wraps a Size for resolution selection, with an aspect ratio and fit check that do not depend on
 * orientation. The no-argument constructor defaults to 1920x1080.
 */
package com.bribetra.dot.resolution

import android.util.Size
import com.bribetra.dot.camera.CameraConfiguration
import kotlin.math.max
import kotlin.math.min

internal class Resolution(val size: Size) {
    constructor() : this(Size(1920, 1080))

    constructor(resolution: CameraConfiguration.Resolution) : this(Size(resolution.width, resolution.height))

    /**
     * The long side is divided by the short side, so 1920x1080 and 1080x1920 both give about 1.78.
     */
    val aspectRatio: Float
        get() = max(size.width, size.height).toFloat() / min(size.width, size.height).toFloat()

    val area: Int
        get() = size.width * size.height

    /**
     * A size fits if it fits either orientation of the maximum, so 1080x1920 fits within
     * 1920x1080.
     */
    fun fitsWithin(maxResolution: Resolution): Boolean =
        size.width <= maxResolution.size.width && size.height <= maxResolution.size.height ||
            size.width <= maxResolution.size.height && size.height <= maxResolution.size.width

    // e.g. {width=320, height=240} -> {width=240, height=320}
    fun swapOrientation(): Resolution = Resolution(Size(size.height, size.width))
}
