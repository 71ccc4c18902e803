/*
 * The terminal liveness state: any further processing or close-up request throws an
 * IllegalStateException.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

internal class FinishedState<IMAGE, DETECTION, RESULT> : MagnifEyeLivenessState<IMAGE, DETECTION, RESULT> {

    override fun process(sample: MagnifEyeLivenessController.Sample<IMAGE>): MagnifEyeLivenessController.ProcessingResult<DETECTION, RESULT> {
        throw IllegalStateException("The process is already finished.")
    }

    override fun startCloseUpPhase() {
        throw IllegalStateException("The process is already finished.")
    }
}
