/*
 * Reports a match when the detected face's mouth-status value reaches the threshold; a frame with
 * no detected face never matches.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class MouthTooOpenValidator(private val threshold: Double) : QualityCondition {

    override val name: String
        get() = "MOUTH_TOO_OPEN"

    override fun matches(parameters: FaceAutoCaptureFrameParameters): Boolean {
        val face = parameters.detectedFace ?: return false
        val value = face.faceInfo.getDoubleAttribute(FaceAttributeId.MOUTH_STATUS)
        // Equality counts as a match: with threshold 0.6, a value of exactly 0.6 matches.
        return value >= threshold
    }
}
