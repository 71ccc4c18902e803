/*
 * Matches frames whose face yaw angle is at or above the threshold, under the name YAW_TOO_LEFT;
 * frames without a detected face never match.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

internal class YawTooLeftRule(private val threshold: Float) : QualityCondition {

        override val name = "YAW_TOO_LEFT"

        override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
            val detectedFace = faceAutoCaptureFrameParameters.detectedFace ?: return false
            return detectedFace.faceInfo.getFloatAttribute(FaceAttributeId.YAW_ANGLE) >= threshold
        }
}
