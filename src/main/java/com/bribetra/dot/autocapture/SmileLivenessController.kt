package com.bribetra.dot.autocapture

import com.bribetra.dot.core.metadata.MetadataRecorder
import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.SmileLivenessContentFactory

/**
 * Manages the smile liveness auto capture.
 *
 * Starts in [neutralState]; [smileState] and [finishedState] are the other states of the auto capture.
 */
internal class SmileLivenessController(
        // Two inner controllers, one for each expression phase.
        faceAutoCaptureControllerForNeutralExpressionPhase: FaceAutoCaptureController,
        faceAutoCaptureControllerForSmileExpressionPhase: FaceAutoCaptureController,

        statisticsRecorder: FacePresenceCollector,

        // Used by the smile state to create the auto capture result.
        compressedImageFactory: JpegImageFactory,
        private val metadataRecorder: MetadataRecorder,
        contentFactory: SmileLivenessContentFactory,
): SmileLivenessContext {

    /**
     * Holds the state of the auto capture.
     */
    override lateinit var state: SmileLivenessState

    /**
     * The same instances the states use, kept here so close can release them.
     */
    private val neutralController: FaceAutoCaptureProcessor = faceAutoCaptureControllerForNeutralExpressionPhase
    private val smileController: FaceAutoCaptureProcessor = faceAutoCaptureControllerForSmileExpressionPhase

    // Part of the auto capture flow.
    private val neutralState = NeutralExpressionState(this, faceAutoCaptureControllerForNeutralExpressionPhase, statisticsRecorder)
    private val smileState = SmileExpressionState(this, faceAutoCaptureControllerForSmileExpressionPhase, statisticsRecorder, compressedImageFactory, metadataRecorder, contentFactory)

    override val smileExpressionState: SmileExpressionState
        get() = smileState

    override val finishedState: SmileLivenessFinishedState = SmileLivenessFinishedState()

    /**
     * The last detected face.
     */
    override var lastFace: DetectedFace? = null

    init {

        // state is lateinit; assigning it here ensures it is set before any track call.
        state = getNeutralState()

    }

    override fun track(sample: Sample): ProcessingResult {

        // Metadata is recorded for every sample, whatever the current state, before that state
        // handles it.
        metadataRecorder.update(MetadataRecorder.Sample(sample.bgrRawImage.bytes, sample.totalCaptureResult))
        return state.transform(sample)

    }

    fun getNeutralState(): SmileLivenessState = neutralState

    /**
     * Frees the inner logic of the auto capture.
     */
    override fun close() {

        // Releases both inner controllers; the states hold the same instances.
        neutralController.close()
        smileController.close()

    }

}
