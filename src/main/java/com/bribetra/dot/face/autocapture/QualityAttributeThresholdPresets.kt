/*
 * Defines three named presets for face image quality checks, each a
 * QualityAttributeThresholds.Builder with some limits already set. A caller must call build() to
 * get thresholds, and any limit left unset stays null.
 */
package com.bribetra.dot.face.autocapture

import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.core.validation.IntervalFloat

/**
 * @suppress
 */
object QualityAttributeThresholdPresets {

    /**
     * Narrowest pose limits: yaw from -4 to 4 and pitch from -6 to 2. This is the only preset that
     * sets mouth and eyes minimums.
     */
    @JvmStatic
    val icao = QualityAttributeThresholds.Builder()
        .minConfidence(0.150)
        .maxDevicePitchAngle(20.0f)
        .sizeInterval(IntervalDouble(0.16, 0.20))
        .yawAngleInterval(IntervalFloat(-4.0f, 4.0f))
        .pitchAngleInterval(IntervalFloat(-6.0f, 2.0f))
        .minSharpness(0.2832)
        .brightnessInterval(IntervalDouble(0.25, 0.75))
        .contrastInterval(IntervalDouble(0.25, 0.75))
        .minUniqueIntensityLevels(0.500)
        .minBackgroundUniformity(0.505)
        .minMouthStatusScore(0.500)
        .minEyesStatusScore(0.475)

    /**
     * Sets only confidence, device pitch, size and sharpness, so pose, brightness, contrast and
     * the other scores stay null.
     */
    @JvmStatic
    val standard = QualityAttributeThresholds.Builder()
        .minConfidence(0.15)
        .maxDevicePitchAngle(30.0f)
        .sizeInterval(IntervalDouble(0.16, 0.20))
        .minSharpness(0.2832)

    /**
     * Wider pose and brightness limits than icao, with no background, mouth or eyes limits.
     */
    @JvmStatic
    val passiveLiveness = QualityAttributeThresholds.Builder()
        .minConfidence(0.15)
        .maxDevicePitchAngle(30.0f)
        .sizeInterval(IntervalDouble(0.16, 0.20))
        .yawAngleInterval(IntervalFloat(-20.0f, 20.0f))
        .pitchAngleInterval(IntervalFloat(-15.0f, 15.0f))
        .minSharpness(0.2832)
        .brightnessInterval(IntervalDouble(0.11, 0.75))
        .contrastInterval(IntervalDouble(0.25, 0.80))
        .minUniqueIntensityLevels(0.525)
}
