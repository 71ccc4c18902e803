package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

/**
 * This class represents a validator that checks if the brightness of an input face is greater than or equal to a specified minimum value.
 *
 * @property minBrightness The minimum valid brightness value of the face.
 * @property dependsOn A set of validator identifiers that this validator depends on.
 */
class BrightnessTooLowValidator(

    private val minBrightness: Double,

    ) : QualityCondition {

    override val name: String get() {
        return "BRIGHTNESS_TOO_LOW"
    }

    /**
     * Lists FACE_OUT_OF_BOUNDS as the validator this one depends on.
     */
    val dependsOn = setOf("FACE_OUT_OF_BOUNDS")

    /**
     * Determines if the brightness of an input face is greater than or equal to the minimum valid brightness value.
     *
     * @param faceAutoCaptureFrameParameters The parameters of the input frame.
     * @return True if a face is detected and its brightness is greater than or equal to the minimum valid brightness value, false otherwise.
     */
    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        val face = faceAutoCaptureFrameParameters.detectedFace

        // Without a detected face the condition fails instead of passing.
        if (face == null) {
            return false
        }
        val faceInfo = face.faceInfo

        val brightness = faceInfo.getDoubleAttribute(FaceAttributeId.BRIGHTNESS)

        // The minimum is inclusive: with minBrightness 0.2, a brightness of exactly 0.2 still
        // matches.
        return brightness >= minBrightness
    }

}
