package com.bribetra.dot.face

import com.bribetra.dot.face.modules.DotFaceModule

/**
 * Configuration parameters for the Dot Face Library
 *
 * @property modules - list of modules to be used for initialization
 * @property faceDetectionConfidenceThreshold confidence threshold for detected faces, default: 0.06
 */
data class DotFaceLibraryConfiguration(
    val modules: List<DotFaceModule>,
    val faceDetectionConfidenceThreshold: Double = 0.06,
)
