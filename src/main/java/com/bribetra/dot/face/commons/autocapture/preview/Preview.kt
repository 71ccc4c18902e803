/*
 * Extends the camera Preview with the placeholder diameter, given as a fraction of the source
 * image's shorter side.
 */
package com.bribetra.dot.face.commons.autocapture.preview

import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.image.ImageSize

class Preview(
    sourceImageSize: ImageSize,
    visibleNormalizedRectangle: RectangleDouble,
    detectionNormalizedRectangle: RectangleDouble,
    val placeholderDiameterToShorterSideRatio: Double
) : com.bribetra.dot.camera.preview.Preview(sourceImageSize, visibleNormalizedRectangle, detectionNormalizedRectangle)
