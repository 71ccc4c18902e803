package com.bribetra.dot.face.image

import com.bribetra.dot.autocapture.DetectorFactory
import com.bribetra.dot.autocapture.IntRange
import com.bribetra.dot.autocapture.requireCategoryActivated
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.image.BgrRawImage
import com.bribetra.dot.image.ImageSize

object FaceImageFactory {

    /**
     * Creates [FaceImage] that stores image, minimum and maximum face size in pixels that is used for face detection

     * @param bgrRawImage image that will be used as an input for face detection
     * @param minFaceSizeRatio ratio multiplied by a smaller edge of the image that determines minimum size of face in pixels that will be detected
     * @param maxFaceSizeRatio ratio multiplied by a smaller edge  of the image that determines maximum size of face in pixels that will be detected
     * The [minFaceSizeRatio] must be smaller than [maxFaceSizeRatio].
     * @return [FaceImage] that stores image, minimum and maximum face size in pixels that will be detected
     */
    @JvmStatic
    fun create(bgrRawImage: BgrRawImage, minFaceSizeRatio: Double, maxFaceSizeRatio: Double): FaceImage {
        // Activation is checked before the ratio arguments.
        requireCategoryActivated(DotFaceModuleCategory.DETECTION)

        // Ratios apply to the shorter edge and must satisfy 0.0 <= min < max <= 1.0.
        require(minFaceSizeRatio >= 0.0) { "'minFaceSizeRatio' must not be < 0.0" }
        require(minFaceSizeRatio < maxFaceSizeRatio) { "'minFaceSizeRatio' must not be >= 'maxFaceSizeRatio'" }
        require(maxFaceSizeRatio <= 1.0) { "'maxFaceSizeRatio' must not be > 1.0" }

        // For example, 640x480 with ratios 0.1 and 0.5 gives 48 and 240 pixels.
        val minImageEdge = bgrRawImage.size.width.toDouble().coerceAtMost(bgrRawImage.size.height.toDouble())
        // Math.round returns a Long, and halves round up. For example, 0.01 * 480 = 4.8 becomes 5.
        val minFaceSizePixels = Math.round(minFaceSizeRatio * minImageEdge).toInt()
        val maxFaceSizePixels = Math.round(maxFaceSizeRatio * minImageEdge).toInt()

        val range = IntRange.of(minFaceSizePixels, maxFaceSizePixels)

        // Only the lower bound is validated against the image size by the detector.
        validateMinFaceSizeSafely(range.start, bgrRawImage.size)

        return FaceImage(
                image = bgrRawImage,
                minFaceSizePixels = range.start,
                maxFaceSizePixels = range.end
        )
    }

    private fun validateMinFaceSize(minFaceSizePixels: Int, imageSize: ImageSize) {
        DetectorFactory.createDetector().configure(minFaceSizePixels, imageSize)
    }

    /**
     * Rethrown with a message naming the caller's ratio, keeping the detector's exception as the
     * cause.
     */
    private fun validateMinFaceSizeSafely(minFaceSizePixels: Int, imageSize: ImageSize) {

        try {
            validateMinFaceSize(minFaceSizePixels, imageSize)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("'minFaceSizeRatio' is too low.", e)
        }
    }
}
