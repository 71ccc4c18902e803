/*
 * Builds a Preview from the raw image size, the view size, the image rotation and the PreviewView
 * scale type.
 */
package com.bribetra.dot.face.commons.autocapture.preview

import androidx.camera.view.PreviewView
import com.bribetra.dot.image.ImageRotation
import com.bribetra.dot.image.ImageSize

interface PreviewCalculator {

    fun calculate(
        unrotatedSourceImageSize: ImageSize,
        visibleImageSize: ImageSize,
        sourceImageRotation: ImageRotation,
        scaleType: PreviewView.ScaleType
    ): Preview
}
