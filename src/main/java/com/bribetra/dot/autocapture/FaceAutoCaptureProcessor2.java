package com.bribetra.dot.autocapture;

import com.bribetra.dot.camera.ImageAnalyzer;
import com.bribetra.dot.face.commons.autocapture.FaceAutoCaptureInitializationUiState;

import kotlinx.coroutines.flow.StateFlow;

public interface FaceAutoCaptureProcessor2 extends ImageAnalyzer {
    public void start();

    public StateFlow<FaceAutoCaptureInitializationUiState> getInitializationState();

    public StateFlow<FaceAutoCaptureProcessingUiState> getProcessingState();

    /**
     * Same contract as FaceAutoCaptureController, but with the auto-capture UI state types.
     */
    public void setListener(FaceAutoCaptureProcessingUiState.Event eventHandler);

    void requestClose();
}
