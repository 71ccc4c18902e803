/*
 * Initialization UI state carrying a single normalized rectangle.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.RectangleDouble

data class FaceSimpleCaptureInitializationUiState(
    val visibleInDetectionNormalizedRectangle: RectangleDouble
)
