/*
 * Quality condition that holds when the detected face's EXPRESSION_NEUTRAL attribute is at or
 * below the threshold.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

/**
 * Detects a face neutral expression too high.
 */
internal class NeutralExpressionTooHighValidator(
    private val threshold: Double
) : QualityCondition {
    override val name = "NEUTRAL_EXPRESSION_TOO_HIGH"
    private val dependsOn: Set<String> = setOf()

    /**
     * With no detected face this gives false; with a threshold of 0.5, a score of 0.4 matches and
     * 0.6 does not.
     */
    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters) =
        faceAutoCaptureFrameParameters.detectedFace?.let { detectedFace ->
            detectedFace.faceInfo.getDoubleAttribute(FaceAttributeId.EXPRESSION_NEUTRAL) <= threshold
        } ?: false
}
