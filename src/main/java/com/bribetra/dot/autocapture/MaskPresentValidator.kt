/*
 * Quality condition that holds when the detected face's MASK attribute is at or below the
 * threshold.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

/**
 * Detects a mask present.
 */
internal class MaskPresentValidator(
    private val threshold: Double
) : QualityCondition {
    override val name = "MASK_PRESENT"
    private val dependsOn: Set<String> = setOf()

    /**
     * With no detected face this gives false; with a threshold of 0.3, a score of 0.3 matches and
     * 0.31 does not.
     */
    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters) =
        faceAutoCaptureFrameParameters.detectedFace?.let { detectedFace ->
            detectedFace.faceInfo.getDoubleAttribute(FaceAttributeId.MASK) <= threshold
        } ?: false
}
