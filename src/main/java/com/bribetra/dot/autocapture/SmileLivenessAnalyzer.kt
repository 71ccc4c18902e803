package com.bribetra.dot.autocapture

import com.bribetra.dot.camera.ImageAnalyzer
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for smile liveness features
 */
interface SmileLivenessAnalyzer : ImageAnalyzer {
    /**
     * Marks a smile liveness processing event as consumed
     *
     * @param smileLivenessEvent the handled event
     */
    fun consumeEvent(smileLivenessEvent: SmileLivenessProcessingUiState.SmileLivenessProcessingEvent)

    /**
     * Requests closing.
     */
    fun requestClose()

    /**
     * Access state of initializing smile liveness.
     *
     * @return StateFlow on which observer can listen
     */
    val initializationState: StateFlow<SmileLivenessInitializationUiState?>

    /**
     * Gives information about the processing state to observers
     *
     * @return StateFlow on which observer can bind
     */
    val processingState: StateFlow<SmileLivenessProcessingUiState>
}
