/*
 * A quality condition that matches when one minus the face's shadow attribute is at most the
 * threshold, and it never matches without a detected face.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class ShadowTooHighValidator(private val shadowThreshold: Double) : QualityCondition {

    override val name: String = "SHADOW_TOO_HIGH"

    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        return faceAutoCaptureFrameParameters.detectedFace?.let {
            val shadow = it.faceInfo.getDoubleAttribute(FaceAttributeId.SHADOW)
            // Example: shadow 0.7 and threshold 0.4 give 0.3, which matches.
            1.0 - shadow <= shadowThreshold
        } ?: false
    }
}
