package com.bribetra.dot.autocapture

import com.bribetra.dot.camera.ImageAnalyzer
import kotlinx.coroutines.flow.StateFlow

/**
 * Also an ImageAnalyzer. Initialization and processing progress are exposed as StateFlow values.
 */
interface FaceSimpleCaptureAnalyzerContract : ImageAnalyzer {
    fun start()

    val initializationState: StateFlow<FaceSimpleCaptureInitializationUiState?>

    val processingState: StateFlow<FaceSimpleCaptureProcessingUiState>

    fun consumeEvent(event: FaceSimpleCaptureProcessingUiState.Event)

    fun requestClose()
}
