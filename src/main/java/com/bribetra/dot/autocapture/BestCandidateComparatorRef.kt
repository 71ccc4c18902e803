package com.bribetra.dot.autocapture

// Function reference to FaceSizeComparator.isBetterThenCurrentBestCandidate
internal class BestCandidateComparatorRef(private val receiver: FaceSizeComparator) : Function2<FaceAutoCaptureSampleProcessor.Result, FaceAutoCaptureSampleProcessor.Result, Boolean> {
    /**
     * Adapts the comparator method to a two-argument function: new sample first, current best
     * second.
     */
    override fun invoke(sampleResult: FaceAutoCaptureSampleProcessor.Result, bestCandidateSampleResult: FaceAutoCaptureSampleProcessor.Result): Boolean {
        return receiver.isBetterThenCurrentBestCandidate(sampleResult, bestCandidateSampleResult)
    }
}
