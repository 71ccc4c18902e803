/*
 * Maps each auto-capture UI state to the text, visibility and background colour of one instruction
 * TextView. Text is chosen first: validator feedback while a detection exists before candidate
 * selection, a fixed candidate-selection message during candidate selection, and otherwise a
 * hidden view with the instruction manager reset. The background colour is then set from the phase
 * alone. Both steps run on every call, and neither one stores its own state beyond what the view
 * and the manager hold.
 */
package com.bribetra.dot.autocapture

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bribetra.dot.face.commons.autocapture.Phase
import com.bribetra.dot.ui.InstructionManager
import com.bribetra.dot.ui.R

internal class AutoCaptureInstructionPresenter(
    private val context: Context,
    private val instructionView: TextView,
    private val instructionManager: InstructionManager
    ) {

    fun showInstruction(state: FaceAutoCaptureProcessingUiState) {
        if (state.phase == Phase.PRE_CANDIDATE_SELECTION && state.result == null && state.detection != null) {
            val instructionResource = InstructionResourceMapper.resolveInstructionResource(state.detection.validatorIdentifiers)
            // The resolved resource is applied only when the manager allows a change; when it
            // refuses, the text and visibility from earlier calls stay on screen.
            if (instructionManager.shouldChange(instructionResource)) {
                instructionView.setText(instructionResource!!)
                instructionView.visibility = View.VISIBLE
            }
        } else if (state.phase == Phase.CANDIDATE_SELECTION && state.result == null) {
            instructionView.setText(com.bribetra.dot.face.R.string.dot_face_auto_capture_instruction_candidate_selection)
            instructionView.visibility = View.VISIBLE
        } else {
            // This branch also covers any state that already has a result, so a finished capture
            // hides the instruction even during candidate selection.
            instructionManager.reset()
            instructionView.visibility = View.GONE
        }

        updateBackground(
            state
        )

    }

    /**
     * The colour follows the phase even when the view was just hidden; a null phase leaves the
     * previous colour. The cast below fails unless the view's background is a GradientDrawable.
     */
    private fun updateBackground(state: FaceAutoCaptureProcessingUiState) {
        when (state.phase) {
            Phase.PRE_CANDIDATE_SELECTION -> {
                val color = ContextCompat.getColor(context, R.color.dot_instruction_background)
                (instructionView.background as GradientDrawable).setColor(color)
            }
            Phase.CANDIDATE_SELECTION -> {
                val color = ContextCompat.getColor(context, R.color.dot_instruction_candidate_selection_background)
                (instructionView.background as GradientDrawable).setColor(color)
            }
            null -> {}
        }
    }
}
