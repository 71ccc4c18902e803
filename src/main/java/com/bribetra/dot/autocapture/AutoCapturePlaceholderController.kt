/*
 * Switches a PlaceholderView between the candidate-selection style and the normal style from the
 * auto-capture state, and passes the size ratio straight to the view.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.commons.autocapture.Phase
import com.bribetra.dot.face.commons.ui.PlaceholderView

internal class AutoCapturePlaceholderController(private val placeholderView: PlaceholderView) {

    fun setupPlaceholder(placeholderToWidthRatio: Double) {
        placeholderView.setup(placeholderToWidthRatio)
    }

    fun updateStyle(state: FaceAutoCaptureProcessingUiState) {
        // A result, any other phase or a null phase restores the normal style.
        if (state.phase == Phase.CANDIDATE_SELECTION && state.result == null) {
            placeholderView.activateCandidateSelectionStyle()
        } else {
            placeholderView.deactivateCandidateSelectionStyle()
        }
    }

}
