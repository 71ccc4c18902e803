/*
 * Holds the settings for a smile liveness analyzer as one data class of read-only properties:
 * preview size and scale type, the accepted face size ratio interval, quality attribute
 * thresholds, an optional session token and a coroutine scope.
 */
package com.bribetra.dot.autocapture

import androidx.camera.view.PreviewView
import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.image.ImageSize
import kotlinx.coroutines.CoroutineScope

internal data class SmileLivenessAnalyzerConfiguration(
    val previewSize: ImageSize,
    val scaleType: PreviewView.ScaleType,
    val faceSizeRatioInterval: IntervalDouble,
    val qualityAttributeThresholds: QualityAttributeThresholds2,
    val sessionToken: String?,
    val mainCoroutineScope: CoroutineScope
)
