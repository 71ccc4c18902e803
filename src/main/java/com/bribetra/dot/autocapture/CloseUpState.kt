/*
 * Runs the close-up step of a three-image liveness capture: each camera sample goes through the
 * face auto-capture controller, any detected face is also reported to the medium-face evaluator,
 * and the auto-capture phase is mapped to a close-up phase for the caller. Once auto-capture
 * returns a result, the distant and medium images already stored in the shared context are
 * combined with the new close-up image and recorded metadata into serialized content. The result
 * is then kept and the context is switched to its finished state. The distant and medium images
 * must be in the context before a capture happens.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.metadata.MetadataRecorder
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.autocapture.Phase
import com.bribetra.dot.face.commons.liveness.magnifeye.MediumFaceEvaluator
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessContext
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController.ProcessingResult
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessState
import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult
import com.bribetra.dot.image.BgrRawImage
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.MagnifEyeLivenessContentFactory

/**
 * Represents the state of the Magnif-Eye Liveness controller, in which the close-up portraits are detected and captured.
 */
internal class CloseUpState(
        private val context: MagnifEyeLivenessContext<BgrRawImage, DetectedFace, FaceAutoCaptureDetection, MagnifEyeLivenessResult>,
        private val autoCaptureController: FaceAutoCaptureController,
        private val mediumFaceEvaluator: MediumFaceEvaluator<BgrRawImage, DetectedFace>,
        private val imageFactory: JpegImageFactory,
        private val metadataRecorder: MetadataRecorder,
        private val contentFactory: MagnifEyeLivenessContentFactory
) : MagnifEyeLivenessState<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult> {

    /**
     * Stays null until a close-up is captured, so every earlier call returns no result.
     */
    private var closeUpResult: MagnifEyeLivenessResult? = null
    /**
     * Empty until the capture; afterwards it holds only CLOSE_UP_FACE_CAPTURED, which is returned
     * together with the result.
     */
    private var emittedEvents = setOf<ProcessingResult.Event>()

    override fun process(sample: MagnifEyeLivenessController.Sample<BgrRawImage>): ProcessingResult<FaceAutoCaptureDetection, MagnifEyeLivenessResult> {
        val autoCaptureProcessingResult = autoCaptureController.process(FaceAutoCaptureProcessor.Sample(sample.timestampMillis, sample.image, sample.deviceTiltAngles, null))
        val position = autoCaptureProcessingResult.detection.position
        // The evaluator only sees frames where a face position was found, and it receives the face
        // size relative to the shorter image side.
        if (position != null) {
            mediumFaceEvaluator.evaluate(
                    MagnifEyeLivenessContext.FaceImage(autoCaptureProcessingResult.detection.bgrRawImage, autoCaptureProcessingResult.detection.detectedFace!!),
                    autoCaptureProcessingResult.detection.validatorIdentifiers,
                    position.sizeToImageShorterSideRatio)
        }
        // Runs only on frames where auto-capture returns a result.
        autoCaptureProcessingResult.result?.let {
            val content = contentFactory.create(
                    imageFactory.create(context.distantFaceImage!!.image),
                    imageFactory.create(context.mediumFaceImage!!.image),
                    imageFactory.create(it.bgrRawImage),
                    metadataRecorder.createMetadata())

            closeUpResult = MagnifEyeLivenessResult(context.distantFaceImage!!.image, context.distantFaceImage!!.detectorResult, content)
            emittedEvents = setOf(ProcessingResult.Event.CLOSE_UP_FACE_CAPTURED)
            // The state is switched only after the result and event are stored, so this call still
            // returns them.
            context.state = context.finishedState
        }
        return ProcessingResult(
                detection = autoCaptureProcessingResult.detection,
                phase = when (autoCaptureProcessingResult.phase) {
                    Phase.PRE_CANDIDATE_SELECTION -> com.bribetra.dot.face.commons.liveness.magnifeye.Phase.CLOSE_UP_PRE_CANDIDATE_SELECTION
                    Phase.CANDIDATE_SELECTION -> com.bribetra.dot.face.commons.liveness.magnifeye.Phase.CLOSE_UP_CANDIDATE_SELECTION
                },
                result = closeUpResult,
                events = emittedEvents)
    }

    override fun startCloseUpPhase() {
        // Always fails, because the close-up phase cannot be started from this state.
        throw IllegalStateException("The close-up state phase can be started only when the controller is in the middle phase.")
    }

}
