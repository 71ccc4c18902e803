package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

/**
 * This class represents a validator that checks if the brightness of a face is at most a specified maximum value.
 *
 * @property maxBrightness The maximum valid brightness level of the face.
 * @property dependsOn A set of validator identifiers that this validator depends on.
 */
class BrightnessTooHighValidator(

    private val maxBrightness: Double,

    ) : QualityCondition {

    override val name: String get() {
        return "BRIGHTNESS_TOO_HIGH"
    }

    /**
     * Lists FACE_OUT_OF_BOUNDS as the validator this one depends on.
     */
    val dependsOn = setOf("FACE_OUT_OF_BOUNDS")

    /**
     * Determines if the brightness of the input face is at most the maximum valid brightness level.
     *
     * @param faceAutoCaptureFrameParameters The parameters of the input frame.
     * @return True if a face is detected and its brightness is at most the maximum valid brightness level, false otherwise.
     */
    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        val face = faceAutoCaptureFrameParameters.detectedFace

        // Without a detected face the condition fails instead of passing.
        if (face == null) {
            return false
        }
        val faceInfo = face.faceInfo

        val brightness = faceInfo.getDoubleAttribute(FaceAttributeId.BRIGHTNESS)

        // The limit is inclusive: with maxBrightness 0.8, a brightness of exactly 0.8 still
        // matches.
        return brightness <= maxBrightness
    }

}
