/*
 * Describes a camera analyzer for face auto capture: start begins capture, two StateFlows publish
 * initialization and processing UI state, and requestClose asks for shutdown.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.camera.ImageAnalyzer
import com.bribetra.dot.face.commons.autocapture.FaceAutoCaptureInitializationUiState
import kotlinx.coroutines.flow.StateFlow

interface FaceAutoCaptureAnalyzerContract : ImageAnalyzer {
    fun start()

    /**
     * The type is nullable, so collectors must handle a null value.
     */
    val initializationState: StateFlow<FaceAutoCaptureInitializationUiState?>

    val processingState: StateFlow<FaceAutoCaptureProcessingUiState>

    /**
     * Same contract as FaceSimpleCaptureAnalyzerContract, but with the auto-capture UI state types.
     */
    fun consumeEvent(event: FaceAutoCaptureProcessingUiState.Event)

    fun requestClose()
}
