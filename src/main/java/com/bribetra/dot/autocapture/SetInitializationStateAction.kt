/*
 * Pushes a fixed initialization UI state into the analyzer's initialization flow on each
 * invocation, replacing whatever value the flow held.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessInitializationUiState
import kotlinx.coroutines.flow.update

internal class SetInitializationStateAction(
    private val magnifEyeLivenessAnalyzer: MagnifEyeLivenessUiAnalyzer,
    private val state: MagnifEyeLivenessInitializationUiState
) {
    operator fun invoke() {
        magnifEyeLivenessAnalyzer.initializationStateFlow.update { state }
    }
}
