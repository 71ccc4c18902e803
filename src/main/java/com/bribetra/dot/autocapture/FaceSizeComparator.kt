/*
 * Compares two sample results by face size relative to the image's shorter side, and equal sizes
 * count as not larger.
 */
package com.bribetra.dot.autocapture

internal object FaceSizeComparator {

    fun isFaceLarger(left: SampleProcessor.SampleResult, right: SampleProcessor.SampleResult) =
            left.frameParameters.detectionPosition!!.sizeToImageShorterSideRatio > right.frameParameters.detectionPosition!!.sizeToImageShorterSideRatio
}
