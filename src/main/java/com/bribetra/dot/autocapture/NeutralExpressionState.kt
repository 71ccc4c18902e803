package com.bribetra.dot.autocapture

import com.bribetra.dot.autocapture.ProcessingResult.ProcessingEvent.NEUTRAL_EXPRESSION_CANDIDATE_SELECTION_STARTED
import com.bribetra.dot.autocapture.CandidateSelectionStage.NEUTRAL_CANDIDATE_SELECTION
import com.bribetra.dot.autocapture.CandidateSelectionStage.NEUTRAL_PRE_CANDIDATE_SELECTION
import com.bribetra.dot.face.commons.autocapture.Phase

internal class NeutralExpressionState(

    private val smileLivenessContext: SmileLivenessContext,

    faceAutoCaptureController: FaceAutoCaptureController,

    statisticsRecorder: FacePresenceCollector

) : SmileLivenessState {

    private val faceAutoCaptureController: FaceAutoCaptureProcessor = faceAutoCaptureController

    private val statisticsRecorder: PresenceStatisticsRecorder = statisticsRecorder

    /**
     * Starts at pre-candidate selection; the shown code only ever moves it forward once.
     */
    private var state = NEUTRAL_PRE_CANDIDATE_SELECTION

    private var pendingEvents = setOf<ProcessingResult.ProcessingEvent>()

    override fun transform(sample: Sample): ProcessingResult {
        val autoCaptureResult = faceAutoCaptureController.process(FaceAutoCaptureProcessor.Sample(sample.timestampMillis, sample.bgrRawImage, sample.deviceTiltAngles, null))
        // Reports whether a face was detected in this frame
        statisticsRecorder.update(sample.timestampMillis, !autoCaptureResult.detection.validatorIdentifiers.contains("FACE_NOT_DETECTED"), false)
        // The start event is emitted only on the first frame whose phase reaches candidate
        // selection. Every other frame gets an empty set, so the event is reported once per
        // analyzer.
        pendingEvents = if (state == NEUTRAL_PRE_CANDIDATE_SELECTION && autoCaptureResult.phase == Phase.CANDIDATE_SELECTION) {
            state = NEUTRAL_CANDIDATE_SELECTION
            setOf(NEUTRAL_EXPRESSION_CANDIDATE_SELECTION_STARTED)
        } else {
            setOf()
        }

        autoCaptureResult.result?.also {
            smileLivenessContext.lastFace = it.detectedFace
            smileLivenessContext.state = smileLivenessContext.smileExpressionState
        }
        return ProcessingResult(
            detection = autoCaptureResult.detection,
            phase = when(autoCaptureResult.phase){
                Phase.PRE_CANDIDATE_SELECTION -> NEUTRAL_PRE_CANDIDATE_SELECTION
                Phase.CANDIDATE_SELECTION -> NEUTRAL_CANDIDATE_SELECTION
            },
            result = null,
            events = pendingEvents
        )
    }

}
