/*
 * A quality condition named FACE_NOT_DETECTED that matches a frame only when a face was detected
 * with confidence at or above the threshold.
 */
package com.bribetra.dot.autocapture

class FaceNotDetectedCondition(private val confidenceThreshold: Double) : QualityCondition {

    init {
        emptySet<FaceAttributeDescriptor>()
    }

    override val name: String
        get() = "FACE_NOT_DETECTED"

    /**
     * Without a detected face the result is false; with a threshold of 0.6, a confidence of 0.6
     * matches but 0.59 does not.
     */
    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters) =
        faceAutoCaptureFrameParameters.detectedFace
            ?.let { it.confidence >= confidenceThreshold }
            ?: false
}
