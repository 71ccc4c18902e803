/*
 * Mirrors the controller's process and startCloseUpPhase signatures for internal use, reusing its
 * Sample and ProcessingResult types.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

internal interface MagnifEyeLivenessState<IMAGE, DETECTION, RESULT> {
    fun process(
        sample: MagnifEyeLivenessController.Sample<IMAGE>,
    ): MagnifEyeLivenessController.ProcessingResult<DETECTION, RESULT>

    fun startCloseUpPhase()
}
