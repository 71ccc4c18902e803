/*
 * Immutable simple-capture UI snapshot: a nullable detection, a nullable result and a set of
 * events. The default values give an empty state.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.simplecapture.FaceSimpleCaptureResult

data class FaceSimpleCaptureProcessingUiState(
    val detection: FaceAutoCaptureDetection? = null,
    val result: FaceSimpleCaptureResult? = null,
    val events: Set<Event> = emptySet()
) {

    enum class Event {
        CAPTURED,
        READY,
        STOPPED
    }
}
