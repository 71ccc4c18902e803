/*
 * Acts as the controller by passing every sample and every close-up request straight to the shared
 * liveness context, which holds the current state.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

internal class DefaultMagnifEyeLivenessController<IMAGE, DETECTOR_RESULT, DETECTION, RESULT>(
    val magnifEyeLivenessContext: MagnifEyeLivenessContext<IMAGE, DETECTOR_RESULT, DETECTION, RESULT>
) : MagnifEyeLivenessController<IMAGE, DETECTION, RESULT> {

    override fun process(sample: MagnifEyeLivenessController.Sample<IMAGE>): MagnifEyeLivenessController.ProcessingResult<DETECTION, RESULT> =
        magnifEyeLivenessContext.process(sample)

    override fun startCloseUpPhase() {
        magnifEyeLivenessContext.startCloseUpPhase()
    }
}
