package com.bribetra.dot.autocapture

// Function reference to FaceAutoCaptureFactory.isBetterThenCurrentBestCandidate
internal class BestCandidateFunctionRef(private val receiver: FaceAutoCaptureFactory) : Function2<FaceAutoCaptureSampleProcessor.Result, FaceAutoCaptureSampleProcessor.Result, Boolean> {
    /**
     * Adapts the factory method to a two-argument function: new sample first, current best second.
     */
    override fun invoke(sampleResult: FaceAutoCaptureSampleProcessor.Result, bestCandidateSampleResult: FaceAutoCaptureSampleProcessor.Result): Boolean {
        return receiver.isBetterThenCurrentBestCandidate(sampleResult, bestCandidateSampleResult)
    }
}
