/*
 * Positions and shows or hides a face detection marker over the camera preview, based on each
 * processing UI state. setVisibleRectangle must first store a non-null rectangle, or render only
 * hides the view. render mirrors the face center for the front camera, rebases it into the visible
 * rectangle, scales the face size against that rectangle's width, and then refreshes the view.
 */
package com.bribetra.dot.autocapture

import android.view.View
import com.bribetra.dot.camera.CameraFacing
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.face.commons.ui.DetectionView

class DetectionViewPresenter(
    private val detectionView: DetectionView,
    private val cameraFacing: CameraFacing
) {

    private var visibleRectangle: RectangleDouble? = null

    fun render(state: FaceSimpleCaptureProcessingUiState) {
        val visibleRectangle = this.visibleRectangle
        val detection = state.detection

        // The marker stays hidden until a rectangle is set, while nothing is detected, and once a
        // result exists.
        if (visibleRectangle == null || detection == null || state.result != null) {
            detectionView.visibility = View.GONE
            return
        }

        val position = detection.position

        if (position == null) {
            detectionView.visibility = View.GONE
        } else {
            val center = position.center
            var centerInImage = if (cameraFacing == CameraFacing.FRONT) {
                center.flipHorizontally()
            } else {
                center
            }
            val centerInVisibleRectangle = centerInImage.rebaseTo(visibleRectangle)
            val sizeInImage = detection.bgrRawImage.size.convertRatioToShorterSideToWidth(position.sizeToImageShorterSideRatio)
            // Example: a face size of 0.1 and a rectangle width of 0.5 give (0.1 / 0.5) * 4.0 =
            // 0.8.
            val sizeInVisibleRectangle = (sizeInImage / visibleRectangle.calculateWidth()) * 4.0
            detectionView.refresh(centerInVisibleRectangle, sizeInVisibleRectangle)
            detectionView.visibility = View.VISIBLE
        }
    }

    fun setVisibleRectangle(rectangle: RectangleDouble?) {
        this.visibleRectangle = rectangle
    }
}
