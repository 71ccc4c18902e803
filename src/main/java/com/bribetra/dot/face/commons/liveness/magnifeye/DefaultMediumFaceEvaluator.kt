/*
 * Chooses which frame is stored as the context's mediumFaceImage. Frames flagged FACE_NOT_DETECTED
 * are skipped, as are faces smaller than the minimum ratio. Among the frames left, it keeps the
 * one whose size ratio is closest to 0.2.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

import kotlin.math.abs

internal class DefaultMediumFaceEvaluator<IMAGE, DETECTOR_RESULT, DETECTION, RESULT>(
    private val magnifEyeLivenessContext: MagnifEyeLivenessContext<IMAGE, DETECTOR_RESULT, DETECTION, RESULT>
) : MediumFaceEvaluator<IMAGE, DETECTOR_RESULT> {

    companion object {
        private const val FACE_NOT_DETECTED_VALIDATOR_IDENTIFIER = "FACE_NOT_DETECTED"

        private const val MEDIUM_PHASE_FACE_MIN_SIZE_TO_IMAGE_SHORTER_SIDE_RATIO_THRESHOLD = 0.195

        private const val MEDIUM_PHASE_FACE_SIZE_TO_IMAGE_SHORTER_SIDE_RATIO = 0.2
    }

    /**
     * Records the ratio of the stored medium face, so a later frame can be compared against it.
     */
    private var mediumFaceCandidateSizeToImageShorterSideRatio: Double? = null

    private fun shouldBeUpdated(validatorIdentifiers: List<String>, sizeToImageShorterSideRatio: Double): Boolean {
        if (validatorIdentifiers.contains(FACE_NOT_DETECTED_VALIDATOR_IDENTIFIER)) {
            return false
        }

        if (sizeToImageShorterSideRatio < MEDIUM_PHASE_FACE_MIN_SIZE_TO_IMAGE_SHORTER_SIDE_RATIO_THRESHOLD) {
            return false
        }

        // The first frame that passes both checks is accepted.
        if (magnifEyeLivenessContext.mediumFaceImage == null) {
            return true
        }

        // Update only when the new size is closer to the target size than the current candidate
        if (abs(sizeToImageShorterSideRatio - MEDIUM_PHASE_FACE_SIZE_TO_IMAGE_SHORTER_SIDE_RATIO) < abs(
                mediumFaceCandidateSizeToImageShorterSideRatio!! - MEDIUM_PHASE_FACE_SIZE_TO_IMAGE_SHORTER_SIDE_RATIO
            )
        ) {
            return true
        }

        return false
    }

    override fun evaluate(
        faceImage: MagnifEyeLivenessContext.FaceImage<IMAGE, DETECTOR_RESULT>,
        validatorIdentifiers: List<String>,
        sizeToImageShorterSideRatio: Double
    ) {
        // The image and its ratio are stored together, so the later comparison reads the ratio
        // that belongs to the stored image.
        if (shouldBeUpdated(validatorIdentifiers, sizeToImageShorterSideRatio)) {
            magnifEyeLivenessContext.mediumFaceImage = faceImage
            mediumFaceCandidateSizeToImageShorterSideRatio = sizeToImageShorterSideRatio
        }
    }
}
