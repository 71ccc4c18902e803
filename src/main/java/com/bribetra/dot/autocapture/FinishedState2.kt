package com.bribetra.dot.autocapture

class FinishedState2 : Transformer {

    override fun transform(sample: Sample): ProcessingResult {
        // Always throws; no sample is accepted once finished.
        throw IllegalStateException("The process is already finished.")
    }

}
