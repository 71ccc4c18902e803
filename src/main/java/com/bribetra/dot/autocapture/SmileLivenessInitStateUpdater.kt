/*
 * Writes the fixed initialization state given at construction into the holder's initialization
 * flow.
 */
package com.bribetra.dot.autocapture

import kotlinx.coroutines.flow.update

internal class SmileLivenessInitStateUpdater(
    private val stateHolder: SmileLivenessStateHolder,
    private val initialState: SmileLivenessInitializationUiState
) {
    fun update() {
        stateHolder.initializationFlow.update { initialState }
    }
}
