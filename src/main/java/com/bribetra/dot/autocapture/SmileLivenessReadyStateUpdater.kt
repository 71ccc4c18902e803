package com.bribetra.dot.autocapture

import kotlinx.coroutines.flow.update

internal class SmileLivenessReadyStateUpdater(
    private val holder: SmileLivenessStateHolder
) {
    fun update() {
        // The lambda ignores the previous value, so any earlier processing state is replaced by
        // one whose only event is READY.
        holder.processingFlow.update {
            SmileLivenessProcessingUiState(events = setOf(SmileLivenessProcessingUiState.SmileLivenessProcessingEvent.READY))
        }
    }
}
