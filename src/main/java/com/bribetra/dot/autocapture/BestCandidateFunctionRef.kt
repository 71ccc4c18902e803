/*
 * Wraps FaceAutoCaptureFactory.isBetterThanCurrentBestCandidate as a Function2, passing the new
 * sample first and the current best candidate second, so it can serve as a plain predicate.
 */
package com.bribetra.dot.autocapture

// Function reference to FaceAutoCaptureFactory.isBetterThanCurrentBestCandidate
internal class BestCandidateFunctionRef(private val receiver: FaceAutoCaptureFactory) : Function2<SampleProcessor.SampleResult, SampleProcessor.SampleResult, Boolean> {
    override fun invoke(sampleResult: SampleProcessor.SampleResult, bestCandidateSampleResult: SampleProcessor.SampleResult): Boolean {
        return receiver.isBetterThanCurrentBestCandidate(sampleResult, bestCandidateSampleResult)
    }
}
