/*
 * Carries the visible part of the detection area as a normalized rectangle, and the placeholder
 * diameter as a fraction of that rectangle's width.
 */
package com.bribetra.dot.face.commons.autocapture

import com.bribetra.dot.core.geometry.RectangleDouble

data class FaceAutoCaptureInitializationUiState(
    val visibleInDetectionNormalizedRectangle: RectangleDouble,
    val placeholderDiameterToVisibleRectangleWidthRatio: Double
)
