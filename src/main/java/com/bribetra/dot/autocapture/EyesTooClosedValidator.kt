/*
 * Reports a match when the lower of the two eye-status values reaches the threshold; a frame with
 * no detected face never matches.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class EyesTooClosedValidator(private val threshold: Double) : QualityCondition {

    override val name: String
        get() = "EYES_TOO_CLOSED"

    override fun matches(parameters: FaceAutoCaptureFrameParameters): Boolean {
        val face = parameters.detectedFace ?: return false
        val eyeStatusL = face.faceInfo.getDoubleAttribute(FaceAttributeId.EYE_STATUS_L)
        val eyeStatusR = face.faceInfo.getDoubleAttribute(FaceAttributeId.EYE_STATUS_R)

        // The minimum means both eyes must reach the threshold: with threshold 0.5, values 0.7 and
        // 0.4 give 0.4, so there is no match.
        return minOf(eyeStatusL, eyeStatusR) >= threshold
    }
}
