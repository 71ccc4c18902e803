package com.bribetra.dot.autocapture

import com.bribetra.dot.face.detection.DetectedFace

internal interface FaceTracker {

    var state: Transformer

    val status: SmileLivenessProcessorImpl

    fun close()

    /**
     * Processes one sample and reports the outcome as a ProcessingResult.
     */
    fun track(sample: Sample): ProcessingResult

    var lastFace: DetectedFace?

    val finishedState: FinishedState2
}
