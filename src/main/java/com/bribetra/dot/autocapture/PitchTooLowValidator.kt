/*
 * Passes a frame only when a face was detected and its pitch angle attribute is at least minPitch.
 * Frames with no face fail, and failures are reported under the name PITCH_TOO_LOW.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class PitchTooLowValidator(
    private val minPitch: Float
) : QualityCondition {

    override val name: String = "PITCH_TOO_LOW"

    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        val detectedFace = faceAutoCaptureFrameParameters.detectedFace ?: return false
        return detectedFace.faceInfo.getFloatAttribute(FaceAttributeId.PITCH_ANGLE) >= minPitch
    }
}
