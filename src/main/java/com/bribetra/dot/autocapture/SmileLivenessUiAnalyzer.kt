/*
 * Camera image analyzer that drives smile liveness processing and publishes initialization and
 * processing UI state flows. On each frame the lifecycle callbacks compute preview geometry,
 * create the controller, mark a stop or close the controller. While processing is enabled, the
 * detector is configured once from the frame size, and each frame is then wrapped in a Sample and
 * analyzed. Results are mapped into processing state on the main scope, and a capture result
 * requests a stop. Events accumulate in the processing state until consumeEvent removes them.
 */
package com.bribetra.dot.autocapture

import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import com.bribetra.dot.autocapture.ProcessingResult.ProcessingEvent
import com.bribetra.dot.camera.ImageAnalyzerLifecycle
import com.bribetra.dot.camera.UiComponentImageAnalyzer
import com.bribetra.dot.core.geometry.RectangleDoubleFactory
import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.face.commons.autocapture.preview.Preview
import com.bribetra.dot.face.commons.autocapture.preview.PreviewCalculatorFactory
import com.bribetra.dot.face.image.BgrRawImageFactory
import com.bribetra.dot.image.ImageRotation
import com.bribetra.dot.image.ImageSize
import java.util.concurrent.ExecutorService
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SmileLivenessUiAnalyzer(
    lifecycle: ImageAnalyzerLifecycle,
    cameraExecutor: ExecutorService,
    mainCoroutineScope: CoroutineScope,
    private val previewSize: ImageSize,
    private val scaleType: PreviewView.ScaleType,
    private val faceSizeRatioInterval: IntervalDouble,
    private val qualityAttributeThresholds: QualityAttributeThresholds2,
    private val sessionToken: String?,
) : UiComponentImageAnalyzer(
    lifecycle = lifecycle,
    mainCoroutineScope = mainCoroutineScope,
    cameraExecutor = cameraExecutor,
), SmileLivenessAnalyzer, SmileLivenessStateHolder {
    /**
     * Set only after the detector has been configured successfully; it never resets, so later
     * frames of another size do not reconfigure.
     */
    private var configured = false

    private lateinit var preview: Preview
    private lateinit var smileLivenessController: SmileLivenessProcessor

    /**
     * Stays null until updatePreview publishes the first initialization state.
     */
    override val initializationFlow = MutableStateFlow<SmileLivenessInitializationUiState?>(null)
    override val initializationState = initializationFlow.asStateFlow()

    override val processingFlow = MutableStateFlow(SmileLivenessProcessingUiState())
    override val processingState = processingFlow.asStateFlow()

    override fun analyze(image: ImageProxy) {
        // initSmileLivenessController reads the lateinit preview, so updatePreview must have run
        // before it or the access throws. A close before any start has no controller to close.
        lifecycle.update(
            { updatePreview(image) },
            { initSmileLivenessController() },
            { markStopped() },
            { if (::smileLivenessController.isInitialized) smileLivenessController.close() }
        )

        if (lifecycle.isProcessingEnabled()) {
            if (!configured) {
                try {
                    val minFaceSizeRatio = faceSizeRatioInterval.min
                    val maxFaceSizeRatio = faceSizeRatioInterval.max
                    // Example: shorter side 480 and interval 0.1..0.3 give 48 px and 144 px, and
                    // the detector receives the range start, 48.
                    val imageShorterSide = min(image.width, image.height).toDouble()
                    val minFaceSizePx = Math.round(minFaceSizeRatio * imageShorterSide).toInt()
                    val maxFaceSizePx = Math.round(imageShorterSide * maxFaceSizeRatio).toInt()
                    val minFaceSize = IntRange.of(minFaceSizePx, maxFaceSizePx).start

                    // Any failure here is rethrown as IllegalArgumentException with the
                    // minimum-ratio message, and configured stays false.
                    DetectorFactory.createDetector().configure(minFaceSize, ImageSize(image.width, image.height))
                } catch (e: Exception) {
                    throw IllegalArgumentException("'minFaceSizeRatio' is too low.", e)
                }

                configured = true
            }

            // The CameraX image timestamp is in nanoseconds, so dividing by one million yields
            // milliseconds.
            val timestamp = image.imageInfo.timestamp / 1_000_000L

            // Each sample carries the latest tilt angles and capture result held by the analyzer
            // at the time of this frame.
            val sample = Sample(
                timestampMillis = timestamp,
                bgrRawImage = BgrRawImageFactory.create(image),
                deviceTiltAngles = latestTiltAngles,
                totalCaptureResult = latestTotalCaptureResult
            )

            val result = smileLivenessController.analyze(sample)

            publishEvents(result)
        }

        // The ImageProxy is closed after analysis whether or not processing was enabled; CameraX
        // delivers no further frames until it is closed.
        image.close()
    }

    /**
     * Removes only the given event; removing an absent event leaves the set unchanged.
     */
    override fun consumeEvent(event: SmileLivenessProcessingUiState.SmileLivenessProcessingEvent) {
        processingFlow.update {
            it.copy(events = processingState.value.events - event)
        }

    }

    /**
     * Derives preview geometry from this frame's size and rotation plus the view size and scale
     * type. It expresses the visible rectangle in detection-rectangle coordinates, and gives the
     * placeholder diameter as a ratio of the visible width.
     */
    private fun updatePreview(image: ImageProxy) {
        val sourceImageSize = ImageSize(
            width = image.width,
            height = image.height
        )

        val rotation = ImageRotation.of(image.imageInfo.rotationDegrees)
        val previewCalculator = PreviewCalculatorFactory.create()

        preview = previewCalculator.calculate(sourceImageSize, previewSize, rotation, scaleType)

        val visibleRectangle = preview.visibleNormalizedRectangle
        val detectionRect = preview.detectionNormalizedRectangle

        val visibleInDetectionRectangle = RectangleDoubleFactory.createNormalizedToNewBaseRectangle(visibleRectangle, detectionRect)

        val placeholderDiameter = preview.sourceImageSize.convertRatioToShorterSideToWidth(preview.placeholderDiameterToShorterSideRatio)
        val ratioPlaceholderDiameterToViewWidth = placeholderDiameter / preview.visibleNormalizedRectangle.calculateWidth()

        val state = SmileLivenessInitializationUiState(
            visibleInDetectionNormalizedRectangle = visibleInDetectionRectangle,
            placeholderDiameterToVisibleRectangleWidthRatio = ratioPlaceholderDiameterToViewWidth
        )

        // Both state updates run on the main scope, not on the camera executor thread.
        mainCoroutineScope.launch { SmileLivenessInitStateUpdater(this@SmileLivenessUiAnalyzer, state).update() }
        mainCoroutineScope.launch { SmileLivenessReadyStateUpdater(this@SmileLivenessUiAnalyzer).update() }
    }

    private fun initSmileLivenessController() {
        // The controller takes the detection rectangle from the preview computed by updatePreview.
        smileLivenessController = SmileLivenessControllerFactory.create(
            SmileLivenessControllerConfiguration(
                faceSizeRatioInterval = faceSizeRatioInterval,
                detectionNormalizedRectangle = preview.detectionNormalizedRectangle,
                qualityAttributeThresholds = qualityAttributeThresholds,
                sessionToken = sessionToken
            )
        )
    }

    private fun publishEvents(processingResult: ProcessingResult) {
        // The stop is requested synchronously on the camera thread, before the state update is
        // launched.
        if (processingResult.result != null) {
            lifecycle.requestStop()
        }

        mainCoroutineScope.launch {
            // The state is rebuilt from the result rather than copied. Existing events are kept,
            // each processing event is mapped to its UI counterpart, and FINISHED is added when a
            // result exists.
            processingFlow.update { _ ->
                val eventSet = buildSet {
                    if (processingResult.result != null) {
                        add(SmileLivenessProcessingUiState.SmileLivenessProcessingEvent.FINISHED)
                    }
                }

                SmileLivenessProcessingUiState(
                    detection = processingResult.detection,
                    phase = processingResult.phase,
                    result = processingResult.result,
                    events = processingState.value.events + processingResult.events.map {
                        when (it) {
                            ProcessingEvent.CRITICAL_FACE_PRESENCE_LOST -> SmileLivenessProcessingUiState.SmileLivenessProcessingEvent.CRITICAL_FACE_PRESENCE_LOST
                            ProcessingEvent.NEUTRAL_EXPRESSION_CANDIDATE_SELECTION_STARTED -> SmileLivenessProcessingUiState.SmileLivenessProcessingEvent.NEUTRAL_EXPRESSION_CANDIDATE_SELECTION_STARTED
                        }
                    } + eventSet
                )
            }
        }
    }

    private fun markStopped() {
        mainCoroutineScope.launch {
            // STOPPED is added, so events not yet consumed stay pending.
            processingFlow.update {
                it.copy(events = it.events + SmileLivenessProcessingUiState.SmileLivenessProcessingEvent.STOPPED)
            }
        }
    }

    /**
     * Closing goes through the lifecycle, whose close callback in analyze closes the controller
     * only if it was created.
     */
    override fun requestClose() {
        lifecycle.requestClose()
    }
}
