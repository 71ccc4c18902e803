/*
 * Provides the default PreviewCalculator, with its placeholder-to-detection-rectangle ratio fixed
 * at 0.76.
 */
package com.bribetra.dot.face.commons.autocapture.preview

object PreviewCalculatorFactory {

    private const val PLACEHOLDER_DIAMETER_TO_DETECTION_RECTANGLE_SHORTER_SIDE_RATIO = 0.76

    fun create(): PreviewCalculator =
        DefaultPreviewCalculator(PLACEHOLDER_DIAMETER_TO_DETECTION_RECTANGLE_SHORTER_SIDE_RATIO)
}
