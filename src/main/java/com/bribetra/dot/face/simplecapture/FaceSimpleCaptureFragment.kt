/*
 * Shows a camera preview whose frames go to a face capture analyzer, and turns the analyzer's
 * state flows into subclass callbacks and detection overlay updates. The configuration is read
 * from the fragment arguments in onCreate. The analyzer is built lazily on first access, because
 * it needs the preview view's current size. Calls to start or requestCapture made before the
 * analyzer exists are stored as flags and replayed when the analyzer reports READY. READY and
 * STOPPED are always handled, while CAPTURED and overlay rendering only run while uiUpdatesEnabled
 * is true.
 */
package com.bribetra.dot.face.simplecapture

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bribetra.dot.autocapture.DetectionViewPresenter
import com.bribetra.dot.autocapture.FaceSimpleCaptureAnalyzer
import com.bribetra.dot.autocapture.FaceSimpleCaptureAnalyzerConfiguration
import com.bribetra.dot.autocapture.FaceSimpleCaptureAnalyzerContract
import com.bribetra.dot.autocapture.FaceSimpleCaptureInitializationUiState
import com.bribetra.dot.autocapture.FaceSimpleCaptureProcessingUiState
import com.bribetra.dot.autocapture.requireCategoryActivated
import com.bribetra.dot.camera.CameraConfiguration
import com.bribetra.dot.camera.CameraPreviewFragment
import com.bribetra.dot.camera.DefaultImageAnalyzerLifecycle
import com.bribetra.dot.camera.ImageAnalyzer
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.core.metadata.MetadataRecorderFactory
import com.bribetra.dot.face.R
import com.bribetra.dot.face.commons.ui.DetectionView
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.image.ImageSize
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.FaceAutoCaptureContentFactoryOfFactory

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import kotlinx.coroutines.launch

abstract class FaceSimpleCaptureFragment : CameraPreviewFragment() {
    /**
     * Set by start() when the analyzer does not exist yet, and cleared once onReady replays the
     * start.
     */
    private var startRequested: Boolean = false

    /**
     * Set by requestCapture() when the analyzer does not exist yet, and cleared once onReady
     * replays the capture request.
     */
    private var captureRequested: Boolean = false

    private lateinit var detectionLayer: DetectionViewPresenter

    /**
     * Null until setConfiguration runs in onCreate. validateConfiguration throws if it is still
     * null, so the later `!!` reads depend on onCreate having completed.
     */
    private var configuration: FaceSimpleCaptureConfiguration? = null

    private lateinit var contentView: ConstraintLayout

    /**
     * Set to false by start() and to true by startInternal(). While false, CAPTURED events and
     * overlay rendering are skipped, although READY and STOPPED are still handled.
     */
    internal var uiUpdatesEnabled: Boolean = false

    companion object {
        const val CONFIGURATION = "configuration"
    }

    override val cameraConfiguration: CameraConfiguration get() {
        // Reading this before onCreate has set the configuration throws a NullPointerException.
        return configuration!!.cameraConfiguration
    }

    override val imageAnalyzer: ImageAnalyzer get() {
        return analyzer
    }

    override val imageAnalyzerExecutor: Executor get() {
        // Reading this property, like imageAnalyzer, creates the analyzer if it does not exist
        // yet.
        return analyzer.cameraExecutor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setConfiguration()
        validateConfiguration()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dot_face_fragment_face_simple_capture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentView = view.findViewById(R.id.content)
        val detectionView = view.findViewById<DetectionView>(R.id.detection)
        detectionLayer =
            DetectionViewPresenter(detectionView, configuration!!.cameraConfiguration.facing)
    }

    // kept separately so that callers can check whether the analyzer was already created
    private val analyzerDelegate = lazy {
        // Kotlin's lazy is synchronized by default, so createAnalyzer runs at most once, even
        // under concurrent access.
        createAnalyzer()
    }

    private val analyzer: FaceSimpleCaptureAnalyzerContract by analyzerDelegate

    private fun createAnalyzer(): FaceSimpleCaptureAnalyzerContract {
        // previewSize below is taken from the preview view's current width and height, so the
        // layout is checked before those values are read.
        validatePreviewViewLayout()

        val config = FaceSimpleCaptureAnalyzerConfiguration(
            previewSize = ImageSize(previewView.width, previewView.height),
            scaleType = configuration!!.cameraConfiguration.previewScaleType.cameraXScaleType,
            faceSizeRatioInterval = configuration!!.faceSizeRatioInterval,
            sessionToken = configuration!!.sessionToken,
            mainCoroutineScope = lifecycleScope
        )

        val analyzer = FaceSimpleCaptureAnalyzer(
            DefaultImageAnalyzerLifecycle(),
            Executors.newSingleThreadExecutor(),
            config.mainCoroutineScope,
            config.previewSize,
            config.scaleType,
            config.faceSizeRatioInterval,
            JpegImageFactory(),
            MetadataRecorderFactory.create(config.sessionToken),
            FaceAutoCaptureContentFactoryOfFactory.create()
        )

        // Both collectors are launched while the analyzer is being created. repeatOnLifecycle
        // restarts collection each time the fragment reaches STARTED and cancels it when the
        // fragment drops below STARTED.
        observeInitializationState(analyzer)
        observeProcessingState(analyzer)

        return analyzer
    }

    private fun observeInitializationState(analyzer: FaceSimpleCaptureAnalyzerContract) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are ignored. A non-null state hands its normalized visible rectangle
                // to the overlay.
                analyzer.initializationState.collect { state: FaceSimpleCaptureInitializationUiState? ->
                    state?.let {
                        setupDetectionLayer(state.visibleInDetectionNormalizedRectangle)
                    }
                }
            }
        }
    }

    private fun observeProcessingState(analyzer: FaceSimpleCaptureAnalyzerContract) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                analyzer.processingState.collect { state: FaceSimpleCaptureProcessingUiState ->
                    handleEvents(state)

                    //update UI only if it's needed
                    if (uiUpdatesEnabled) {
                        handleSoftEvents(state)
                        updateViews(state)
                    }
                }
            }
        }
    }

    //events that don't require views update
    internal fun handleEvents(state: FaceSimpleCaptureProcessingUiState) {
        // Each handled event is passed to consumeEvent right after its callback runs. READY is
        // checked before STOPPED, so a state carrying both runs onReady first.
        if (state.events.contains(FaceSimpleCaptureProcessingUiState.Event.READY)) {
            onReady()
            analyzer.consumeEvent(FaceSimpleCaptureProcessingUiState.Event.READY)
        }

        if (state.events.contains(FaceSimpleCaptureProcessingUiState.Event.STOPPED)) {
            onStopped()
            analyzer.consumeEvent(FaceSimpleCaptureProcessingUiState.Event.STOPPED)
        }
    }

    //events that require views update
    internal fun handleSoftEvents(state: FaceSimpleCaptureProcessingUiState) {
        if (state.events.contains(FaceSimpleCaptureProcessingUiState.Event.CAPTURED)) {
            // The `!!` assumes that every state carrying CAPTURED also carries a result. A state
            // without one throws here inside the collector.
            onCaptured(state.result!!)
            analyzer.consumeEvent(FaceSimpleCaptureProcessingUiState.Event.CAPTURED)
        }
    }

    private fun onReady() {
        // The start is replayed before the capture, so a deferred start() enables UI updates and
        // calls requestStart before analyzer.start runs.
        startIfAlreadyRequested()
        requestCaptureIfAlreadyRequested()
    }

    private fun setConfiguration() {
        if (arguments?.containsKey(CONFIGURATION) == true) {
            val configuration: FaceSimpleCaptureConfiguration?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                configuration = requireArguments().getSerializable(
                    CONFIGURATION,
                    FaceSimpleCaptureConfiguration::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                configuration =
                    requireArguments().getSerializable(CONFIGURATION) as? FaceSimpleCaptureConfiguration
            }
            this@FaceSimpleCaptureFragment.configuration = configuration
        }
    }

    /**
     * This calls analyzer.start(), not requestStart(). If the analyzer does not exist yet, the
     * request is deferred until READY arrives.
     */
    fun requestCapture() {
        if (analyzerDelegate.isInitialized()) {
            analyzer.start()
        } else {
            captureRequested = true
        }
    }

    /**
     * Does nothing when the analyzer was never created, so calling it never triggers analyzer
     * creation.
     */
    fun stopAsync() {
        if (analyzerDelegate.isInitialized()) {
            analyzer.requestStop()
        }
    }

    fun start() {
        // Throws if the DETECTION module category is not activated, before any state changes.
        validateDotFaceModules()
        // Stays false until startInternal runs. With a deferred start, that means no CAPTURED
        // callbacks or rendering happen until READY.
        uiUpdatesEnabled = false
        if (analyzerDelegate.isInitialized()) {
            startInternal()
        } else {
            startRequested = true
        }
    }

    private fun startIfAlreadyRequested() {
        if (startRequested) {
            startInternal()
            startRequested = false
        }
    }

    private fun requestCaptureIfAlreadyRequested() {
        if (captureRequested) {
            analyzer.start()
            captureRequested = false
        }
    }

    private fun startInternal() {
        uiUpdatesEnabled = true

        analyzer.requestStart()
    }

    internal fun updateViews(state: FaceSimpleCaptureProcessingUiState) {
        detectionLayer.render(state)
    }

    internal fun setupDetectionLayer(visibleInDetectionRectangle: RectangleDouble) {
        detectionLayer.setVisibleRectangle(visibleInDetectionRectangle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // isInitialized is checked first because reading analyzer here would otherwise build an
        // analyzer just to close it.
        if (analyzerDelegate.isInitialized()) {
            analyzer.requestClose()
        }
    }

    private fun validateConfiguration() {
        // require throws IllegalArgumentException with this message when the arguments lacked a
        // usable configuration.
        require(configuration != null) {
            "'configuration' cannot be null. You need set fragment arguments with FaceSimpleCaptureConfiguration instance under FaceSimpleCaptureFragment.CONFIGURATION key."
        }
    }

    private fun validateDotFaceModules() {
        requireCategoryActivated(DotFaceModuleCategory.DETECTION)
    }

    /**
     * Called from the processing-state collector on lifecycleScope, and only while
     * uiUpdatesEnabled is true.
     */
    abstract fun onCaptured(result: FaceSimpleCaptureResult)

    /**
     * Called whenever a processing state carries STOPPED, whatever the value of uiUpdatesEnabled.
     */
    abstract fun onStopped()
}
