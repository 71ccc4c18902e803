package com.bribetra.dot.autocapture

import kotlinx.coroutines.flow.update

/**
 * Updates state holder to READY state.
 */
internal class FaceAutoCaptureReadyStateUpdater(
    private val holder: FaceAutoCaptureAnalyzer
) {
    fun update() {
        // Replaces the whole processing state, so only the READY event remains and earlier events
        // are dropped.
        holder.processingStateMutable.update {
            FaceAutoCaptureProcessingUiState(events = setOf(FaceAutoCaptureProcessingUiState.Event.READY))
        }
    }
}
