/*
 * Quality condition that checks whether a square box around the detected face stays clear of the
 * image edges. The box reaches twice the face-size ratio from the center in each direction.
 * matches returns true only when all four sides fall strictly inside the edge margin.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.commons.autocapture.DetectionPosition

class FaceOutOfBoundsRule : QualityCondition {
    override val name = "FACE_OUT_OF_BOUNDS"

    override fun matches(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): Boolean {
        // A frame without a detection position never matches.
        val detectionPosition = faceAutoCaptureFrameParameters.detectionPosition ?: return false

        return detectionPosition.isInBounds()
    }

    private fun DetectionPosition.isInBounds(): Boolean {
        // Example: center (0.5, 0.5) and ratio 0.1 give sides 0.3 and 0.7, all inside, so the
        // result is true; ratio 0.25 gives 0.0 and 1.0, which fail.
        val deltaX = sizeToImageShorterSideRatio * 2
        val deltaY = deltaX

        val left = center.x - deltaX
        val top = center.y - deltaY
        val right = center.x + deltaX
        val bottom = center.y + deltaY

        val isInBoundsLeft = left.isCoordinateInBounds()
        val isInBoundsTop = top.isCoordinateInBounds()
        val isInBoundsRight = right.isCoordinateInBounds()
        val isInBoundsBottom = bottom.isCoordinateInBounds()

        return isInBoundsLeft && isInBoundsTop && isInBoundsRight && isInBoundsBottom
    }

    // A normalized coordinate closer than 0.05 to either image edge counts as out of bounds.
    private fun Double.isCoordinateInBounds() = !(this <= 0.05 || this >= 1 - 0.05)
}
