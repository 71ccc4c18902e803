package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.core.validation.IntervalDouble

/**
 * Configuration for Magnif-Eye Liveness controller.
 */
data class MagnifEyeLivenessControllerConfiguration @JvmOverloads constructor(
        /**
         * Face size to image ratio range.
         */
        val faceSizeRatioInterval: IntervalDouble,
        /**
         * Normalized rectangle of the detection area.
         */
        val detectionNormalizedRectangle: RectangleDouble? = null,
        val sessionToken: String? = null)
