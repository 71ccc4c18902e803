/*
 * Forwards each sample to the smile liveness controller's track method, and closes that controller
 * on close.
 */
package com.bribetra.dot.autocapture

internal class SmileLivenessProcessor(smileLivenessContext: SmileLivenessController) {

    private val context = smileLivenessContext

    fun analyze(sample: Sample): ProcessingResult {
        return context.track(sample)
    }

    fun close() = context.close()
}
