/*
 * Publishes a new simple-capture UI state from one frame's detection and result, adding a CAPTURED
 * event when a capture happened.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.simplecapture.FaceSimpleCaptureResult

internal class FaceSimpleCaptureStateUpdater(
    private val owner: FaceSimpleCaptureAnalyzer,
    private val detection: FaceAutoCaptureDetection,
    private val result: FaceSimpleCaptureResult?,
    private val captured: Boolean
) {

    fun update() {
        val flow = owner.processingStateFlow
        // Lock-free update: builds a new value from the snapshot and retries until compareAndSet
        // succeeds, so no concurrent writer is silently overwritten. The events list is re-read
        // from owner.processingState on every attempt, and CAPTURED is appended after the events
        // already there, so earlier events are kept.
        while (true) {
            val current = flow.value
            val nextEvents = when {
                captured -> owner.processingState.value.events + FaceSimpleCaptureProcessingUiState.Event.CAPTURED
                else -> owner.processingState.value.events
            }
            val newValue = FaceSimpleCaptureProcessingUiState(detection, result, nextEvents)
            if (flow.compareAndSet(current, newValue)) {
                break
            }
        }
    }
}
