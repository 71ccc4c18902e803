/*
 * Switches a PlaceholderView between the candidate-selection style and the normal style from
 * MagnifEye liveness state, and passes the size ratio straight to the view.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessProcessingUiState
import com.bribetra.dot.face.commons.ui.PlaceholderView
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult

internal class MagnifEyePlaceholderController(val placeholderView: PlaceholderView) {

    fun setupPlaceholder(placeholderToWidthRatio: Double) {
        placeholderView.setup(placeholderToWidthRatio)
    }

    fun updateStyle(state: MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        // A result ends the candidate style even while the state still reports candidate
        // selection, matching when the instruction presenter stops showing the candidate-selection
        // text.
        if (state.isInCandidateSelection && state.result == null) {
            placeholderView.activateCandidateSelectionStyle()
        } else {
            placeholderView.deactivateCandidateSelectionStyle()
        }
    }

}
