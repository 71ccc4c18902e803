package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.RectangleDouble

/**
 * Carries the normalized visible detection rectangle and the placeholder diameter ratio to the UI.
 */
data class SmileLivenessInitializationUiState(
    val visibleInDetectionNormalizedRectangle: RectangleDouble,
    val placeholderDiameterToVisibleRectangleWidthRatio: Double
)
