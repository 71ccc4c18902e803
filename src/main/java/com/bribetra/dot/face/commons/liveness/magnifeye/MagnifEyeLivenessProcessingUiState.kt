/*
 * Snapshot of liveness processing for the UI; every field defaults to null, false or empty, so the
 * initial state needs no arguments. Controller events map into a wider UI event set that also
 * covers lifecycle steps.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

data class MagnifEyeLivenessProcessingUiState<DETECTION, RESULT>(
    val detection: DETECTION? = null,
    val phase: Phase? = null,
    val isInAfterCloseUpStartDelay: Boolean = false,
    val result: RESULT? = null,
    val events: Set<Event> = emptySet()
) {
    /**
     * True only in the two candidate-selection phases; a null phase gives false.
     */
    val isInCandidateSelection =
        phase == Phase.DISTANT_CANDIDATE_SELECTION || phase == Phase.CLOSE_UP_CANDIDATE_SELECTION

    enum class Event {
        READY,
        STARTED,
        STOPPED,
        DISTANT_FACE_CAPTURED,
        CLOSE_UP_PHASE_START_REQUESTED,
        CLOSE_UP_FACE_CAPTURED;

        companion object {
            fun of(
                magnifEyeLivenessControllerEvent: MagnifEyeLivenessController.ProcessingResult.Event
            ) = when (magnifEyeLivenessControllerEvent) {
                MagnifEyeLivenessController.ProcessingResult.Event.DISTANT_FACE_CAPTURED -> DISTANT_FACE_CAPTURED
                MagnifEyeLivenessController.ProcessingResult.Event.CLOSE_UP_FACE_CAPTURED -> CLOSE_UP_FACE_CAPTURED
            }
        }
    }
}
