/*
 * Wraps FaceSizeComparator.isFaceLarger as a two-argument Boolean function, so it can be passed as
 * a best-candidate predicate over sample results.
 */
package com.bribetra.dot.autocapture

// Function reference to FaceSizeComparator.isFaceLarger
internal class BestCandidateComparatorRef(private val receiver: FaceSizeComparator) : Function2<SampleProcessor.SampleResult, SampleProcessor.SampleResult, Boolean> {
    override fun invoke(sampleResult: SampleProcessor.SampleResult, bestCandidateSampleResult: SampleProcessor.SampleResult): Boolean {
        return receiver.isFaceLarger(sampleResult, bestCandidateSampleResult)
    }
}
