/*
 * Drives an instruction TextView from MagnifEye liveness UI state. Each call first sets the text
 * and visibility, then the background colour. The text branches are tried in order: validator
 * feedback, the candidate-selection message, the eye-centering message during the after-close-up
 * delay, and otherwise a hidden view with the manager reset.
 */
package com.bribetra.dot.autocapture

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessProcessingUiState
import com.bribetra.dot.face.commons.liveness.magnifeye.Phase
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult
import com.bribetra.dot.ui.DefaultInstructionManager
import com.bribetra.dot.ui.InstructionManager
import com.bribetra.dot.ui.R

class MagnifEyeInstructionPresenter(
    private val context: Context,
    val instructionView: TextView,
    private val instructionManager: InstructionManager
    ) {

    /**
     * Convenience constructor that supplies a DefaultInstructionManager.
     */
    constructor(context: Context, instructionView: TextView) : this(context, instructionView, DefaultInstructionManager())

    fun showInstruction(state: MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        updateInstruction(state)
        updateBackground(state)
    }

    /**
     * The colour depends only on isInCandidateSelection and is set even when the view is hidden.
     * The view's background must be a GradientDrawable, or the cast fails.
     */
    private fun updateBackground(state: MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        if (state.isInCandidateSelection) {
            val color = ContextCompat.getColor(context, R.color.dot_instruction_candidate_selection_background)
            (instructionView.background as GradientDrawable).setColor(color)
        } else if (!state.isInCandidateSelection) {
            val color = ContextCompat.getColor(context, R.color.dot_instruction_background)
            (instructionView.background as GradientDrawable).setColor(color)
        }
    }

    private fun updateInstruction(state: MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        // Validator feedback needs a detection, a phase other than MIDDLE, no candidate selection
        // and no close-up delay; the result is not checked here. For example, a detection in
        // MIDDLE with no result, outside candidate selection and outside the delay fails all three
        // branches and hides the view.
        if (state.detection != null && state.phase != Phase.MIDDLE && !state.isInCandidateSelection && !state.isInAfterCloseUpStartDelay) {
            val instructionResource = InstructionResourceMapper.resolveInstructionResource(state.detection.validatorIdentifiers)
            // When the manager refuses a change, the previous text stays.
            if (instructionManager.shouldChange(instructionResource)) {
                instructionView.setText(instructionResource!!)
                instructionView.visibility = View.VISIBLE
            }
        } else if (state.isInCandidateSelection && state.result == null) {
            instructionView.setText(com.bribetra.dot.face.R.string.dot_face_auto_capture_instruction_candidate_selection)
            instructionView.visibility = View.VISIBLE
        } else if (!state.isInCandidateSelection && state.result == null && state.isInAfterCloseUpStartDelay) {
            instructionView.setText(com.bribetra.dot.face.commons.R.string.dot_face_magnifeye_liveness_instruction_eye_centering)
            instructionView.visibility = View.VISIBLE
        } else {
            instructionManager.reset()
            instructionView.visibility = View.GONE
        }
    }
}
