/*
 * A terminal smile-liveness state in which every transform call throws because processing has
 * finished.
 */
package com.bribetra.dot.autocapture

class SmileLivenessFinishedState : SmileLivenessState {

    override fun transform(sample: Sample): ProcessingResult {
        throw IllegalStateException("The process is already finished.")
    }

}
