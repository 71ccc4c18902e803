/*
 * Runs the first, distant-face step of the liveness capture: each sample goes through the face
 * auto-capture controller, and the auto-capture phase is mapped to a distant phase. When
 * auto-capture returns a result, its image and detected face are stored in the shared context as
 * the distant face image, where the close-up step later reads them. The context is then switched
 * to its middle state.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.autocapture.Phase
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessContext
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController.ProcessingResult
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessState
import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult
import com.bribetra.dot.image.BgrRawImage

/**
 * Represents the state of the Magnif-Eye Liveness controller, in which the distant face portrait is detected and captured.
 */
internal class DistantState(
        private val context: MagnifEyeLivenessContext<BgrRawImage, DetectedFace, FaceAutoCaptureDetection, MagnifEyeLivenessResult>,
        private val autoCaptureController: FaceAutoCaptureController) : MagnifEyeLivenessState<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult> {

    /**
     * Empty until the distant face is captured, then holds only DISTANT_FACE_CAPTURED for the
     * returned result.
     */
    private var capturedEvents = setOf<ProcessingResult.Event>()

    override fun process(sample: MagnifEyeLivenessController.Sample<BgrRawImage>): ProcessingResult<FaceAutoCaptureDetection, MagnifEyeLivenessResult> {
        val autoCaptureProcessingResult = autoCaptureController.process(FaceAutoCaptureProcessor.Sample(sample.timestampMillis, sample.image, sample.deviceTiltAngles, null))
        autoCaptureProcessingResult.result?.let {
            capturedEvents = setOf(ProcessingResult.Event.DISTANT_FACE_CAPTURED)
            // A captured result must carry a detected face, and the stored image is what the
            // close-up step packs into the final content.
            context.distantFaceImage = MagnifEyeLivenessContext.FaceImage(it.bgrRawImage, it.detectedFace!!)
            context.state = context.middleState
        }
        return ProcessingResult(
                detection = autoCaptureProcessingResult.detection,
                phase = when (autoCaptureProcessingResult.phase) {
                    Phase.PRE_CANDIDATE_SELECTION -> com.bribetra.dot.face.commons.liveness.magnifeye.Phase.DISTANT_PRE_CANDIDATE_SELECTION
                    Phase.CANDIDATE_SELECTION -> com.bribetra.dot.face.commons.liveness.magnifeye.Phase.DISTANT_CANDIDATE_SELECTION
                },
                events = capturedEvents
        )
    }

    override fun startCloseUpPhase() {
        // Always fails, since the close-up phase is started only from the middle state.
        throw IllegalStateException("The close-up state phase can be started only when the controller is in the middle phase.")
    }

}
