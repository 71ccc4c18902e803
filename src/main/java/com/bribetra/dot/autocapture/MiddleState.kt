/*
 * Handles the middle phase of MagnifEye liveness. Each sample goes through the sample processor.
 * When a face position is found, the face is passed to the medium-face evaluator, and the outcome
 * is wrapped as a detection tagged Phase.MIDDLE. startCloseUpPhase switches the shared context's
 * state to its close-up state, so later samples are handled there instead.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessContext
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessState
import com.bribetra.dot.face.commons.liveness.magnifeye.MediumFaceEvaluator
import com.bribetra.dot.face.commons.liveness.magnifeye.Phase
import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult
import com.bribetra.dot.image.BgrRawImage

/**
 * Middle phase state of MagnifEye liveness.
 */
internal class MiddleState(
    private val magnifEyeLivenessContext: MagnifEyeLivenessContext<BgrRawImage, DetectedFace, FaceAutoCaptureDetection, MagnifEyeLivenessResult>,
    sampleProcessor: SampleProcessor,
    mediumFaceEvaluator: MediumFaceEvaluator<BgrRawImage, DetectedFace>
) : MagnifEyeLivenessState<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult> {

    private val sampleProcessor: SampleProcessor = sampleProcessor
    private val mediumFaceEvaluator: MediumFaceEvaluator<BgrRawImage, DetectedFace> = mediumFaceEvaluator

    override fun process(sample: MagnifEyeLivenessController.Sample<BgrRawImage>): MagnifEyeLivenessController.ProcessingResult<FaceAutoCaptureDetection, MagnifEyeLivenessResult> {

        // The controller's sample is copied field by field into the processor's own Sample type,
        // where the image becomes bgrRawImage.
        val imageProcessingResult = sampleProcessor.process(SampleProcessor.Sample(sample.timestampMillis, sample.deviceTiltAngles, sample.image))
        // Only frames with a detection position reach the evaluator; the detectedFace!! below
        // requires that a face is set whenever a position is, or it throws.
        if(imageProcessingResult.frameParameters.detectionPosition != null) {
            mediumFaceEvaluator.evaluate(
                faceImage = MagnifEyeLivenessContext.FaceImage(imageProcessingResult.detectionBgrRawImage, imageProcessingResult.frameParameters.detectedFace!!),
                validatorIdentifiers = imageProcessingResult.validatorIdentifiers,
                sizeToImageShorterSideRatio = imageProcessingResult.frameParameters.detectionPosition!!.sizeToImageShorterSideRatio
            )
        }
        // A detection is returned for every frame, even when position is null, so the caller still
        // receives the phase and image.
        return MagnifEyeLivenessController.ProcessingResult(
            detection = FaceAutoCaptureDetection(
                bgrRawImage = imageProcessingResult.detectionBgrRawImage,
                detectedFace = imageProcessingResult.frameParameters.detectedFace,
                position = imageProcessingResult.frameParameters.detectionPosition,
                deviceTiltAngles = imageProcessingResult.frameParameters.deviceTiltAngles,
                validatorIdentifiers = imageProcessingResult.validatorIdentifiers
            ),
            phase = Phase.MIDDLE
        )
    }

    /**
     * Only the context's state reference changes; this object does no cleanup of its own here.
     */
    override fun startCloseUpPhase() {
        magnifEyeLivenessContext.state = magnifEyeLivenessContext.closeUpState
    }
}
