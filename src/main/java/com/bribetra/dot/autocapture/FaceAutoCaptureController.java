package com.bribetra.dot.autocapture;

import com.bribetra.dot.camera.ImageAnalyzer;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Also an ImageAnalyzer. Initialization and processing progress are exposed as StateFlow values.
 */
public interface FaceAutoCaptureController extends ImageAnalyzer {
    public void start();

    public StateFlow<FaceSimpleCaptureInitializationUiState> getInitializationState();

    public StateFlow<FaceSimpleCaptureProcessingUiState> getProcessingState();

    public void setListener(FaceSimpleCaptureProcessingUiState.Event eventHandler);

    void requestClose();
}
