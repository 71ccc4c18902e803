/*
 * Holds the camera settings as a Serializable value, including an optional cap on the analysis
 * resolution.
 */
package com.bribetra.dot.camera

import java.io.Serializable

class CameraConfiguration(
    val facing: CameraFacing,
    val previewScaleType: CameraPreviewScaleType,
    val imageAnalysisMaxResolution: Resolution?,
    val torchEnabled: Boolean,
) : Serializable {

    class Resolution(val width: Int, val height: Int) : Serializable
}
