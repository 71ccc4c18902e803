package com.bribetra.dot.camera

import androidx.camera.view.PreviewView

/**
 * How the camera preview fills its view: FIT shows the whole image, FILL covers the whole view.
 */
enum class CameraPreviewScaleType(val cameraXScaleType: PreviewView.ScaleType) {
    FIT(PreviewView.ScaleType.FIT_CENTER),
    FILL(PreviewView.ScaleType.FILL_CENTER),
}
