package com.bribetra.dot.camera.preview

import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.image.ImageSize

/**
 * The upright source image size, the part of it that the preview view shows and the part used for
 * detection, both normalized to the source image (the visible one reaches outside 0..1 when the
 * image does not fill the view).
 */
open class Preview(
    val sourceImageSize: ImageSize,
    val visibleNormalizedRectangle: RectangleDouble,
    val detectionNormalizedRectangle: RectangleDouble,
)
