/*
 * Quality condition that holds when the detected face's CONTRAST attribute is at or above the
 * threshold.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

/**
 * Detects a face contrast too low.
 */
internal class ContrastTooLowValidator(private val threshold: Double) : QualityCondition {
    override val name = "CONTRAST_TOO_LOW"
    private val dependsOn: Set<String> = setOf(
        "FACE_OUT_OF_BOUNDS"
    )

    /**
     * A frame without a detected face gives false; with a threshold of 0.5, contrast 0.5 matches
     * and 0.49 does not.
     */
    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters) =
        faceAutoCaptureFrameParameters.detectedFace?.let { detectedFace ->
            detectedFace.faceInfo.getDoubleAttribute(FaceAttributeId.CONTRAST) >= threshold
        } ?: false
}
