/*
 * Quality condition named CONTRAST_TOO_HIGH that reads the face's CONTRAST attribute; matches is
 * false when the frame has no detected face.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class ContrastTooHighValidator(
    private val threshold: Double
) : QualityCondition {

    override val name: String
        get() {
            return QualityIssue.CONTRAST_TOO_HIGH.name
        }

    val dependsOn: Set<String> = setOf(
        QualityIssue.FACE_OUT_OF_BOUNDS.name
    )

    override fun matches(detectionParameters: FaceAutoCaptureFrameParameters): Boolean {
        val detectedFace = detectionParameters.detectedFace ?: return false
        // Example: with threshold 0.5, a contrast of 0.5 returns true and 0.51 returns false.
        return detectedFace.faceInfo.getDoubleAttribute(FaceAttributeId.CONTRAST) <= threshold
    }
}
