/*
 * Quality condition that passes a frame when a face is detected and its pitch angle is at most
 * maxPitch; a frame with no face never passes.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class PitchTooHighValidator(
    private val maxPitch: Float
) : QualityCondition {

    override val name: String = "PITCH_TOO_HIGH"

    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        val detectedFace = faceAutoCaptureFrameParameters.detectedFace ?: return false
        // The comparison is inclusive, so a pitch exactly equal to maxPitch still passes.
        return detectedFace.faceInfo.getFloatAttribute(FaceAttributeId.PITCH_ANGLE) <= maxPitch
    }
}
