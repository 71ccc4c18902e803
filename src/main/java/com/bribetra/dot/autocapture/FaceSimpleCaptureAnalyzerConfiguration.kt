/*
 * Groups the preview size and scale type, the accepted face size ratio interval, an optional
 * session token and the main coroutine scope into one value for the capture analyzer.
 */
package com.bribetra.dot.autocapture

import androidx.camera.view.PreviewView
import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.image.ImageSize

import kotlinx.coroutines.CoroutineScope

data class FaceSimpleCaptureAnalyzerConfiguration(
    val previewSize: ImageSize,
    val scaleType: PreviewView.ScaleType,
    val faceSizeRatioInterval: IntervalDouble,
    val sessionToken: String?,
    val mainCoroutineScope: CoroutineScope
)
