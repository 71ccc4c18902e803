package com.bribetra.dot.face.autocapture

import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.core.validation.IntervalFloat
import com.bribetra.dot.core.validation.requireInterval
import java.io.Serializable

/**
 * Thresholds defining the minimum, maximum, or interval values for image quality attributes.
 *
 * To create an instance of this class, use [Builder].
 *
 * Image quality attribute values are reported by the face detector as a result of face detection on a given image or device sensor.
 * A score of `0.0` indicates the image quality attribute is `bad` and a score of `1.0` indicates the quality attribute is `good`.
 *
 * A threshold value is configured as a minimum, maximum, or a range (interval).
 * When a threshold value is configured as minimum, the attribute is considered `good` if its score is higher or equal to the minimum value.
 * When a threshold value is configured as maximum, the attribute is considered `good` if its score is lower or equal to the maximum value.
 * When a threshold value is configured as a range (interval), the attribute is considered `good` if its score falls within an inclusive range.
 * If a threshold value is set to `null`, no threshold check is performed on the specific quality attribute.
 *
 * @property minConfidence Minimum threshold value for the face detection confidence score.
 * @property maxDevicePitchAngle Maximum threshold value for the device pitch angle.
 * @property sizeInterval Range (interval) of the threshold value for the face size.
 * @property pitchAngleInterval Range (interval) of the threshold value for the face pitch angle.
 * @property yawAngleInterval Range (interval) of the threshold value for the face yaw angle.
 * @property minSharpness Minimum threshold value for the face sharpness score.
 * @property brightnessInterval Range (interval) of the threshold value for the face brightness score.
 * @property contrastInterval Range (interval) of the threshold value for the face contrast score.
 * @property minUniqueIntensityLevels Minimum threshold value for the face unique intensity level score.
 * @property minBackgroundUniformity Minimum threshold value for the face background uniformity score.
 * @property maxGlassesPresenceScore Maximum threshold value for the face glasses presence score.
 * @property maxMaskPresenceScore Maximum threshold value for the face mask presence score.
 * @property minMouthStatusScore Minimum threshold value for the face mouth status open score.
 * @property minEyesStatusScore Minimum threshold value for the face eyes status open score.
 * @property maxShadow Maximum threshold value for the face shadow score.
 */
data class QualityAttributeThresholds(
    val minConfidence: Double?,
    val maxDevicePitchAngle: Float?,
    val sizeInterval: IntervalDouble?,
    val pitchAngleInterval: IntervalFloat?,
    val yawAngleInterval: IntervalFloat?,
    val minSharpness: Double?,
    val brightnessInterval: IntervalDouble?,
    val contrastInterval: IntervalDouble?,
    val minUniqueIntensityLevels: Double?,
    val minBackgroundUniformity: Double?,
    val maxGlassesPresenceScore: Double?,
    val maxMaskPresenceScore: Double?,
    val minMouthStatusScore: Double?,
    val minEyesStatusScore: Double?,
    val maxShadow: Double?,
): Serializable {

    /**
     * Builder for creating [QualityAttributeThresholds].
     */
    class Builder {

        /**
         * Every threshold starts null, so an attribute whose setter is never called is left
         * unchecked by the built thresholds.
         */
        private var minConfidence: Double? = null
        private var maxDevicePitchAngle: Float? = null
        private var sizeInterval: IntervalDouble? = null
        private var pitchAngleInterval: IntervalFloat? = null
        private var yawAngleInterval: IntervalFloat? = null
        private var minSharpness: Double? = null
        private var brightnessInterval: IntervalDouble? = null
        private var contrastInterval: IntervalDouble? = null
        private var minUniqueIntensityLevels: Double? = null
        private var minBackgroundUniformity: Double? = null
        private var maxGlassesPresenceScore: Double? = null
        private var maxMaskPresenceScore: Double? = null
        private var minMouthStatusScore: Double? = null
        private var minEyesStatusScore: Double? = null
        private var maxShadow: Double? = null

        /**
         * Validation runs before the assignment. Passing null skips validation and clears any
         * threshold set earlier, which turns that check off. A minimum of 0.0 lets every score
         * pass, because scores run from 0.0 to 1.0 and the check is score >= minimum.
         */
        fun minConfidence(minConfidence: Double?) = apply {
            if (minConfidence != null) {
                minConfidence.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.minConfidence = minConfidence
        }

        /**
         * The maximum is limited to 0.0 through 90.0, so a negative maximum is rejected.
         */
        fun maxDevicePitchAngle(maxDevicePitchAngle: Float?) = apply {
            if (maxDevicePitchAngle != null) {
                maxDevicePitchAngle.requireInterval(IntervalFloat(0.0f, 90.0f))
            }
            this.maxDevicePitchAngle = maxDevicePitchAngle
        }

        /**
         * Each end is only required to be non-negative. Unlike the score setters, there is no 1.0
         * upper bound, and the two ends are not compared with each other here.
         */
        fun sizeInterval(sizeInterval: IntervalDouble?) = apply {
            if (sizeInterval != null) {
                require(sizeInterval.min >= 0.0) { "'value' must be greater or equal to '0.0'" }
                require(sizeInterval.max >= 0.0) { "'value' must be greater or equal to '0.0'" }
            }
            this.sizeInterval = sizeInterval
        }

        /**
         * Each end is checked on its own against -90.0 to 90.0. For example, the icao range of
         * -4.0 to 4.0 passes both checks.
         */
        fun yawAngleInterval(yawAngleInterval: IntervalFloat?) = apply {
            if (yawAngleInterval != null) {
                yawAngleInterval.min.requireInterval(IntervalFloat(-90.0f, 90.0f))
                yawAngleInterval.max.requireInterval(IntervalFloat(-90.0f, 90.0f))
            }
            this.yawAngleInterval = yawAngleInterval
        }

        /**
         * This uses the same per-end -90.0 to 90.0 check as yaw, so an asymmetric range such as
         * -6.0 to 2.0 is allowed.
         */
        fun pitchAngleInterval(pitchAngleInterval: IntervalFloat?) = apply {
            if (pitchAngleInterval != null) {
                pitchAngleInterval.min.requireInterval(IntervalFloat(-90.0f, 90.0f))
                pitchAngleInterval.max.requireInterval(IntervalFloat(-90.0f, 90.0f))
            }
            this.pitchAngleInterval = pitchAngleInterval
        }

        fun minSharpness(minSharpness: Double?) = apply {
            if (minSharpness != null) {
                minSharpness.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.minSharpness = minSharpness
        }

        /**
         * Both ends must lie in the 0.0 to 1.0 score range. For example, 0.11 to 0.75 passes.
         */
        fun brightnessInterval(brightnessInterval: IntervalDouble?) = apply {
            if (brightnessInterval != null) {
                brightnessInterval.min.requireInterval(IntervalDouble(0.0, 1.0))
                brightnessInterval.max.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.brightnessInterval = brightnessInterval
        }

        /**
         * This uses the same per-end 0.0 to 1.0 check as brightness.
         */
        fun contrastInterval(contrastInterval: IntervalDouble?) = apply {
            if (contrastInterval != null) {
                contrastInterval.min.requireInterval(IntervalDouble(0.0, 1.0))
                contrastInterval.max.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.contrastInterval = contrastInterval
        }

        fun minUniqueIntensityLevels(minUniqueIntensityLevels: Double?) = apply {
            if (minUniqueIntensityLevels != null) {
                minUniqueIntensityLevels.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.minUniqueIntensityLevels = minUniqueIntensityLevels
        }

        fun minBackgroundUniformity(minBackgroundUniformity: Double?) = apply {
            if (minBackgroundUniformity != null) {
                minBackgroundUniformity.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.minBackgroundUniformity = minBackgroundUniformity
        }

        /**
         * A maximum of 1.0 lets every score pass, because the check is score <= maximum and scores
         * run from 0.0 to 1.0.
         */
        fun maxGlassesPresenceScore(maxGlassesPresenceScore: Double?) = apply {
            if (maxGlassesPresenceScore != null) {
                maxGlassesPresenceScore.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.maxGlassesPresenceScore = maxGlassesPresenceScore
        }

        fun maxMaskPresenceScore(maxMaskPresenceScore: Double?) = apply {
            if (maxMaskPresenceScore != null) {
                maxMaskPresenceScore.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.maxMaskPresenceScore = maxMaskPresenceScore
        }

        fun minMouthStatusScore(minMouthStatusScore: Double?) = apply {
            if (minMouthStatusScore != null) {
                minMouthStatusScore.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.minMouthStatusScore = minMouthStatusScore
        }

        fun minEyesStatusScore(minEyesStatusScore: Double?) = apply {
            if (minEyesStatusScore != null) {
                minEyesStatusScore.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.minEyesStatusScore = minEyesStatusScore
        }

        /**
         * Lower maxima are stricter. A maximum of 0.0 accepts only a shadow score of exactly 0.0.
         */
        fun maxShadow(maxShadow: Double?) = apply {
            if (maxShadow != null) {
                maxShadow.requireInterval(IntervalDouble(0.0, 1.0))
            }
            this.maxShadow = maxShadow
        }

        /**
         * Named arguments make this order independent of the constructor's, where pitch comes
         * before yaw. The builder stays usable after build(), so it can produce several instances.
         */
        fun build() = QualityAttributeThresholds(
            minConfidence = minConfidence,
            maxDevicePitchAngle = maxDevicePitchAngle,
            sizeInterval = sizeInterval,
            yawAngleInterval = yawAngleInterval,
            pitchAngleInterval = pitchAngleInterval,
            minSharpness = minSharpness,
            brightnessInterval = brightnessInterval,
            contrastInterval = contrastInterval,
            minUniqueIntensityLevels = minUniqueIntensityLevels,
            minBackgroundUniformity = minBackgroundUniformity,
            maxGlassesPresenceScore = maxGlassesPresenceScore,
            maxMaskPresenceScore = maxMaskPresenceScore,
            minMouthStatusScore = minMouthStatusScore,
            minEyesStatusScore = minEyesStatusScore,
            maxShadow = maxShadow,
        )
    }
}
