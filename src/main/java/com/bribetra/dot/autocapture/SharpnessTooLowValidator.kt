/*
 * Quality condition named SHARPNESS_TOO_LOW; matches is false when no face was detected and true
 * once the SHARPNESS attribute reaches the threshold, which is 0.2832 in the long-range capture.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class SharpnessTooLowValidator(
    private val threshold: Double
) : QualityCondition {

    override val name: String
        get() {
            return QualityIssue.SHARPNESS_TOO_LOW.name
        }

    val dependsOn: Set<String> = setOf(
        QualityIssue.FACE_OUT_OF_BOUNDS.name
    )

    override fun matches(detectionParameters: FaceAutoCaptureFrameParameters): Boolean {
        val detectedFace = detectionParameters.detectedFace ?: return false
        return detectedFace.faceInfo.getDoubleAttribute(FaceAttributeId.SHARPNESS) >= threshold
    }
}
