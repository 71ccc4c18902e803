/*
 * Matches a frame when a face was detected and its neutral-expression attribute is at least the
 * given threshold; frames without a face never match.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class NeutralExpressionTooLowCriterion(
    private val neutralExpressionThreshold: Double,
) : QualityCondition {

    override val name = "NEUTRAL_EXPRESSION_TOO_LOW"

    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        val detectedFace = faceAutoCaptureFrameParameters.detectedFace ?: return false

        // With threshold 0.6, a value of exactly 0.6 matches and 0.59 does not.
        return detectedFace.faceInfo.getDoubleAttribute(FaceAttributeId.EXPRESSION_NEUTRAL) >= neutralExpressionThreshold
    }
}
