/*
 * Holds the inputs for building a smile liveness controller: face size bounds, detection
 * rectangle, per-phase quality thresholds and an optional session token.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.core.validation.IntervalDouble

data class SmileLivenessControllerConfiguration(

    val faceSizeRatioInterval: IntervalDouble,

    val detectionNormalizedRectangle: RectangleDouble,

    val qualityAttributeThresholds: QualityAttributeThresholds2,

    val sessionToken: String?
)
