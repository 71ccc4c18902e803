package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

import kotlin.collections.emptySet

/**
 * This class represents a validator that checks if the number of unique intensity levels of an input face is greater than or equal to a specified minimum value.
 *
 * @property minUniqLevels The minimum valid number of unique intensity levels of the face.
 * @property dependsOn A set of validator identifiers that this validator depends on.
 */
class IntensityLevelsValidator(

    private val minUniqLevels: Double,

    ) : QualityCondition {

    override val name: String get() {
        return "UNIQUE_INTENSITY_LEVELS_TOO_LOW"
    }

    /**
     * No dependencies, unlike the brightness validators, which depend on FACE_OUT_OF_BOUNDS.
     */
    val dependsOn = emptySet<String>()

    /**
     * Matches the given face parameters with the validator.
     *
     * @param faceAutoCaptureFrameParameters The frame parameters to match.
     * @return True if a face is detected and its unique intensity levels reach the minimum, false otherwise.
     */
    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        val face = faceAutoCaptureFrameParameters.detectedFace

        // Without a detected face the condition fails instead of passing.
        if (face == null) {
            return false
        }
        val faceInfo = face.faceInfo

        val uniqueIntensityLevels = faceInfo.getDoubleAttribute(FaceAttributeId.UNIQUE_INTENSITY_LEVELS)

        // The minimum is inclusive: with minUniqLevels 5.0, exactly 5 unique levels still matches.
        return uniqueIntensityLevels >= minUniqLevels
    }

}
