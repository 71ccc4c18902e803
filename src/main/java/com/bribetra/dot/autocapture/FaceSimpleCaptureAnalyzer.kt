/*
 * Runs face capture on camera frames: after the lifecycle callbacks, each frame that arrives while
 * processing is enabled is converted to BGR, fed to the metadata recorder and passed to a frame
 * analyzer that tracks the face. Detection and any capture result are published to the UI on the
 * main coroutine scope through two state flows. start() only arms a one-shot flag, and the next
 * frame with a detected face consumes it, builds the capture result and asks the lifecycle to
 * stop. The detector is configured once, from the first processed frame's size.
 */
package com.bribetra.dot.autocapture

import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView

import com.bribetra.dot.camera.DefaultImageAnalyzerLifecycle
import com.bribetra.dot.camera.UiComponentImageAnalyzer
import com.bribetra.dot.core.geometry.RectangleDoubleFactory
import com.bribetra.dot.core.metadata.MetadataRecorder
import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.autocapture.preview.Preview
import com.bribetra.dot.face.commons.autocapture.preview.PreviewCalculatorFactory
import com.bribetra.dot.face.image.BgrRawImageFactory
import com.bribetra.dot.face.simplecapture.FaceSimpleCaptureResult
import com.bribetra.dot.image.ImageRotation
import com.bribetra.dot.image.ImageSize
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.FaceAutoCaptureContentFactory
import com.bribetra.iface.Track
import com.bribetra.iface.TrackHandler

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * An analyzer that implements face auto-capture using a camera.
 */
internal class FaceSimpleCaptureAnalyzer(
    lifecycle: DefaultImageAnalyzerLifecycle,
    cameraExecutor: ExecutorService,
    mainCoroutineScope: CoroutineScope,
    private val previewSize: ImageSize,
    private val scaleType: PreviewView.ScaleType,
    private val faceSizeRatioInterval: IntervalDouble,
    private val compressedImageFactory: JpegImageFactory,
    private val metadataRecorder: MetadataRecorder,
    private val contentFactory: FaceAutoCaptureContentFactory
) : UiComponentImageAnalyzer(
    lifecycle,
    mainCoroutineScope,
    cameraExecutor
), FaceSimpleCaptureAnalyzerContract {

    /**
     * Becomes true only after the detector is configured, so later frames skip configuration even
     * if their size differs.
     */
    private var sizeConfigured = false
    internal val initializationStateFlow = MutableStateFlow<FaceSimpleCaptureInitializationUiState?>(null)
    internal val processingStateFlow = MutableStateFlow(FaceSimpleCaptureProcessingUiState())
    
    /**
     * Created by initializeSampleProcessor through the lifecycle; analyze reads it whenever
     * processing is enabled, so reading it before creation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sampleProcessor: FaceAutoCaptureFrameAnalyzer
    
    private lateinit var preview: Preview

    override val initializationState = initializationStateFlow.asStateFlow()

    override val processingState = processingStateFlow.asStateFlow()

    /**
     * Shared between start() and analyze(), which runs on the camera executor.
     */
    private val captureRequested = AtomicBoolean(false)

    override fun analyze(image: ImageProxy) {
        // Hands the lifecycle its callbacks for frame setup, processor creation, stop and
        // processor release (none before a start created it); which of them run depends on the
        // lifecycle's state.
        lifecycle.update(
            { processImage(image) },
            ::initializeSampleProcessor,
            ::stopProcessing,
            { if (::sampleProcessor.isInitialized) sampleProcessor.close() }
        )

        if (lifecycle.isProcessingEnabled()) {
            if (!sizeConfigured) {
                sizeConfigured = try {
                    // Face size limits in pixels, relative to the shorter side of the image
                    val shorterSide = Math.min(image.width, image.height).toDouble()
                    // Only the start of the range is used: for a 640x480 frame and a min ratio of
                    // 0.1, 0.1 × 480 rounds to 48 pixels.
                    val minFaceSize = IntRange.of(
                        Math.round(faceSizeRatioInterval.min * shorterSide).toInt(),
                        Math.round(shorterSide * faceSizeRatioInterval.max).toInt()
                    ).start

                    val imageSize = ImageSize(image.width, image.height)

                    val detector = DetectorFactory.createDetector()

                    detector.configure(minFaceSize, imageSize)

                    true
                } catch (exception: Exception) {
                    // Any failure while computing or applying the limits surfaces as this
                    // exception, and sizeConfigured is not set.
                    throw IllegalArgumentException(
                        "'minFaceSizeRatio' is too low.",
                        exception
                    )
                }
            }

            val bgrRawImage = BgrRawImageFactory.create(image)

            val imageBytes = bgrRawImage.bytes

            val metadataSample = MetadataRecorder.Sample(
                imageBytes,
                latestTotalCaptureResult
            )

            // Every processed frame is fed to the recorder, but createMetadata runs only on the
            // frame that captures.
            metadataRecorder.update(metadataSample)

            // The camera timestamp is in nanoseconds, so 2,500,000,000 ns becomes 2500 ms.
            val frameResult = sampleProcessor.process(
                SampleProcessor.Sample(
                    timestampMillis = image.imageInfo.timestamp / 1000000,
                    deviceTiltAngles = latestTiltAngles,
                    bgrRawImage = bgrRawImage
                )
            )

            val detectionBgrRawImage = frameResult.detectionBgrRawImage

            val detection = FaceAutoCaptureDetection(
                detectionBgrRawImage,
                frameResult.frameParameters.detectedFace,
                frameResult.frameParameters.detectionPosition,
                frameResult.frameParameters.deviceTiltAngles,
                frameResult.validatorIdentifiers,
            )

            var captureResult: FaceSimpleCaptureResult? = null

            // A capture needs both a pending start() request and a face on this frame; a frame
            // without a face leaves the request armed for the next one.
            val canCapture = captureRequested.get() && detection.detectedFace != null

            // Clearing the flag first makes the capture one-shot; the stop callback handed to
            // lifecycle.update is stopProcessing.
            if (canCapture) {
                captureRequested.set(false)
                lifecycle.requestStop()
            }

            if (canCapture) {
                val jpegImage = compressedImageFactory.create(detection.bgrRawImage)

                val captureMetadata = metadataRecorder.createMetadata()

                val content = contentFactory.create(
                    jpegImage,
                    captureMetadata
                )

                // The non-null assertion holds because canCapture already required a detected
                // face.
                captureResult = FaceSimpleCaptureResult(
                    detection.bgrRawImage,
                    detection.detectedFace!!,
                    content
                )
            }

            // The UI is updated for every processed frame; captureResult stays null unless this
            // frame captured.
            mainCoroutineScope.launch {
                FaceSimpleCaptureStateUpdater(
                    this@FaceSimpleCaptureAnalyzer,
                    detection,
                    captureResult,
                    canCapture
                ).update()
            }
        }

        // The frame must be closed before CameraX delivers further frames, and this runs whether
        // or not processing is enabled.
        image.close()
    }

    override fun requestClose() {
        lifecycle.requestClose()
    }

    override fun start() {
        captureRequested.set(true)
    }

    /*
     * Private methods
     */

    private fun stopProcessing() {
        // The STOPPED event stays in processingState until consumeEvent removes it.
        mainCoroutineScope.launch {
            processingStateFlow.update { value ->
                value.copy(events = value.events + FaceSimpleCaptureProcessingUiState.Event.STOPPED)
            }
        }
    }

    /**
     * Maps the frame onto the preview for its size, rotation and scale type, then publishes the
     * visible area relative to the detection rectangle.
     */
    private fun processImage(image: ImageProxy) {
        val imageSize = ImageSize(image.width, image.height)
        val imageRotation = ImageRotation.of(image.imageInfo.rotationDegrees)

        // Use preview calculator
        preview = PreviewCalculatorFactory.create()
            .calculate(
                imageSize, 
                previewSize, 
                imageRotation, 
                scaleType
            )

        val initializationState = FaceSimpleCaptureInitializationUiState(
            visibleInDetectionNormalizedRectangle = RectangleDoubleFactory.createNormalizedToNewBaseRectangle(
                preview.visibleNormalizedRectangle,
                preview.detectionNormalizedRectangle
            )
        )

        mainCoroutineScope.launch {
            InitializationStateUpdate(
                lifecycleComponent = this@FaceSimpleCaptureAnalyzer,
                stateToSet = initializationState
            ).update()
        }

        // After the initialization state is published, the UI is reset to ready; both run on the
        // main scope.
        mainCoroutineScope.launch {
            ReadyStateResetter(
                this@FaceSimpleCaptureAnalyzer
            ).resetToReady()
        }
    }

    private fun initializeSampleProcessor() {
        // No quality validators are applied, so FrameParameterEvaluator gets an empty list.
        val validators = emptyList<QualityCondition>()
        // The handler is fetched under the FaceHandlerProvider class lock, so concurrent
        // initializations obtain it one at a time.
        val faceHandler = synchronized(FaceHandlerProvider::class.java) {
            FaceHandlerProvider.getFaceHandler(null)
        }
        val trackHandler = TrackHandler(faceHandler)
        val track = Track(trackHandler)
        val faceTracker = TrackFaceDetector(trackHandler, track)
        // Receives the face size interval, the cropper, the tracker built above and the empty
        // validator list; the second argument is null.
        sampleProcessor = FaceAutoCaptureFrameAnalyzer(
            faceSizeRatioInterval,
            null,
            BitmapImageCropper(),
            faceTracker,
            DetectionPositionCalculator(),
            FrameParameterEvaluator(validators)
        )
    }

    /**
     * Removes a handled event so the UI does not react to it again; update retries if the flow
     * changes concurrently.
     */
    override fun consumeEvent(event: FaceSimpleCaptureProcessingUiState.Event) {
        processingStateFlow.update { value ->
            value.copy(events = processingState.value.events - event)
        }
    }
}
