/*
 * Hosts a camera preview and runs a face auto-capture analyzer on it, turning the analyzer's state
 * streams into view updates and abstract callbacks for subclasses. The configuration comes from
 * fragment arguments in onCreate. The analyzer is built lazily from the preview size and that
 * configuration, and it starts collecting its initialization and processing states as soon as it
 * is built. Calls to start and requestCapture made before the analyzer exists are stored as flags
 * and replayed when its READY event arrives. Events that always matter are handled on every state,
 * while soft events and view updates are handled only while uiUpdatesEnabled is true.
 */
package com.bribetra.dot.face.autocapture

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bribetra.dot.autocapture.AutoCapturePlaceholderController
import com.bribetra.dot.autocapture.AutoCaptureInstructionPresenter
import com.bribetra.dot.autocapture.DetectionViewUpdater
import com.bribetra.dot.autocapture.FaceAutoCaptureAnalyzer
import com.bribetra.dot.autocapture.FaceAutoCaptureAnalyzerConfiguration
import com.bribetra.dot.autocapture.FaceAutoCaptureProcessingUiState
import com.bribetra.dot.autocapture.requireCategoryActivated
import com.bribetra.dot.autocapture.requireModuleActivated
import com.bribetra.dot.camera.CameraConfiguration
import com.bribetra.dot.camera.CameraPreviewFragment
import com.bribetra.dot.camera.DefaultImageAnalyzerLifecycle
import com.bribetra.dot.camera.ImageAnalyzer
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.face.R
import com.bribetra.dot.face.commons.ui.DetectionView
import com.bribetra.dot.face.commons.ui.PlaceholderView
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.face.modules.DotFaceModuleId
import com.bribetra.dot.image.ImageSize
import com.bribetra.dot.ui.DefaultInstructionManager
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

/**
 * Implementations of this class is responsible for:
 * - providing camera preview
 * - handling [FaceAutoCaptureDetection]
 *
 * [FaceAutoCaptureFragment] draws various result screen items. To see all supported
 * ui elements look under dot_face_fragment_face_auto_capture.xml under resources.
 *
 * To capture multiple times without need to restart fragment try
 * combination of [start] and [stopAsync] methods.
 */
abstract class FaceAutoCaptureFragment : CameraPreviewFragment() {

    /**
     * These view helpers are assigned in onViewCreated, so state collectors that touch them must
     * not run before the view exists.
     */
    private lateinit var contentView: ConstraintLayout
    private lateinit var detectionLayer: DetectionViewUpdater
    private lateinit var facePlaceholder: AutoCapturePlaceholderController
    private lateinit var instruction: AutoCaptureInstructionPresenter

    /**
     * Set by start when the analyzer does not exist yet, and replayed and cleared by
     * startIfAlreadyRequested on READY.
     */
    private var startRequested = false
    /**
     * Set by requestCapture when the analyzer does not exist yet, and replayed and cleared on
     * READY after any deferred start.
     */
    private var captureRequested = false

    /**
     * The delegate is kept separately so isInitialized can be checked without building the
     * analyzer, because reading analyzer would create it.
     */
    private val analyzerDelegate = lazy { createAnalyzer() }
    private val analyzer by analyzerDelegate

    /**
     * Null until onCreate reads the arguments, and validateConfiguration throws if it stays null.
     * Every later configuration!! relies on that check.
     */
    private var configuration: FaceAutoCaptureConfiguration? = null
    /** Whether processing results are forwarded to soft events, view updates and [onProcessed]. */
    internal var uiUpdatesEnabled = false

    /**
     * Throws if read before onCreate has set the configuration.
     */
    override val cameraConfiguration: CameraConfiguration
        get() = configuration!!.cameraConfiguration

    override val imageAnalyzer: ImageAnalyzer
        get() = analyzer

    /**
     * Reading this also creates the analyzer if it does not exist yet, just as imageAnalyzer does.
     */
    override val imageAnalyzerExecutor: Executor
        get() = analyzer.cameraExecutor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The configuration must be set before validation, and both steps must finish before any
        // getter or view setup uses configuration!!.
        setConfiguration()
        validateConfiguration()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dot_face_fragment_face_auto_capture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //setup views
        contentView = view.findViewById(R.id.content)

        val detectionView = view.findViewById<DetectionView>(R.id.detection)
        // Uses the configured camera facing, which matters for how the detection view draws
        // results, for example for a mirrored front camera.
        detectionLayer = DetectionViewUpdater(
            detectionView = detectionView,
            cameraFacing = configuration!!.cameraConfiguration.facing
        )

        val placeholderView = view.findViewById<PlaceholderView>(R.id.placeholder)
        facePlaceholder = AutoCapturePlaceholderController(placeholderView)

        val instructionView = view.findViewById<TextView>(R.id.instruction)
        instruction = AutoCaptureInstructionPresenter(
            context = requireContext(),
            instructionView = instructionView,
            instructionManager = DefaultInstructionManager()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this check, accessing analyzer during destruction would create an analyzer only
        // to close it.
        if (analyzerDelegate.isInitialized()) {
            analyzer.requestClose()
        }
    }

    /**
     * Start auto capture.
     * If the analyzer is not created yet, the start is deferred until it is ready.
     */
    fun start() {
        // Throws before any state changes if a required module category or module is not
        // activated.
        validateDotFaceModules()
        // UI updates stay off until startInternal turns them back on. In the deferred case that
        // happens only after READY.
        uiUpdatesEnabled = false

        if (analyzerDelegate.isInitialized()) {
            startInternal()
        } else {
            startRequested = true
        }
    }

    /**
     * Requests a capture. If the analyzer is not created yet, the request is
     * applied once the [FaceAutoCaptureProcessingUiState.Event.READY] event is received.
     **/
    fun requestCapture() {
        // Without an analyzer the request is only remembered, and requestCaptureIfAlreadyRequested
        // applies it on READY.
        if (analyzerDelegate.isInitialized()) {
            analyzer.start()
        } else {
            captureRequested = true
        }
    }

    fun stopAsync() {
        // Does nothing if the analyzer was never created. STOPPED, and so onStopped, comes back
        // through the processing state.
        if (analyzerDelegate.isInitialized()) {
            analyzer.requestStop()
        }
    }

    /**
     * Override this method to handle [FaceAutoCaptureDetection].
     *
     * Called for each processing state that carries a detection while UI updates are enabled.
     */
    abstract fun onProcessed(detection: FaceAutoCaptureDetection)

    /**
     * Called when the [FaceAutoCaptureProcessingUiState.Event.STOPPED] event is received.
     */
    abstract fun onStopped()

    /**
     * Capture was finished with captured results.
     * Results are represented with [FaceAutoCaptureResult] object.
     */
    abstract fun onCaptured(result: FaceAutoCaptureResult)

    /**
     * Called when the [FaceAutoCaptureProcessingUiState.Event.CANDIDATE_SELECTION_STARTED]
     * event is received.
     */
    abstract fun onCandidateSelectionStarted()

    /**
     * Reads previewView width and height, so it must run after the preview is laid out.
     * validatePreviewViewLayout checks this first. The two observers are attached inside apply, so
     * collection starts as soon as the analyzer is created.
     */
    private fun createAnalyzer(): FaceAutoCaptureAnalyzer {
        validatePreviewViewLayout()
        val previewSize = ImageSize(previewView.width, previewView.height)
        val analyzerConfiguration = FaceAutoCaptureAnalyzerConfiguration(
            previewSize = previewSize,
            scaleType = configuration!!.cameraConfiguration.previewScaleType.cameraXScaleType,
            faceSizeRatioInterval = configuration!!.faceSizeRatioInterval,
            qualityAttributeThresholds = configuration!!.qualityAttributeThresholds,
            sessionToken = configuration!!.sessionToken,
            mainCoroutineScope = lifecycleScope
        )
        // Each new analyzer gets its own new single-thread executor, which imageAnalyzerExecutor
        // exposes as cameraExecutor.
        return FaceAutoCaptureAnalyzer(
            DefaultImageAnalyzerLifecycle(),
            Executors.newSingleThreadExecutor(),
            analyzerConfiguration.mainCoroutineScope,
            analyzerConfiguration.previewSize,
            analyzerConfiguration.scaleType,
            analyzerConfiguration.faceSizeRatioInterval,
            analyzerConfiguration.qualityAttributeThresholds,
            analyzerConfiguration.sessionToken
        ).apply {
            observeInitializationState(this)
            observeProcessingState(this)
        }
    }

    private fun setConfiguration() {
        // If the key is missing, configuration stays null, and validateConfiguration then throws.
        if (arguments?.containsKey(CONFIGURATION) == true) {
            configuration =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and above use the typed overload. Older versions use the deprecated
                    // call with a safe cast, so a value of the wrong type gives null and also
                    // fails validation.
                    requireArguments().getSerializable(CONFIGURATION, FaceAutoCaptureConfiguration::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    requireArguments().getSerializable(CONFIGURATION) as? FaceAutoCaptureConfiguration
                }
        }
    }

    private fun validateConfiguration() {
        if (configuration == null) {
            throw IllegalArgumentException("'configuration' cannot be null. You need set fragment arguments with FaceAutoCaptureConfiguration instance under FaceAutoCaptureFragment.CONFIGURATION key.")
        }
    }

    private fun validateDotFaceModules() {
        // Detection is always required. The other checks apply only when their optional threshold
        // is set, for example a non-null maxMaskPresenceScore requires the DETECTION_BALANCED
        // module.
        requireCategoryActivated(DotFaceModuleCategory.DETECTION)

        configuration!!.qualityAttributeThresholds.minBackgroundUniformity?.let {
            requireCategoryActivated(DotFaceModuleCategory.BACKGROUND_UNIFORMITY)
        }

        configuration!!.qualityAttributeThresholds.maxMaskPresenceScore?.let {
            requireModuleActivated(DotFaceModuleId.DETECTION_BALANCED)
        }
    }

    private fun observeInitializationState(analyzer: FaceAutoCaptureAnalyzer) {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED. It is cancelled when
            // the fragment stops and restarted when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                analyzer.initializationState.collect { state ->
                    if (state != null) {
                        // A null state is skipped. A non-null state sets the detection bounds,
                        // when the layer is shown, and sizes the placeholder from its ratio of the
                        // visible rectangle's width.
                        setupDetectionLayerIfNeeded(state.visibleInDetectionNormalizedRectangle)
                        setupFacePlaceholder(state.placeholderDiameterToVisibleRectangleWidthRatio)
                    }
                }
            }
        }
    }

    private fun setupDetectionLayerIfNeeded(visibleInDetectionRectangle: RectangleDouble) {
        if (configuration!!.isDetectionLayerVisible) {
            detectionLayer.setBounds(visibleInDetectionRectangle)
        }
    }

    private fun setupFacePlaceholder(placeholderDiameterToVisibleRectangleWidthRatio: Double) {
        facePlaceholder.setupPlaceholder(placeholderDiameterToVisibleRectangleWidthRatio)
    }

    private fun observeProcessingState(analyzer: FaceAutoCaptureAnalyzer) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                analyzer.processingState.collect {

                    // READY and STOPPED are handled for every state, even while uiUpdatesEnabled
                    // is false. Without this, a deferred start could never be replayed, because
                    // only startInternal turns updates back on.
                    handleEvents(it)

                    if (uiUpdatesEnabled) {
                        handleSoftEvents(it)
                        updateViews(it)

                        // onProcessed runs only for states that carry a detection, and only while
                        // updates are enabled.
                        val detection = it.detection
                        if (detection != null) {
                            onProcessed(detection)
                        }
                    }
                }
            }
        }
    }

    private fun handleEvents(state: FaceAutoCaptureProcessingUiState) {
        if (state.events.contains(FaceAutoCaptureProcessingUiState.Event.READY)) {
            onReady()
            // Each event is consumed after its callback has run.
            analyzer.consumeEvent(FaceAutoCaptureProcessingUiState.Event.READY)
        }

        if (state.events.contains(FaceAutoCaptureProcessingUiState.Event.STOPPED)) {
            onStopped()
            analyzer.consumeEvent(FaceAutoCaptureProcessingUiState.Event.STOPPED)
        }
    }

    private fun handleSoftEvents(state: FaceAutoCaptureProcessingUiState) {
        if (state.events.contains(FaceAutoCaptureProcessingUiState.Event.CANDIDATE_SELECTION_STARTED)) {
            onCandidateSelectionStarted()
            analyzer.consumeEvent(FaceAutoCaptureProcessingUiState.Event.CANDIDATE_SELECTION_STARTED)
        }

        if (state.events.contains(FaceAutoCaptureProcessingUiState.Event.CAPTURED)) {
            // A CAPTURED event requires a non-null result, otherwise the !! throws.
            onCaptured(state.result!!)
            analyzer.consumeEvent(FaceAutoCaptureProcessingUiState.Event.CAPTURED)
        }
    }

    private fun onReady() {
        // A deferred start is replayed before a deferred capture request, so requestStart reaches
        // the analyzer before start.
        startIfAlreadyRequested()
        requestCaptureIfAlreadyRequested()
    }

    private fun startIfAlreadyRequested() {
        if (startRequested) {
            startInternal()
            // The flag is cleared after startInternal, so a later READY does not start the
            // analyzer again.
            startRequested = false
        }
    }

    private fun startInternal() {
        // Turned on before requestStart, so states produced after the start request reach the
        // views and callbacks.
        uiUpdatesEnabled = true
        analyzer.requestStart()
    }

    private fun requestCaptureIfAlreadyRequested() {
        if (captureRequested) {
            analyzer.start()
            captureRequested = false
        }
    }

    /**
     * The detection layer follows the configuration's visibility flag. The placeholder style and
     * the instruction text are updated for every state.
     */
    private fun updateViews(state: FaceAutoCaptureProcessingUiState) {
        if (configuration!!.isDetectionLayerVisible) {
            detectionLayer.onStateChanged(state)
        }
        facePlaceholder.updateStyle(state)
        instruction.showInstruction(state)
    }

    companion object {
        /**
         * Argument key under which a FaceAutoCaptureConfiguration must be supplied before onCreate
         * runs.
         */
        const val CONFIGURATION = "configuration"
    }

}
