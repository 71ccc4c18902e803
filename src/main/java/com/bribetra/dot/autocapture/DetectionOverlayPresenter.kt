/*
 * Places and shows or hides a detection view over the camera preview for each smile liveness
 * processing state. setBaseRectangle must supply a base rectangle first. Until then, and also
 * while there is no detection or once a result exists, updateState keeps the view hidden.
 */
package com.bribetra.dot.autocapture

import android.view.View
import com.bribetra.dot.camera.CameraFacing
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.face.commons.ui.DetectionView

class DetectionOverlayPresenter(
    private val detectionView: DetectionView,
    private val cameraFacing: CameraFacing,
) {
    /**
     * Rectangle that face centers are rebased into and whose width scales the drawn size; null
     * means the overlay stays hidden.
     */
    private var baseRectangle: RectangleDouble? = null

    fun updateState(state: SmileLivenessProcessingUiState) {
        if (baseRectangle != null && state.detection != null && state.result == null) {
            val position = state.detection.position

            // A detection without a position also hides the view.
            if (position == null) {
                detectionView.visibility = View.GONE
            } else {
                // Only front-camera centers pass through flipHorizontally before rebasing.
                val facePosition = position.center.let { faceCenter ->
                    if (cameraFacing == CameraFacing.FRONT) faceCenter.flipHorizontally() else faceCenter
                }
                val detectionPosition = facePosition.rebaseTo(baseRectangle!!)
                val size = state.detection.bgrRawImage.size.convertRatioToShorterSideToWidth(position.sizeToImageShorterSideRatio)
                // Face size is expressed relative to the base width, e.g. size 0.1 over width 0.5
                // gives 0.2, which refresh receives as 0.8 after the factor of 4.
                val ratioSizeToViewWidth = size / baseRectangle!!.calculateWidth()

                detectionView.refresh(detectionPosition, ratioSizeToViewWidth * 4)
                detectionView.visibility = View.VISIBLE
            }
        } else {
            detectionView.visibility = View.GONE
        }
    }

    fun setBaseRectangle(baseRectangle: RectangleDouble?) {
        this.baseRectangle = baseRectangle
    }
}
