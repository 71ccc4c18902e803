/*
 * One frame observed during face auto capture. It pairs the BGR image with the detected face,
 * position and device tilt, which may each be null, and validator identifiers.
 */
package com.bribetra.dot.face.autocapture

import com.bribetra.dot.core.geometry.TiltAngles
import com.bribetra.dot.face.commons.autocapture.DetectionPosition
import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.image.BgrRawImage

/**
 * A single detection produced during the face auto capture
 */
data class FaceAutoCaptureDetection(
    val bgrRawImage: BgrRawImage,
    val detectedFace: DetectedFace?,
    val position: DetectionPosition?,
    val deviceTiltAngles: TiltAngles?,
    val validatorIdentifiers: List<String>
) {
    companion object
}
