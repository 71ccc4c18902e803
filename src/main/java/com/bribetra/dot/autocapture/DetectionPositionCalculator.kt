/*
 * Turns a detected face into an image-relative position: a center as fractions of image width and
 * height, and a size as eye distance over the image's shorter side.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.PointDouble
import com.bribetra.dot.core.geometry.PointFloat
import com.bribetra.dot.face.commons.autocapture.DetectionPosition
import com.bribetra.dot.face.detection.DetectedFace

class DetectionPositionCalculator : PositionResolver {

    override fun resolvePosition(detectedFace: DetectedFace): DetectionPosition {
        // Point between the eyes, shifted down by a quarter of the eye distance.
        val faceCenterInPixels = PointFloat.of(
            x = (detectedFace.faceInfo.getBasicInfo().leftEye.x + detectedFace.faceInfo.getBasicInfo().rightEye.x) / 2,
            y = (detectedFace.faceInfo.getBasicInfo().leftEye.y + detectedFace.faceInfo.getBasicInfo().rightEye.y) / 2 + detectedFace.evaluateFaceAspects().eyeDistance / 4f
        )

        // Example: eyes at (100, 200) and (140, 200) with eyeDistance 40 give center (120, 210);
        // in a 240x420 image with shorter side 240 that becomes (0.5, 0.5) and ratio 40/240 ≈
        // 0.167.
        return DetectionPosition(
            center = PointDouble.of(
                x = faceCenterInPixels.x.toDouble() / detectedFace.image.size.width,
                y = faceCenterInPixels.y.toDouble() / detectedFace.image.size.height
            ),
            sizeToImageShorterSideRatio = detectedFace.evaluateFaceAspects().eyeDistance / detectedFace.image.size.resolveShorterSide().toDouble()
        )
    }
}
