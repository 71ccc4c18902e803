package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

/**
 * A rule detecting the background uniformity attribute of a detected face.
 *
 * @param threshold The minimum value of detected [FaceAttributeId.BACKGROUND_UNIFORMITY] to match.
 */
class BackgroundUniformityRule(private val threshold: Double) : QualityCondition {
    override val name: String
        get() = "BACKGROUND_NONUNIFORM"

    /**
     * A missing face or a missing attribute fails the rule, and a value exactly equal to threshold
     * passes.
     */
    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean =
        faceAutoCaptureFrameParameters.detectedFace?.faceInfo?.getDoubleAttribute(FaceAttributeId.BACKGROUND_UNIFORMITY)
            ?.let { it >= threshold } ?: false
}
