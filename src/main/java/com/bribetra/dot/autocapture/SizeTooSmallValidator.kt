/*
 * Quality condition that holds when the face's size relative to the image's shorter side is at or
 * above the threshold.
 */
package com.bribetra.dot.autocapture

/**
 * Detects a face size too small.
 */
internal class SizeTooSmallValidator(
    private val threshold: Double
) : QualityCondition {
    override val name = "SIZE_TOO_SMALL"
    private val dependsOn: Set<String> = setOf()

    /**
     * Uses the detection position, so no position gives false; with a threshold of 0.1, a ratio of
     * 0.25 matches.
     */
    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters) =
        faceAutoCaptureFrameParameters.detectionPosition?.let { position ->
            position.sizeToImageShorterSideRatio >= threshold
        } ?: false
}
