/*
 * Merges one processed frame and an optional capture result into the analyzer's processing state
 * flow. It adds CANDIDATE_SELECTION_STARTED when the frame's phase counts as candidate selection,
 * and CAPTURED when a result exists.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.autocapture.FaceAutoCaptureResult
import kotlinx.coroutines.flow.update

internal class CaptureResultStateUpdater(
    private val owner: FaceAutoCaptureAnalyzer,
    private val frame: FaceAutoCaptureProcessor.ProcessingResult,
    private val result: FaceAutoCaptureResult?
) {
    fun update() {
        owner.processingStateMutable.update {
            // Events are unioned as sets onto the events read from owner.processingState.value, so
            // earlier unconsumed events remain and a repeated event appears once.
            it.copy(
                detection = frame.detection,
                phase = frame.phase,
                result = result,
                events = owner.processingState.value.events +
                        (if (owner.isCandidateSelectionPhase(frame.phase)) {
                            setOf(FaceAutoCaptureProcessingUiState.Event.CANDIDATE_SELECTION_STARTED)
                        } else {
                            emptySet()
                        }) +
                        if (result != null) setOf(FaceAutoCaptureProcessingUiState.Event.CAPTURED) else emptySet()
            )
        }
    }
}
