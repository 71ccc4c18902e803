package com.bribetra.dot.face.image

import com.bribetra.dot.image.BgrRawImage

/**
 * Holds pixel bounds, not ratios. FaceImageFactory.create derives and checks them, while of() and
 * the constructor accept any values.
 */
data class FaceImage(
        /**
         * BGR image where face detection is performed
         */
        val image: BgrRawImage,
        /**
         * Minimum size of face in pixels that is expected to be present in image and will be detected
         */
        val minFaceSizePixels: Int,
        /**
         * Maximum size of face in pixels that is expected to be present in image and will be detected
         */
        val maxFaceSizePixels: Int
) {
    companion object {
        @JvmStatic
        fun of(
                image: BgrRawImage,
                minFaceSizePixels: Int,
                maxFaceSizePixels: Int
        ): FaceImage {
            return FaceImage(
                    image = image,
                    minFaceSizePixels = minFaceSizePixels,
                    maxFaceSizePixels = maxFaceSizePixels
            )
        }
    }
}
