/*
 * UI state for smile liveness processing. It holds the current detection, candidate selection
 * phase, final result and pending events, and all of them default to empty.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.liveness.smile.SmileLivenessResult

data class SmileLivenessProcessingUiState(
    val detection: FaceAutoCaptureDetection? = null,
    val phase: CandidateSelectionStage? = null,
    val result: SmileLivenessResult? = null,
    val events: Set<SmileLivenessProcessingEvent> = emptySet()
) {

    /**
     * This is computed in the constructor, so copy() recomputes it. A null phase gives false.
     */
    val inCandidateSelection: Boolean =
        phase == CandidateSelectionStage.NEUTRAL_CANDIDATE_SELECTION || phase == CandidateSelectionStage.SMILE_CANDIDATE_SELECTION

    enum class SmileLivenessProcessingEvent {
        CRITICAL_FACE_PRESENCE_LOST,
        FINISHED,
        NEUTRAL_EXPRESSION_CANDIDATE_SELECTION_STARTED,
        READY,
        STOPPED;

        companion object
    }
}
