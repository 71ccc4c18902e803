/*
 * Smile step of a smile liveness flow. Each sample goes through the auto-capture processor,
 * presence is recorded, and the first loss of the face raises a one-time event. When the processor
 * produces a result, the face stored in the shared context is paired with the smile frame to build
 * the final result, and the context is moved to its finished state. context.lastFace must already
 * be set by then, or the non-null assertions throw.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.autocapture.ProcessingResult.ProcessingEvent
import com.bribetra.dot.core.metadata.MetadataRecorder
import com.bribetra.dot.face.commons.autocapture.Phase
import com.bribetra.dot.face.liveness.smile.SmileLivenessResult
import com.bribetra.dot.image.CompressedImageFactory
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.SmileLivenessContentFactory

internal class SmileExpressionState(
    smileLivenessContext: SmileLivenessContext,
    faceAutoCaptureController: FaceAutoCaptureController,
    statisticsRecorder: PresenceStatisticsRecorder,
    compressedImageFactory: JpegImageFactory,
    private val metadataRecorder: MetadataRecorder,
    private val contentFactory: SmileLivenessContentFactory
) : SmileLivenessState {

    /**
     * The constructor arguments are kept under the wider interface types that the code below uses.
     */
    private val context: SmileLivenessContext = smileLivenessContext
    private val controller: FaceAutoCaptureProcessor = faceAutoCaptureController
    private val presenceRecorder: PresenceStatisticsRecorder = statisticsRecorder
    private val imageFactory: CompressedImageFactory = compressedImageFactory

    /**
     * This flag is never cleared in this class, so each instance reports the critical loss at most
     * once.
     */
    private var criticalLossReported: Boolean = false
    /**
     * Once set, this result is returned on every later call, not only on the call that built it.
     */
    private var lastResult: SmileLivenessResult? = null

    override fun transform(sample: Sample): ProcessingResult {
        val latestProcessingResult = controller.process(
            FaceAutoCaptureProcessor.Sample(
                sample.timestampMillis,
                sample.bgrRawImage,
                sample.deviceTiltAngles,
                totalCaptureResult = null
            )
        )

        val detection = latestProcessingResult.detection
        // The face counts as lost only when the validator identifiers contain FACE_NOT_DETECTED.
        val anyValidatorsLost = "FACE_NOT_DETECTED" in detection.validatorIdentifiers

        // Presence is recorded as the opposite of loss, and the third argument is always true.
        presenceRecorder.update(
            sample.timestampMillis,
            !anyValidatorsLost,
            true
        )

        // For the frames lost, lost, present and lost, only the first frame emits
        // CRITICAL_FACE_PRESENCE_LOST.
        val latestEvents = if (anyValidatorsLost && !criticalLossReported) {
            criticalLossReported = true
            setOf(ProcessingEvent.CRITICAL_FACE_PRESENCE_LOST)
        } else {
            setOf()
        }

        val latestProcessingEvents = latestEvents

        // Convert the auto-capture result to a smile liveness result
        latestProcessingResult.result?.let { autoCaptureResult ->

            val detectedFace = autoCaptureResult.detectedFace!!
            // This is the face stored in the context, not the face in this frame.
            val lastFace = context.lastFace!!

            // Stored content holds compressed copies of the earlier face image and the smile
            // image, plus recorder metadata.
            val smileLivenessContent = contentFactory.create(
                    imageFactory.create(lastFace.image),
                    imageFactory.create(detectedFace.image),
                    metadataRecorder.createMetadata()
            )

            lastResult = SmileLivenessResult(
                bgrRawImage = context.lastFace!!.image,
                detectedFace = context.lastFace!!,
                smileExpressionBgrRawImage = detectedFace.image,
                content = smileLivenessContent,
                statistics = presenceRecorder.statistics
            )

            // The state switches after the result is stored, so this call still returns that
            // result.
            context.state = context.finishedState
        }

        return ProcessingResult(
            detection = latestProcessingResult.detection,
            phase = when (latestProcessingResult.phase) {
                Phase.PRE_CANDIDATE_SELECTION -> CandidateSelectionStage.SMILE_PRE_CANDIDATE_SELECTION
                Phase.CANDIDATE_SELECTION -> CandidateSelectionStage.SMILE_CANDIDATE_SELECTION
            },
            result = lastResult,
            events = latestProcessingEvents
        )
    }
}
