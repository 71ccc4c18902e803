/*
 * Runs Face AutoCapture frame by frame. Each analyze call first advances the shared lifecycle,
 * whose callbacks compute the preview geometry on initialization, build the controller from the
 * quality thresholds on start, post STOPPED on stop and close the controller on close. Once
 * processing is enabled, the first frame checks the minimum face size against a detector, and each
 * frame then becomes a Sample passed to the controller. UI state leaves through two StateFlows,
 * written from the main coroutine scope. The preview must exist before applyQualityThresholds
 * runs, because the configuration reads its detection rectangle.
 */
package com.bribetra.dot.autocapture

import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import com.bribetra.dot.autocapture.FaceAutoCaptureProcessingUiState.Event
import com.bribetra.dot.autocapture.FaceAutoCaptureProcessingUiState.Event.CANDIDATE_SELECTION_STARTED
import com.bribetra.dot.autocapture.FaceAutoCaptureProcessingUiState.Event.STOPPED
import com.bribetra.dot.camera.ImageAnalyzerLifecycle
import com.bribetra.dot.camera.UiComponentImageAnalyzer
import com.bribetra.dot.core.geometry.RectangleDoubleFactory
import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.core.validation.IntervalFloat
import com.bribetra.dot.core.validation.requireInterval
import com.bribetra.dot.face.autocapture.QualityAttributeThresholds
import com.bribetra.dot.face.commons.autocapture.FaceAutoCaptureInitializationUiState
import com.bribetra.dot.face.commons.autocapture.Phase
import com.bribetra.dot.face.commons.autocapture.preview.Preview
import com.bribetra.dot.face.commons.autocapture.preview.PreviewCalculatorFactory
import com.bribetra.dot.face.image.BgrRawImageFactory
import com.bribetra.dot.image.ImageRotation
import com.bribetra.dot.image.ImageSize
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Class responsible for Face AutoCapture processing.
 */
class FaceAutoCaptureAnalyzer(
    lifecycle: ImageAnalyzerLifecycle,
    cameraExecutor: ExecutorService,
    mainCoroutineScope: CoroutineScope,
    private val previewSize: ImageSize,
    private val scaleType: PreviewView.ScaleType,
    private val faceSizeRatioInterval: IntervalDouble,
    private val qualityAttributeThresholds: QualityAttributeThresholds,
    private val sessionToken: String?
) : UiComponentImageAnalyzer(lifecycle, mainCoroutineScope, cameraExecutor), FaceAutoCaptureAnalyzerContract {

    /**
     * Set by updatePreview on initialization and read by applyQualityThresholds, so initialization
     * has to come before starting.
     */
    private lateinit var preview: Preview
    /**
     * Created on start and closed on close (a close before any start has none to close); analyze
     * uses it only after the lifecycle enables processing.
     */
    private lateinit var faceAutoCaptureController: FaceAutoCaptureController

    /**
     * The value set to true denotes that [Detector]
     * doesn't throw exception with specified minSize.
     */
    private var minFaceSizeValidated = false

    /**
     * Null until the first initialization has posted a state; the public property is only a
     * read-only view of it.
     */
    internal val initializationUiStateMutable = MutableStateFlow<FaceAutoCaptureInitializationUiState?>(null)
    override val initializationState = initializationUiStateMutable.asStateFlow()

    /**
     * Holds the pending events and consumedEvents: consumeEvent moves an event from the first to
     * the second, and stopProcessing adds STOPPED and clears consumedEvents.
     */
    internal val processingStateMutable = MutableStateFlow(FaceAutoCaptureProcessingUiState())
    override val processingState = processingStateMutable.asStateFlow()

    /**
     * Because analyze takes the flag with compareAndSet, each request set by start is taken by at
     * most one frame.
     */
    private val captureRequested = AtomicBoolean()

    /**
     * Derives the preview geometry from the actual frame size and rotation, then resets the
     * processing state to one holding only the READY event, on which the fragment starts.
     */
    private fun updatePreview(imageProxy: ImageProxy) {
        // Width and height are the frame's own dimensions, and its rotation is passed to the
        // calculator separately.
        val sourceImageSize = ImageSize(imageProxy.width, imageProxy.height)
        val sensorOrientation = ImageRotation.of(imageProxy.imageInfo.rotationDegrees)

        preview = PreviewCalculatorFactory
            .create()
            .calculate(
                sourceImageSize,
                previewSize,
                sensorOrientation,
                scaleType
            )

        // The visible rectangle is re-expressed relative to the detection rectangle. The converted
        // placeholder ratio is divided by the visible rectangle's normalized width, so 0.5 over a
        // visible width of 0.8 gives 0.625.
        val state = FaceAutoCaptureInitializationUiState(
            visibleInDetectionNormalizedRectangle = RectangleDoubleFactory.createNormalizedToNewBaseRectangle(
                source = preview.visibleNormalizedRectangle,
                base = preview.detectionNormalizedRectangle
            ),
            placeholderDiameterToVisibleRectangleWidthRatio = preview.sourceImageSize
                .convertRatioToShorterSideToWidth(preview.placeholderDiameterToShorterSideRatio) / preview.visibleNormalizedRectangle.calculateWidth()
        )
        
        // State flows are written from the main scope, not from the thread running analyze.
        mainCoroutineScope.launch {
            FaceAutoCaptureInitStateUpdater(this@FaceAutoCaptureAnalyzer, state).update()
        }
        mainCoroutineScope.launch {
            FaceAutoCaptureReadyStateUpdater(this@FaceAutoCaptureAnalyzer).update()
        }
    }

    /**
     * Turns each non-null threshold into a QualityCondition after checking it against its allowed
     * range; a threshold that is absent adds no condition. The list keeps this fixed order and
     * goes unchanged into the controller configuration.
     */
    private fun applyQualityThresholds() {
        val qualityConditions = mutableListOf<QualityCondition>()

        with(qualityAttributeThresholds) {
            minConfidence?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(FaceNotDetectedCondition(it))
            }

            maxDevicePitchAngle?.let {
                it.requireInterval(IntervalFloat(0.0f, 90.0f))
                qualityConditions.add(DevicePitchTooHighValidator(it))
            }

            // Size bounds are only required to be non-negative, and min is not compared with max
            // here; a failing require throws IllegalArgumentException.
            sizeInterval?.min?.let {
                require(it >= 0.0) { "'value' must be greater or equal to '0.0'" }
                qualityConditions.add(SizeTooSmallValidator(it))
            }

            sizeInterval?.max?.let {
                require(it >= 0.0) { "'value' must be greater or equal to '0.0'" }
                qualityConditions.add(SizeTooLargeValidator(it))
            }

            // Added unconditionally, between the size and the yaw conditions.
            qualityConditions.add(FaceOutOfBoundsRule())

            // Yaw and pitch bounds must each lie within -90 to 90.
            yawAngleInterval?.min?.let {
                it.requireInterval(IntervalFloat(-90.0f, 90.0f))
                qualityConditions.add(YawTooLeftRule(it))
            }

            yawAngleInterval?.max?.let {
                it.requireInterval(IntervalFloat(-90.0f, 90.0f))
                qualityConditions.add(YawTooRightRule(it))
            }

            pitchAngleInterval?.min?.let {
                it.requireInterval(IntervalFloat(-90.0f, 90.0f))
                qualityConditions.add(PitchTooLowValidator(it))
            }

            pitchAngleInterval?.max?.let {
                it.requireInterval(IntervalFloat(-90.0f, 90.0f))
                qualityConditions.add(PitchTooHighValidator(it))
            }

            brightnessInterval?.min?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(BrightnessTooLowValidator(it))
            }

            brightnessInterval?.max?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(BrightnessTooHighValidator(it))
            }

            contrastInterval?.min?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(ContrastTooLowValidator(it))
            }

            contrastInterval?.max?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(ContrastTooHighValidator(it))
            }

            minSharpness?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(SharpnessTooLowValidator(it))
            }

            minUniqueIntensityLevels?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(IntensityLevelsValidator(it))
            }

            minBackgroundUniformity?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(BackgroundUniformityRule(it))
            }

            maxGlassesPresenceScore?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(GlassesPresentValidator(it))
            }

            maxMaskPresenceScore?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(MaskPresentValidator(it))
            }

            minMouthStatusScore?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(MouthTooOpenValidator(it))
            }

            minEyesStatusScore?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(EyesTooClosedValidator(it))
            }

            maxShadow?.let {
                it.requireInterval(IntervalDouble(0.0, 1.0))
                qualityConditions.add(ShadowTooHighValidator(it))
            }
        }

        // Combines the conditions with the face size ratio interval and the detection rectangle
        // from the preview computed on initialization.
        val configuration = FaceAutoCaptureControllerConfiguration.Builder(qualityConditions)
            .withFaceSizeRatioInterval(faceSizeRatioInterval)
            .withDetectionNormalizedRectangle(preview.detectionNormalizedRectangle)

        // The session token is set only when one was given.
        sessionToken?.let { configuration.setSessionToken(it) }

        // Assigned on each start, so after a restart analyze uses a controller built from the same
        // thresholds and the current preview.
        this.faceAutoCaptureController = FaceAutoCaptureFactory.create(
            configuration = configuration.build()
        )
    }

    /**
     * lifecycle.update runs whichever callbacks the lifecycle's current step needs, and only then
     * is the processing check made. The normal return paths close image.
     */
    override fun analyze(image: ImageProxy) {
        lifecycle.update(
            onInitializationNeeded = { updatePreview(image) },
            onStartingFinished = { applyQualityThresholds() },
            onStoppingFinished = { stopProcessing() },
            onClosingFinished = { if (::faceAutoCaptureController.isInitialized) faceAutoCaptureController.close() }
        )

        // While processing is disabled, frames are closed and dropped without analysis.
        if (!lifecycle.isProcessingEnabled()) {
            image.close()
            return
        }

        // Runs on the first processed frame; the flag is set only after the check passes, so a
        // failure leaves it false.
        if (!minFaceSizeValidated) {
            try {
                // Example: a 640x480 frame with ratio min 0.1 and max 0.5 gives sideLength 480 and
                // rounded bounds 48 and 240, and the range's start becomes the minimum face size.
                val sideLength = minOf(image.width, image.height).toDouble()
                val minFaceSize = IntRange.of(
                    Math.round(faceSizeRatioInterval.min * sideLength).toInt(),
                    Math.round(sideLength * faceSizeRatioInterval.max).toInt()
                ).start
                val imageSize = ImageSize(image.width, image.height)
                // A detector that is not kept is configured only to see whether this size is
                // accepted; any exception is rethrown as IllegalArgumentException with the
                // original as cause.
                DetectorFactory.createDetector().configure(minFaceSize, imageSize)
            } catch (exception: Exception) {
                throw IllegalArgumentException("'minFaceSizeRatio' is too low.", exception)
            }
            // Later frames skip the check.
            minFaceSizeValidated = true
        }

        // The CameraX timestamp is in nanoseconds, so dividing by 1,000,000 gives milliseconds:
        // 5,000,000,000 ns becomes 5000. The capture result and tilt angles are the latest values
        // at the moment the frame is processed.
        val sample = FaceAutoCaptureProcessor.Sample(
            timestampMillis = image.imageInfo.timestamp / 1000000L,
            bgrRawImage = BgrRawImageFactory.create(image),
            totalCaptureResult = latestTotalCaptureResult,
            deviceTiltAngles = latestTiltAngles
        )

        val processingResult = faceAutoCaptureController.process(sample)



        // Returns true and resets the flag only when start had set it, which consumes the request.
        val captureRequestedResult = captureRequested.compareAndSet(true, false)
        // Both a manual request and a finished result from the controller ask the lifecycle to
        // stop the session.
        if (captureRequestedResult || processingResult.result != null) {
            lifecycle.requestStop()
        }

        // A manual request builds a result from this frame's detection, and that result takes
        // precedence over any result the controller produced.
        val result = if (captureRequestedResult) {
            faceAutoCaptureController.createResult(processingResult.detection)
        } else {
            processingResult.result
        }

        // The update carries the processing result and the chosen result, which is null when
        // neither a request nor the controller produced one.
        mainCoroutineScope.launch {
            CaptureResultStateUpdater(this@FaceAutoCaptureAnalyzer, processingResult, result).update()
        }

        // Closed last, after the sample was built and processed.
        image.close()
    }

    /**
     * True only in the candidate selection phase while CANDIDATE_SELECTION_STARTED is not yet
     * consumed; stopProcessing clears consumed events, so the next session can report it again.
     */
    fun isCandidateSelectionPhase(phase: Phase): Boolean {
        return phase == Phase.CANDIDATE_SELECTION
                && CANDIDATE_SELECTION_STARTED !in processingState.value.consumedEvents
    }

    /**
     * Moves the event into consumedEvents; consuming the same event twice leaves that set
     * unchanged.
     */
    override fun consumeEvent(event: Event) {
        processingStateMutable.update {
            it.copy(events = processingState.value.events - event, consumedEvents = processingState.value.consumedEvents + event)
        }
    }

    /**
     * Reached through onStoppingFinished; the state change is posted to the main scope like the
     * other updates.
     */
    private fun stopProcessing() {
        mainCoroutineScope.launch {
            processingStateMutable.update {
                // Adds STOPPED to the pending events and forgets the consumed ones, so the next
                // session raises its events again.
                it.copy(events = it.events + STOPPED, consumedEvents = emptySet())
            }
        }
    }

    /**
     * Does not start the analyzer: it only flags a capture request, which the next processed frame
     * fulfils with a result and a stop request.
     */
    override fun start() {
        captureRequested.set(true)
    }

    /**
     * Only a request: the controller is closed later inside analyze, when lifecycle.update reports
     * that closing has finished.
     */
    override fun requestClose() {
        lifecycle.requestClose()
    }
}
