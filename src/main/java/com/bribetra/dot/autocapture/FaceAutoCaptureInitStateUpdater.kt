/*
 * Replaces the analyzer's initialization UI state with a prepared value; the previous state is
 * ignored, not merged.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.commons.autocapture.FaceAutoCaptureInitializationUiState
import kotlinx.coroutines.flow.update

internal class FaceAutoCaptureInitStateUpdater(
    private val owner: FaceAutoCaptureAnalyzer,
    private val state: FaceAutoCaptureInitializationUiState
) {
    fun update() {
        owner.initializationUiStateMutable.update { state }
    }
}
