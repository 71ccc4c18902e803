package com.bribetra.dot.autocapture

import android.view.View
import com.bribetra.dot.camera.CameraFacing
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessProcessingUiState
import com.bribetra.dot.face.commons.liveness.magnifeye.Phase
import com.bribetra.dot.face.commons.ui.DetectionView
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult

/**
 * Same overlay logic as DetectionViewUpdater, but for liveness states, shown only in the distant
 * pre-candidate-selection phase.
 */
class DistantDetectionViewUpdater(
    private val detectionView: DetectionView,
    private val cameraFacing: CameraFacing
) {
    private var bounds: RectangleDouble? = null

    fun onStateChanged(state: MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        // Show the detection overlay only with bounds, a detection and the distant pre-candidate-selection phase.
        if (bounds == null || state.detection == null || state.phase != Phase.DISTANT_PRE_CANDIDATE_SELECTION) {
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
        val normalizedDiameter = ((sizeToImageWidthRatio / bounds!!.calculateWidth() * 4.0))

        // The parentheses still divide before multiplying. For example, 300 over bounds 1200 wide
        // gives 300 / 1200 * 4.0 = 1.0.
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
