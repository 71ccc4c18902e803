/*
 * Bundles one frame's detected face, detection position and device tilt angles for the quality
 * conditions; each field may be null.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.TiltAngles
import com.bribetra.dot.face.commons.autocapture.DetectionPosition
import com.bribetra.dot.face.detection.DetectedFace

data class FaceAutoCaptureFrameParameters(
    val detectedFace: DetectedFace?,
    val detectionPosition: DetectionPosition?,
    val deviceTiltAngles: TiltAngles?,
){

}
