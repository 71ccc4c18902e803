/*
 * Updates the eye image and its placeholder from MagnifEye liveness state. During close-up
 * candidate selection with no result yet, the placeholder is tinted with the candidate color. Once
 * a result exists, both views are hidden and the default tint comes back. Any other state leaves
 * the views as they are.
 */
package com.bribetra.dot.autocapture

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessProcessingUiState
import com.bribetra.dot.face.commons.liveness.magnifeye.Phase
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult
import com.bribetra.dot.ui.R

class EyeImageController(
    context: Context,
    val eyeImageView: ImageView,
    val eyePlaceholderImageView: ImageView
) {
    /**
     * Both colors are resolved once from the context when the controller is constructed.
     */
    private val placeholderColor = ContextCompat.getColor(context, R.color.dot_placeholder)
    private val candidateSelectionColor = ContextCompat.getColor(context, R.color.dot_placeholder_candidate_selection)

    fun updateEyeImage(state: MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        // Highlight the placeholder during close-up candidate selection; hide both views once a result exists.
        if (state.result == null && state.phase == Phase.CLOSE_UP_CANDIDATE_SELECTION) {
            // Tint the eye placeholder with the candidate selection color
            eyePlaceholderImageView.drawable.setTint(candidateSelectionColor)
        } else if (state.result != null) {
            eyeImageView.visibility = View.GONE
            eyePlaceholderImageView.visibility = View.GONE
            // Undoes the candidate tint set by the first branch, because the drawable keeps its
            // tint after the view is hidden.
            eyePlaceholderImageView.drawable.setTint(placeholderColor)
        }
    }
}
