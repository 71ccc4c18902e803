package com.bribetra.dot.camera.preview

import androidx.camera.view.PreviewView
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.image.ImageRotation
import com.bribetra.dot.image.ImageSize

open class PreviewCalculator {

    /**
     * Quarter turns swap the sides, so 640x480 at 90 or 270 degrees becomes 480x640.
     */
    protected fun calculateImageSizeInUprightPosition(imageSize: ImageSize, imageRotation: ImageRotation): ImageSize =
        when (imageRotation) {
            ImageRotation.CLOCKWISE_90, ImageRotation.CLOCKWISE_270 -> ImageSize.of(imageSize.height, imageSize.width)
            else -> imageSize
        }

    /**
     * The centered view area in source image fractions. FIT scales the image to lie inside the view,
     * FILL to cover it. Example: a 480x640 image in a 1080x1080 view with FIT gives left -1/6,
     * right 7/6, top 0, bottom 1.
     */
    protected fun calculateVisibleNormalizedRectangle(
        sourceImageSize: ImageSize,
        visibleImageSize: ImageSize,
        scaleType: PreviewView.ScaleType,
    ): RectangleDouble {
        val widthScale = visibleImageSize.width.toDouble() / sourceImageSize.width
        val heightScale = visibleImageSize.height.toDouble() / sourceImageSize.height
        val scale = when (scaleType) {
            PreviewView.ScaleType.FIT_CENTER -> minOf(widthScale, heightScale)
            else -> maxOf(widthScale, heightScale)
        }
        val width = widthScale / scale
        val height = heightScale / scale
        val left = (1.0 - width) / 2.0
        val top = (1.0 - height) / 2.0
        return RectangleDouble.of(left, top, left + width, top + height)
    }
}
