package com.bribetra.dot.autocapture

import androidx.camera.view.PreviewView

import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.image.ImageSize

import kotlinx.coroutines.CoroutineScope

/**
 * Configuration of the liveness analyzer.
 *
 * @property previewSize size of the preview in pixels
 * @property scaleType scale type of the preview
 * @property faceSizeRatioInterval ratio range of the face size based on the smaller edge of the image
 * @property sessionToken optional session token
 * @property mainCoroutineScope coroutineScope for updating UI flows
 */
internal data class MagnifEyeLivenessAnalyzerConfiguration(
    val previewSize: ImageSize,
    val scaleType: PreviewView.ScaleType,
    val faceSizeRatioInterval: IntervalDouble,
    val sessionToken: String?,
    val mainCoroutineScope: CoroutineScope
) {
    /**
     * Replaces the generated data-class toString with a fixed label followed by all five
     * properties in declaration order.
     */
    override fun toString(): String {
        return "MagnifEyeLivenessAnalyzerConfiguration(previewSize=" + previewSize + ", scaleType=" + scaleType +
                ", faceSizeRatioInterval=" + faceSizeRatioInterval + ", sessionToken=" + sessionToken +
                ", mainCoroutineScope=" + mainCoroutineScope + ")"
    }
}
