/*
 * Holds the four states of a MagnifEye liveness session and the data they share, and routes each
 * incoming sample to the current state. The constructor builds the distant, middle and close-up
 * states around their own controller or sample processor. The middle and close-up states share one
 * medium-face evaluator, and the session starts in the distant state. Each state receives this
 * context, which exposes the mutable current state and the two face images. Every sample is handed
 * to the metadata recorder before the current state processes it.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.metadata.MetadataRecorder
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.liveness.magnifeye.DefaultMediumFaceEvaluator
import com.bribetra.dot.face.commons.liveness.magnifeye.FinishedState
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessContext
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessState
import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult
import com.bribetra.dot.image.BgrRawImage
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.MagnifEyeLivenessContentFactory

internal class LivenessSessionContext(
        faceAutoCaptureControllerForDistantPhase: FaceAutoCaptureController,
        faceAutoCaptureControllerForCloseUpPhase: FaceAutoCaptureController,
        middlePhaseSampleProcessor: SampleProcessor,
        compressedImageFactory: JpegImageFactory,
        metadataRecorder: MetadataRecorder,
        contentFactory: MagnifEyeLivenessContentFactory
) : MagnifEyeLivenessContext<BgrRawImage, DetectedFace, FaceAutoCaptureDetection, MagnifEyeLivenessResult> {
    override val distantState: MagnifEyeLivenessState<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult>
    override val middleState: MagnifEyeLivenessState<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult>
    override val closeUpState: MagnifEyeLivenessState<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult>
    override val finishedState: MagnifEyeLivenessState<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult>
    /**
     * Both images start null and nothing in this class sets them; they are carried on the context
     * for the states to use.
     */
    override var distantFaceImage: MagnifEyeLivenessContext.FaceImage<BgrRawImage, DetectedFace>? = null
    override var mediumFaceImage: MagnifEyeLivenessContext.FaceImage<BgrRawImage, DetectedFace>? = null

    private val metadataRecorder: MetadataRecorder
    /**
     * Declared lateinit, but init assigns it before any call can reach process, so it is never
     * read unset.
     */
    override lateinit var state: MagnifEyeLivenessState<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult>

    init {
        // The explicit this is needed because the constructor parameter has the same name; the
        // same recorder is also given to CloseUpState.
        this.metadataRecorder = metadataRecorder
        // One evaluator instance, bound to this context, is shared by the middle and close-up
        // states.
        val mediumFaceEvaluator = DefaultMediumFaceEvaluator(this)
        distantState = DistantState(
                this,
                faceAutoCaptureControllerForDistantPhase
        )
        middleState = MiddleState(
                this,
                middlePhaseSampleProcessor,
                mediumFaceEvaluator
        )
        closeUpState = CloseUpState(
                this,
                faceAutoCaptureControllerForCloseUpPhase,
                mediumFaceEvaluator,
                compressedImageFactory,
                metadataRecorder,
                contentFactory
        )
        finishedState = FinishedState<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult>()
        // Every session begins in the distant phase.
        this.state = distantState
    }

    override fun process(sample: MagnifEyeLivenessController.Sample<BgrRawImage>): MagnifEyeLivenessController.ProcessingResult<FaceAutoCaptureDetection, MagnifEyeLivenessResult> {
        // Recording comes before state processing, so the recorder sees each sample even if the
        // current state throws afterwards.
        metadataRecorder.update(MetadataRecorder.Sample(sample.image.bytes, sample.totalCaptureResult))
        return state.process(sample)
    }

    override fun startCloseUpPhase() {
        // Delegates to whichever state is current, so the effect depends on that state's own
        // handling.
        state.startCloseUpPhase()
    }
}
