/*
 * Analyzer contract for the liveness flow. It exposes initialization and processing UI state as
 * StateFlows, and it accepts close-up requests and event-consumed acknowledgements.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

import com.bribetra.dot.camera.ImageAnalyzer
import kotlinx.coroutines.flow.StateFlow

interface MagnifEyeLivenessAnalyzer<PROCESSING_UI_STATE> : ImageAnalyzer {

    val initializationState: StateFlow<MagnifEyeLivenessInitializationUiState?>

    val processingState: StateFlow<PROCESSING_UI_STATE>

    fun requestStartCloseUpPhase()

    fun notifyEventConsumed(event: MagnifEyeLivenessProcessingUiState.Event)
}
