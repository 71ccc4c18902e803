/*
 * Resets the owner's processing UI state to one holding only the READY event, discarding whatever
 * the flow held before.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessProcessingUiState
import kotlinx.coroutines.flow.update

internal class LivenessStateResetter (private val owner: MagnifEyeLivenessUiAnalyzer) {
    fun reset() {
        // The lambda ignores the previous value, so the result is a fixed READY state.
        owner.processingStateFlow.update {
            MagnifEyeLivenessProcessingUiState(events = setOf(MagnifEyeLivenessProcessingUiState.Event.READY))
        }
    }
}
