package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.core.validation.IntervalDouble

/**
 * The [FaceAutoCaptureControllerConfiguration] instance contains the configuration parameters for the face auto capture controller.
 *
 * @see [FaceAutoCaptureControllerConfiguration.Builder]
 */
data class FaceAutoCaptureControllerConfiguration(
    /**
     * The minimum and maximum size of the face that is considered valid for the purpose of automatic capture.
     */
    val faceSizeRatioInterval: IntervalDouble,

    /**
     * The [QualityCondition] instances to be applied.
     */
    val validators: List<QualityCondition>,

    /**
     * The minimum number of valid frames that must be received in a row to trigger the start of candidate selection.
     */
    val minValidFramesInRowToStartCandidateSelection: Int,

    /**
     * The duration of candidate selection in milliseconds.
     */
    val candidateSelectionDurationMillis: Int,

    /**
     * The normalized rectangle used for detection, or null when none is set.
     */
    val detectionNormalizedRectangle: RectangleDouble?,

    /**
     * The string token that identifies a single usage of the auto capture, or null when none is set.
     */
    val sessionToken: String?
) {
    /**
     * Only the validators are required up front. Every other field stays null until it is set, and
     * build fills in the defaults.
     */
    class Builder (private val validators: List<QualityCondition>) {
        companion object {
            /**
             * With no override, a face is valid when its size ratio lies between 0.10 and 0.30.
             */
            private val defaultFaceSizeRatioInterval = IntervalDouble(0.10, 0.30)
        }

        private var faceSizeRatioInterval: IntervalDouble? = null

        private var minValidFramesInRowToStartCandidateSelection: Int? = null

        private var candidateSelectionDurationMillis: Int? = null

        private var detectionNormalizedRectangle: RectangleDouble? = null

        private var sessionToken: String? = null

        /**
         * Sets the normalized rectangle used for detection.
         */
        fun withDetectionNormalizedRectangle(detectionNormalizedRectangle: RectangleDouble) = apply {
            this.detectionNormalizedRectangle = detectionNormalizedRectangle
        }

        /**
         * The minimum and maximum size of the face that is considered valid for the purpose of automatic capture.
         * The default interval is 0.10 - 0.30.
         */
        fun withFaceSizeRatioInterval(faceSizeRatioInterval: IntervalDouble) = apply {
            this.faceSizeRatioInterval = faceSizeRatioInterval
        }

        /**
         * Each call builds from the builder's current state, so setters called afterwards do not
         * change configurations that were already built. The defaults are 2 frames in a row and
         * 1000 ms of candidate selection.
         */
        fun build() = FaceAutoCaptureControllerConfiguration(
            faceSizeRatioInterval = faceSizeRatioInterval ?: defaultFaceSizeRatioInterval,
            validators = validators,
            minValidFramesInRowToStartCandidateSelection = minValidFramesInRowToStartCandidateSelection ?: /* default */ 2,
            candidateSelectionDurationMillis = candidateSelectionDurationMillis ?: /* default */ 1_000,
            detectionNormalizedRectangle = detectionNormalizedRectangle,
            sessionToken = sessionToken
        )

        /**
         * This returns Unit, unlike the with* methods, so it cannot be chained. Without it, the
         * token stays null.
         */
        fun setSessionToken(sessionToken: String) {
            this.sessionToken = sessionToken
        }

        /**
         * Reduces the [candidateSelectionDurationMillis] from default 1000ms to 600ms.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun withShortCandidateSelectionDuration() = apply {
            // There is no setter that restores the 1000 ms default. Only a new Builder does.
            this.candidateSelectionDurationMillis = 600
        }

        /**
         * Reduces the [minValidFramesInRowToStartCandidateSelection] from default 2 to 1.
         */
        fun withSingleValidFrameToStart() = apply {
            // Once set to 1, this cannot go back to the default of 2 except through a new Builder.
            this.minValidFramesInRowToStartCandidateSelection = 1
        }
    }
}
