/*
 * Turns camera and view sizes into a Preview for face auto-capture. First the source size is
 * turned upright. Then the inherited base-class helpers find the part of the image that is visible
 * in the view. A centered detection rectangle is cut from that visible part. Last, the placeholder
 * diameter is expressed as a fraction of the image's shorter side.
 */
package com.bribetra.dot.face.commons.autocapture.preview

import androidx.camera.view.PreviewView
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.image.ImageRotation
import com.bribetra.dot.image.ImageSize
import kotlin.math.min

internal class DefaultPreviewCalculator(
    private val placeholderDiameterToDetectionRectangleShorterSideRatio: Double
) : com.bribetra.dot.camera.preview.PreviewCalculator(), PreviewCalculator {

    /**
     * Clamps each side to 1.0 and centers the result. For example, a visible width of 1.2 and a
     * height of 0.8 give the rectangle (0, 0.1, 1.0, 0.9).
     */
    private fun calculateDetectionNormalizedRectangle(visibleNormalizedRectangle: RectangleDouble): RectangleDouble {
        val width = min(visibleNormalizedRectangle.calculateWidth(), 1.0)
        val height = min(visibleNormalizedRectangle.calculateHeight(), 1.0)

        val left = (1.0 - width) / 2.0
        val top = (1.0 - height) / 2.0

        val right = left + width
        val bottom = top + height

        return RectangleDouble.of(left, top, right, bottom)
    }

    private fun calculatePlaceholderDiameterToShorterSideRatio(
        sourceImageSize: ImageSize,
        detectionNormalizedRectangle: RectangleDouble,
    ): Double {
        // Converts the normalized sides to pixels. With an upright 720x1280 image and the
        // rectangle above, the sides are 720 and 1024, so the shorter side is 720.
        val detectionRectangleShorterSide =
            min(detectionNormalizedRectangle.calculateWidth() * sourceImageSize.width, detectionNormalizedRectangle.calculateHeight() * sourceImageSize.height)

        // Continuing the example, 720 * 0.76 / 720 = 0.76.
        return detectionRectangleShorterSide * placeholderDiameterToDetectionRectangleShorterSideRatio / sourceImageSize.resolveShorterSide()
    }

    override fun calculate(
        unrotatedSourceImageSize: ImageSize,
        visibleImageSize: ImageSize,
        sourceImageRotation: ImageRotation,
        scaleType: PreviewView.ScaleType
    ): Preview {
        // The rotation is applied first, so every later step works in upright image coordinates.
        val sourceImageSize = calculateImageSizeInUprightPosition(unrotatedSourceImageSize, sourceImageRotation)
        val visibleNormalizedRectangle = calculateVisibleNormalizedRectangle(sourceImageSize, visibleImageSize, scaleType)
        val detectionNormalizedRectangle = calculateDetectionNormalizedRectangle(visibleNormalizedRectangle)
        val placeholderDiameterToShorterSideRatio =
            calculatePlaceholderDiameterToShorterSideRatio(sourceImageSize, detectionNormalizedRectangle)

        return Preview(
            sourceImageSize,
            visibleNormalizedRectangle,
            detectionNormalizedRectangle,
            placeholderDiameterToShorterSideRatio
        )
    }
}
