/*
 * Bundles into one immutable value the preview size and scale type, the allowed face size ratio
 * interval, the quality thresholds, a nullable session token and a lifecycle coroutine scope.
 */
package com.bribetra.dot.autocapture

import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleCoroutineScope
import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.face.autocapture.QualityAttributeThresholds
import com.bribetra.dot.image.ImageSize

data class FaceAutoCaptureAnalyzerConfiguration(
    val previewSize: ImageSize,
    val scaleType: PreviewView.ScaleType,
    val faceSizeRatioInterval: IntervalDouble,
    val qualityAttributeThresholds: QualityAttributeThresholds,
    val sessionToken: String?,
    val mainCoroutineScope: LifecycleCoroutineScope,
)
