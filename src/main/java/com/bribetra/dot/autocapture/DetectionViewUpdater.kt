package com.bribetra.dot.autocapture

import android.view.View
import com.bribetra.dot.camera.CameraFacing
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.face.commons.autocapture.Phase
import com.bribetra.dot.face.commons.ui.DetectionView

/**
 * Shows or hides the detection overlay for each processing state. Bounds start as null, so the
 * overlay stays hidden until setBounds is called.
 */
class DetectionViewUpdater(
    private val detectionView: DetectionView,
    private val cameraFacing: CameraFacing
) {
    private var bounds: RectangleDouble? = null

    fun onStateChanged(state: FaceAutoCaptureProcessingUiState) {
        // Show the detection overlay only with bounds, a detection and the pre-candidate-selection phase.
        if (bounds == null || state.detection == null || state.phase != Phase.PRE_CANDIDATE_SELECTION) {
            detectionView.visibility = View.GONE
            return
        }

        val detection = state.detection
        val position = detection.position

        if (position == null) {
            detectionView.visibility = View.GONE
            return
        }

        // Only the front camera mirrors the center horizontally. The back camera uses the detected
        // center unchanged.
        val center = if (cameraFacing == CameraFacing.FRONT) {
            position.center.flipHorizontally()
        } else {
            position.center
        }

        // Re-base the center into the current viewport bounds
        val rebasedCenter = center.rebaseTo(bounds!!)

        // Convert the face size ratio from the image's shorter side to its width
        val imageSize = detection.bgrRawImage.size
        val sizeToImageWidthRatio = imageSize.convertRatioToShorterSideToWidth(position.sizeToImageShorterSideRatio)

        // Scale relative to the current viewport width
        val normalizedDiameter = ((sizeToImageWidthRatio / bounds!!.calculateWidth()) * 4.0)

        // Example: a converted size of 200 with bounds 1000 wide gives 200 / 1000 * 4.0 = 0.8 as
        // the diameter.
        detectionView.refresh(rebasedCenter, normalizedDiameter)
        detectionView.visibility = View.VISIBLE
    }

    /**
     * Passing null hides the overlay on the next state change.
     */
    fun setBounds(bounds: RectangleDouble?) {
        this.bounds = bounds
    }
}
