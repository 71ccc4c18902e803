/*
 * Immutable UI snapshot of face auto-capture processing, where every field defaults to null or an
 * empty set.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.autocapture.FaceAutoCaptureResult
import com.bribetra.dot.face.commons.autocapture.Phase

data class FaceAutoCaptureProcessingUiState(
    val detection: FaceAutoCaptureDetection? = null,
    val phase: Phase? = null,
    val result: FaceAutoCaptureResult? = null,
    val events: Set<Event> = emptySet(),
    val consumedEvents: Set<Event> = emptySet()
) {

    /**
     * Events are held in sets, so repeating an event adds nothing.
     */
    enum class Event { CANDIDATE_SELECTION_STARTED, CAPTURED, READY, STOPPED }
}
