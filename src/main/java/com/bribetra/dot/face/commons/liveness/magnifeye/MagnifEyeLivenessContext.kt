/*
 * Shared hub for the liveness flow. It holds the current state and one instance each of the
 * distant, middle, close-up and finished states. It also keeps the distant and medium face images
 * that were captured along the way. The process and startCloseUpPhase operations, and the face
 * images, are used by the controller and the evaluators.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

internal interface MagnifEyeLivenessContext<IMAGE, DETECTOR_RESULT, DETECTION, RESULT> {

    var state: MagnifEyeLivenessState<IMAGE, DETECTION, RESULT>

    val distantState: MagnifEyeLivenessState<IMAGE, DETECTION, RESULT>

    val middleState: MagnifEyeLivenessState<IMAGE, DETECTION, RESULT>

    val closeUpState: MagnifEyeLivenessState<IMAGE, DETECTION, RESULT>

    val finishedState: MagnifEyeLivenessState<IMAGE, DETECTION, RESULT>

    var distantFaceImage: FaceImage<IMAGE, DETECTOR_RESULT>?

    var mediumFaceImage: FaceImage<IMAGE, DETECTOR_RESULT>?

    fun process(sample: MagnifEyeLivenessController.Sample<IMAGE>): MagnifEyeLivenessController.ProcessingResult<DETECTION, RESULT>

    fun startCloseUpPhase()

    /**
     * Pairs a captured image with the detector result obtained for it.
     */
    data class FaceImage<IMAGE, DETECTOR_RESULT>(
        val image: IMAGE,
        val detectorResult: DETECTOR_RESULT
    )
}
