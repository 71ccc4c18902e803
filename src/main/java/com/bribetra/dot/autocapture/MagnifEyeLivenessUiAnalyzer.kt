/*
 * Runs a MagnifEye liveness check on CameraX frames and shows its progress to the UI through two
 * state flows. Each frame first goes to lifecycle.update, which receives onFirstImage,
 * createController and emitStopped as callbacks. onFirstImage computes the preview geometry that
 * createController later reads, so it has to run first. While processing is enabled, each frame
 * becomes a sample for the controller, and the controller's detection, phase, result and events
 * are merged into processingStateFlow on the main coroutine scope. The UI removes handled events
 * through notifyEventConsumed and can start the close-up phase, which the controller runs on
 * cameraExecutor.
 */
package com.bribetra.dot.autocapture

import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import com.bribetra.dot.camera.ImageAnalyzerLifecycle
import com.bribetra.dot.camera.UiComponentImageAnalyzer
import com.bribetra.dot.core.geometry.RectangleDoubleFactory
import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.autocapture.preview.Preview
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessAnalyzer
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessInitializationUiState
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessProcessingUiState
import com.bribetra.dot.face.commons.autocapture.preview.PreviewCalculatorFactory
import com.bribetra.dot.face.image.BgrRawImageFactory
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult
import com.bribetra.dot.image.BgrRawImage
import com.bribetra.dot.image.ImageRotation
import com.bribetra.dot.image.ImageSize
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MagnifEyeLivenessUiAnalyzer(
        lifecycle: ImageAnalyzerLifecycle,
        cameraExecutor: ExecutorService,
        mainCoroutineScope: CoroutineScope,
        private val faceSizeRatioInterval: IntervalDouble,
        private val previewSize: ImageSize,
        private val scaleType: PreviewView.ScaleType,
        private val sessionToken: String?
) : UiComponentImageAnalyzer(lifecycle, mainCoroutineScope, cameraExecutor), MagnifEyeLivenessAnalyzer<MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>> {

    /**
     * Geometry of the camera image against the visible preview, set in onFirstImage.
     * createController reads its detection rectangle, so reading it before the first frame throws.
     */
    private lateinit var preview: Preview

    /**
     * Assigned only in createController. analyze and startControllerCloseUpPhase call it, so
     * processing must not be enabled before that assignment.
     */
    private lateinit var magnifEyeLivenessController: MagnifEyeLivenessController<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult>

    /**
     * Null until the first frame has been measured.
     */
    internal val initializationStateFlow = MutableStateFlow<MagnifEyeLivenessInitializationUiState?>(null)
    override val initializationState = initializationStateFlow.asStateFlow()

    internal val processingStateFlow = MutableStateFlow(MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>())
    override val processingState = processingStateFlow.asStateFlow()

    override fun analyze(image: ImageProxy) {
        lifecycle.update(
                onInitializationNeeded = {
                    onFirstImage(image)
                },
                onStartingFinished = ::createController,
                onStoppingFinished = ::emitStopped
        )

        if (lifecycle.isProcessingEnabled()) {
            // Image timestamp is in nanoseconds, the sample takes milliseconds
            val sample = MagnifEyeLivenessController.Sample(
                image.imageInfo.timestamp / 1_000_000L,
                BgrRawImageFactory.create(image),
                latestTiltAngles,
                latestTotalCaptureResult,
            )

            // The returned value carries the detection, phase, events and an optional final
            // result, which publishProcessingResult forwards.
            val result = magnifEyeLivenessController.process(sample)

            publishProcessingResult(result)
        }

        // Every frame is closed, whether it was processed or not, because CameraX delivers no
        // further frames to the analyzer while one stays open.
        image.close()
    }

    /**
     * Drops one handled event from the pending set. An event that is not present leaves the set
     * unchanged.
     */
    override fun notifyEventConsumed(event: MagnifEyeLivenessProcessingUiState.Event) {
        processingStateFlow.update {
            it.copy(
                    events = processingState.value.events - event
            )
        }
    }

    /**
     * Hands the controller call to cameraExecutor but updates the UI state at once: the delay flag
     * is raised and CLOSE_UP_PHASE_START_REQUESTED is added to the pending events.
     */
    override fun requestStartCloseUpPhase() {
        cameraExecutor.execute(::startControllerCloseUpPhase)
        processingStateFlow.update {
            it.copy(
                isInAfterCloseUpStartDelay = true,
                events = processingState.value.events + MagnifEyeLivenessProcessingUiState.Event.CLOSE_UP_PHASE_START_REQUESTED
            )
        }
        // isInAfterCloseUpStartDelay stays true for 2000 ms and is then cleared. The other fields are
        // kept.
        mainCoroutineScope.launch {
            delay(2000L)
            processingStateFlow.value = processingState.value.copy(isInAfterCloseUpStartDelay = false)
        }
    }

    private fun onFirstImage(image: ImageProxy) {
        val imageSize = ImageSize(image.width, image.height)
        val imageRotation = ImageRotation.of(image.imageInfo.rotationDegrees)
        preview = PreviewCalculatorFactory.create().calculate(
                unrotatedSourceImageSize = imageSize,
                visibleImageSize = previewSize,
                sourceImageRotation = imageRotation,
                scaleType = scaleType
        )

        // Expresses the visible rectangle in coordinates of the detection rectangle. It also turns
        // the placeholder ratio, which is given against the image's shorter side, into a ratio of
        // the visible rectangle's width.
        val state = MagnifEyeLivenessInitializationUiState(
            visibleInDetectionNormalizedRectangle = RectangleDoubleFactory.createNormalizedToNewBaseRectangle(
                    source = preview.visibleNormalizedRectangle,
                    base = preview.detectionNormalizedRectangle,
            ),
            placeholderDiameterToVisibleRectangleWidthRatio = preview.sourceImageSize.convertRatioToShorterSideToWidth(preview.placeholderDiameterToShorterSideRatio) / preview.visibleNormalizedRectangle.calculateWidth()
        )

        // Published through the main scope instead of being set directly from analyze.
        mainCoroutineScope.launch {
            initializationStateFlow.value = state
        }

        // Clears the detection, phase, result and events left from earlier processing; only READY
        // remains.
        mainCoroutineScope.launch {
            LivenessStateResetter(this@MagnifEyeLivenessUiAnalyzer).reset()
        }

    }

    /**
     * A non-null result asks the lifecycle to stop, but the state update is still posted, so the
     * final result reaches the UI. Controller events are mapped to UI events and added to the
     * pending ones, so earlier unconsumed events are kept.
     */
    private fun publishProcessingResult(result: MagnifEyeLivenessController.ProcessingResult<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        if (result.result != null) {
            lifecycle.requestStop()
        }

        mainCoroutineScope.launch {
            processingStateFlow.update { currentState ->
                currentState.copy(
                    detection = result.detection,
                    phase = result.phase,
                    result = result.result,
                    events = processingState.value.events + result.events.map { MagnifEyeLivenessProcessingUiState.Event.of(it) }
                )
            }
        }
    }

    private fun startControllerCloseUpPhase() {
        magnifEyeLivenessController.startCloseUpPhase()
    }

    /**
     * Reads preview, so it relies on onFirstImage having run. STARTED is emitted once the
     * controller exists.
     */
    private fun createController() {
        magnifEyeLivenessController =
            MagnifEyeLivenessControllerFactory.create(
                MagnifEyeLivenessControllerConfiguration(
                    faceSizeRatioInterval = faceSizeRatioInterval,
                    detectionNormalizedRectangle = preview.detectionNormalizedRectangle,
                    sessionToken = sessionToken
                )
            )

        emitStarted()

    }

    /**
     * Replaces all pending events with STARTED alone, unlike emitStopped, which adds to them.
     */
    private fun emitStarted() {
        mainCoroutineScope.launch {
            processingStateFlow.update {
                it.copy(events = setOf(MagnifEyeLivenessProcessingUiState.Event.STARTED))
            }
        }
    }

    private fun emitStopped() {
        // STOPPED is added, so events not yet consumed stay pending.
        mainCoroutineScope.launch {
            processingStateFlow.update {
                it.copy(events = it.events + MagnifEyeLivenessProcessingUiState.Event.STOPPED)
            }
        }
    }


}
