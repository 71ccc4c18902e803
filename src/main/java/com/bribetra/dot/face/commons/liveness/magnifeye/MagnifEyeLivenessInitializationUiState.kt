/*
 * Initialization UI geometry: a normalized visible rectangle and the placeholder diameter as a
 * fraction of that rectangle's width.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

import com.bribetra.dot.core.geometry.RectangleDouble

data class MagnifEyeLivenessInitializationUiState(
    val visibleInDetectionNormalizedRectangle: RectangleDouble,
    val placeholderDiameterToVisibleRectangleWidthRatio: Double
)
