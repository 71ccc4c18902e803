package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.TiltAngles

class DevicePitchTooHighValidator(private val maxPitch: Float) : QualityCondition {

    override val name = "DEVICE_PITCH_TOO_HIGH"

    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        // Passes when pitch is at most maxPitch; missing tilt angles also count as a pass.
        return faceAutoCaptureFrameParameters.deviceTiltAngles?.pitch?.let { it <= maxPitch } ?: true
    }
}
