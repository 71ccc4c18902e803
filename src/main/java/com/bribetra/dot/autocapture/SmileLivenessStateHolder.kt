package com.bribetra.dot.autocapture

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The smile analyzer's state flows, written by its state updaters.
 */
interface SmileLivenessStateHolder {
    val initializationFlow: MutableStateFlow<SmileLivenessInitializationUiState?>
    val processingFlow: MutableStateFlow<SmileLivenessProcessingUiState>
}
