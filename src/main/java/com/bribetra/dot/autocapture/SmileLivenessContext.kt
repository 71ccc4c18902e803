package com.bribetra.dot.autocapture

import com.bribetra.dot.face.detection.DetectedFace

internal interface SmileLivenessContext {

    var state: SmileLivenessState

    val smileExpressionState: SmileExpressionState

    fun close()

    /**
     * Processes one sample and reports the outcome as a ProcessingResult.
     */
    fun track(sample: Sample): ProcessingResult

    var lastFace: DetectedFace?

    val finishedState: SmileLivenessFinishedState
}
