/*
 * Matches frames whose face yaw angle is at or below the threshold, under the name YAW_TOO_RIGHT;
 * frames without a detected face never match.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

internal class YawTooRightRule(private val threshold: Float) : QualityCondition {

    override val name = "YAW_TOO_RIGHT"

    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        val detectedFace = faceAutoCaptureFrameParameters.detectedFace ?: return false
        return detectedFace.faceInfo.getFloatAttribute(FaceAttributeId.YAW_ANGLE) <= threshold
    }
}
