package com.bribetra.dot.autocapture

import com.bribetra.dot.camera.ImageAnalyzer
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for smile liveness features
 */
interface LivenessChecker : ImageAnalyzer {
    /**
     * Registers a listener for smile liveness processing events
     *
     * @param smileLivenessEvent the listener
     */
    fun addStateListener(smileLivenessEvent: SmileLivenessProcessingUiState.SmileLivenessProcessingEvent)

    /**
     * Requests closing.
     */
    fun requestClose()

    /**
     * Access state of initializing smile liveness.
     *
     * @return Stateflow on which observer can listen
     */
    val initializationState: StateFlow<SmileLivenessInitializationUiState?>

    /**
     * Gives information about the processing state to observers
     *
     * @return StateFlow on which observer can bind
     */
    val processingState: StateFlow<SmileLivenessProcessingUiState>
}
