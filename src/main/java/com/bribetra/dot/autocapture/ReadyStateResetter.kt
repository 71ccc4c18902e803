/*
 * Resets the analyzer's processing state to a fresh value whose only event is READY, which drops
 * all earlier fields.
 */
package com.bribetra.dot.autocapture

import kotlinx.coroutines.flow.update

internal class ReadyStateResetter(private val owner: FaceSimpleCaptureAnalyzer) {
    fun resetToReady() {
        owner.processingStateFlow.update {
            FaceSimpleCaptureProcessingUiState(events = setOf(FaceSimpleCaptureProcessingUiState.Event.READY))
        }
    }
}
