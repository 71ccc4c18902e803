package com.bribetra.dot.autocapture;

import com.bribetra.dot.camera.ImageAnalyzer;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Contract for smile liveness features
 */
public interface LivenessChecker extends ImageAnalyzer {
    /**
     * Registers a listener for smile liveness processing events
     *
     * @param smileLivenessEvent the listener
     */
    void addStateListener(final SmileLivenessProcessingUiState.SmileLivenessProcessingEvent smileLivenessEvent);

    /**
     * Requests closing.
     */
    void requestClose();

    /**
     * Access state of initializing smile liveness.
     *
     * @return Stateflow on which observer can listen
     */
    StateFlow<SmileLivenessInitializationUiState> getInitializationState();

    /**
     * Gives information about the processing state to observers
     *
     * @return StateFlow on which observer can bind
     */
    StateFlow<SmileLivenessProcessingUiState> getProcessingState();
}
