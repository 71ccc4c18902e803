/*
 * Shows or hides an instruction TextView for each processing UI state. When a detection exists
 * outside candidate selection, the detection's validator ids are mapped to a text resource, which
 * is shown only if the manager allows a change; otherwise the manager is reset and the view is
 * hidden.
 */
package com.bribetra.dot.autocapture

import android.view.View
import android.widget.TextView

import com.bribetra.dot.ui.DefaultInstructionManager
import com.bribetra.dot.ui.InstructionManager

/**
 * Helper class for updating instruction text in Dot Face UI based on the current [SmileLivenessProcessingUiState].
 */
internal class InstructionTextPresenter(
    private val instructionTextView: TextView,
    private val instructionManager: InstructionManager
) {

    constructor(view: TextView) : this(
        instructionTextView = view,
        instructionManager = DefaultInstructionManager()
    )

    fun updateInstruction(state: SmileLivenessProcessingUiState) {
        val faceFeedback = state.detection
        if (faceFeedback != null && !state.inCandidateSelection) {
            val resource = InstructionResourceMapper.resolveInstructionResource(
                faceFeedback.validatorIdentifiers
            )

            if (instructionManager.shouldChange(resource)) {
                // This assertion throws on a null resource, so shouldChange must return false for
                // null.
                instructionTextView.setText(resource!!)
                instructionTextView.visibility = View.VISIBLE
            }
        } else {
            // Reached when there is no detection or while candidate selection is running.
            instructionManager.reset()
            instructionTextView.visibility = View.GONE
        }
    }
}
