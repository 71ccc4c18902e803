/*
 * Runs a smile-based liveness check over a camera preview and turns the analyzer's state flows
 * into overlay updates and subclass callbacks. onCreate reads and checks the configuration, and
 * onViewCreated binds the content view, detection overlay, face placeholder and instruction text.
 * The analyzer is built lazily on first read; building it uses the preview's current size and
 * starts two collectors, one for initialization state and one for processing state. start() either
 * starts the analyzer at once or, if the analyzer does not exist yet, waits for its READY event.
 * Each handled event is passed back through consumeEvent, and smile, presence-lost and finished
 * events, view updates and onProcessed only flow once startInternal has opened the
 * uiUpdatesEnabled gate.
 */
package com.bribetra.dot.face.liveness.smile

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bribetra.dot.autocapture.DetectionOverlayPresenter
import com.bribetra.dot.autocapture.InstructionTextPresenter
import com.bribetra.dot.autocapture.PlaceholderPresenter
import com.bribetra.dot.autocapture.SmileAnimationHelper
import com.bribetra.dot.autocapture.SmileLivenessAnalyzer
import com.bribetra.dot.autocapture.SmileLivenessAnalyzerConfiguration
import com.bribetra.dot.autocapture.SmileLivenessProcessingUiState.SmileLivenessProcessingEvent
import com.bribetra.dot.autocapture.SmileLivenessProcessingUiState
import com.bribetra.dot.autocapture.SmileLivenessUiAnalyzer
import com.bribetra.dot.autocapture.requireCategoryActivated
import com.bribetra.dot.camera.CameraConfiguration
import com.bribetra.dot.camera.CameraPreviewFragment
import com.bribetra.dot.camera.DefaultImageAnalyzerLifecycle
import com.bribetra.dot.camera.ImageAnalyzer
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.face.R
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.ui.DetectionView
import com.bribetra.dot.face.commons.ui.PlaceholderView
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.image.ImageSize
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

/**
 * Smile Liveness Fragment is responsible for measuring smile liveness. The
 * [SmileLivenessConfiguration] has to be passed to arguments under [CONFIGURATION] identifier.
 *
 * The lifecycle is following:
 * 1. create
 * 2. call [start]
 * 3. obtain processing events provided through appropriate callbacks:
 *   - [onFinished]
 *   - [onCriticalFacePresenceLost]
 *   - [onProcessed]
 *   - [onStopped]
 * 4. destroy
 */
abstract class SmileLivenessFragment : CameraPreviewFragment() {
    /**
     * Holds the key that setConfiguration looks up; a missing value, or a value of the wrong type,
     * leaves the configuration null and makes onCreate throw.
     */
    companion object {

        /**
         * Identifier of arguments bundle, which has to contain [SmileLivenessConfiguration]
         * to configure [SmileLivenessFragment].
         */
        const val CONFIGURATION = "configuration"
    }


    /**
     * These lateinit presenters are assigned in onViewCreated, so reading them before the view
     * exists throws UninitializedPropertyAccessException.
     */
    internal lateinit var contentView: ConstraintLayout
    internal lateinit var detectionLayer: DetectionOverlayPresenter
    /**
     * Stays null until the first initialization state arrives and is replaced by each later one.
     */
    private var animation: SmileAnimationHelper? = null
    internal lateinit var facePlaceholder: PlaceholderPresenter
    internal lateinit var instruction: InstructionTextPresenter

    /**
     * Set when start() runs before the analyzer exists, and cleared once the READY event has
     * started it.
     */
    private var startRequested = false
    /**
     * Gates smile, presence-lost and finished events, view updates and onProcessed; only
     * startInternal sets it, and nothing here clears it.
     */
    private var uiUpdatesEnabled = false
    /**
     * Null until onCreate; the !! reads elsewhere rely on validateConfiguration having passed.
     */
    private var configuration: SmileLivenessConfiguration? = null
    /**
     * Creation waits for the first read of analyzer, and isInitialized lets start, stopAsync and
     * onDestroy look at it without creating it.
     */
    private val analyzerDelegate = lazy {
        createAnalyzer()
    }
    private val analyzer: SmileLivenessAnalyzer get() = analyzerDelegate.value

    /**
     * Reads the configuration with !!, so it is only valid after onCreate.
     */
    override val cameraConfiguration: CameraConfiguration get() {
        return configuration!!.cameraConfiguration
    }

    override val imageAnalyzer: ImageAnalyzer get() {
        return analyzer
    }

    /**
     * Reading this creates the analyzer if needed and returns the single-thread executor made in
     * createAnalyzer.
     */
    override val imageAnalyzerExecutor: Executor get() {
        return analyzer.cameraExecutor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments are read first so that validation sees the result.
        setConfiguration()
        validateConfiguration()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dot_face_fragment_smile_liveness, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The content and instruction views come from the commons resources, the others from this
        // module's resources.
        contentView = view.findViewById(com.bribetra.dot.face.commons.R.id.content)

        val detectionView: DetectionView = view.findViewById(R.id.detection)
        // The camera facing from the configuration is handed to the overlay presenter.
        val facing = configuration!!.cameraConfiguration.facing
        detectionLayer = DetectionOverlayPresenter(detectionView, facing)

        val placeholderView: PlaceholderView = view.findViewById(R.id.placeholder)
        facePlaceholder = PlaceholderPresenter(placeholderView)

        val instructionView: TextView = view.findViewById(com.bribetra.dot.face.commons.R.id.instruction)
        instruction = InstructionTextPresenter(instructionView)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Closing only an existing analyzer keeps onDestroy from building one, which would read
        // the preview size and start collectors.
        if (analyzerDelegate.isInitialized()) {
            analyzer.requestClose()
        }
    }

    /**
     * Start the [SmileLivenessFragment]. Make sure all DOT Face modules necessary in
     * liveness module are activated.
     */
    fun start() {
        validateDotFaceModules()

        // Example: if start() runs before the analyzer exists, startRequested becomes true, and
        // the later READY event calls startInternal through startIfAlreadyRequested.
        if (analyzerDelegate.isInitialized()) {
            startInternal()
        } else {
            startRequested = true
        }
    }

    /**
     * Request to stop the [SmileLivenessFragment].
     */
    fun stopAsync() {
        // Without an analyzer this does nothing, and no STOPPED event can arrive, so onStopped is
        // not called.
        if (analyzerDelegate.isInitialized()) {
            analyzer.requestStop()
        }
    }

    private fun setConfiguration() {
        val arguments: Bundle? = arguments

        // Absent arguments or a missing key leave configuration null for validateConfiguration to
        // reject.
        if (arguments != null && arguments.containsKey(CONFIGURATION)) {
            val requireArguments = requireArguments()

            // API 33 and above use the typed lookup; older levels cast with as?, so a value of
            // another type yields null instead of a ClassCastException.
            configuration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments.getSerializable(
                    CONFIGURATION,
                    SmileLivenessConfiguration::class.java
                )
            } else {
                requireArguments.getSerializable(CONFIGURATION) as? SmileLivenessConfiguration
            }
        }
    }

    private fun validateConfiguration() {
        // The exception is thrown out of onCreate.
        if (null == configuration) {
            throw IllegalArgumentException(
                "'configuration' cannot be null. You need set fragment arguments with " +
                        "SmileLivenessConfiguration instance under SmileLivenessFragment." +
                        "CONFIGURATION key."
            )
        }
    }

    private fun validateDotFaceModules() {
        requireCategoryActivated(DotFaceModuleCategory.EXPRESSION_NEUTRAL)
    }

    private fun createAnalyzer(): SmileLivenessAnalyzer {
        // Example: a 1080 by 1920 preview gives ImageSize(1080, 1920); the size is read once, when
        // the analyzer is created.
        validatePreviewViewLayout()
        val width = previewView.width
        val height = previewView.height
        val previewImageSize = ImageSize(width, height)
        // The fragment's lifecycleScope becomes the analyzer's main coroutine scope, and the
        // configuration values are then passed on one by one to SmileLivenessUiAnalyzer.
        val analyzerConfig = SmileLivenessAnalyzerConfiguration(
            previewImageSize,
            configuration!!.cameraConfiguration.previewScaleType.cameraXScaleType,
            configuration!!.faceSizeRatioInterval,
            configuration!!.qualityAttributeThresholds,
            configuration!!.sessionToken,
            lifecycleScope,
        )
        val analyzer = SmileLivenessUiAnalyzer(
            DefaultImageAnalyzerLifecycle(),
            cameraExecutor = Executors.newSingleThreadExecutor(),
            mainCoroutineScope = analyzerConfig.mainCoroutineScope,
            previewSize = analyzerConfig.previewSize,
            scaleType = analyzerConfig.scaleType,
            faceSizeRatioInterval = analyzerConfig.faceSizeRatioInterval,
            qualityAttributeThresholds = analyzerConfig.qualityAttributeThresholds,
            sessionToken = analyzerConfig.sessionToken,
        )
        // Both collectors start as soon as the analyzer exists, before start() is called.
        observeInitializationState(analyzer)
        observeProcessingState(analyzer)
        return analyzer
    }

    private fun observeInitializationState(analyzer: SmileLivenessAnalyzer) {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED, is cancelled when it
            // stops, and restarts when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                analyzer.initializationState.collect {
                    // Null states are skipped, so nothing is set up until the analyzer reports a
                    // real state.
                    it?.let { state ->
                        setupDetectionLayerIfNeeded(state.visibleInDetectionNormalizedRectangle)
                        setupFacePlaceholder(state.placeholderDiameterToVisibleRectangleWidthRatio)
                        // The placeholder is updated before the animation is added, since the
                        // animation view is inserted by the placeholder's child index.
                        addSmileAnimationViewToCameraFrameLayout(state.placeholderDiameterToVisibleRectangleWidthRatio)
                    }
                }
            }
        }
    }

    private fun observeProcessingState(analyzer: SmileLivenessAnalyzer) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                analyzer.processingState.collect { state ->
                    handleEvents(state)
                    if (uiUpdatesEnabled) {
                        handleSoftEvents(state)
                        updateViews(state)
                        // onProcessed fires only for states that carry a detection.
                        state.detection?.let { onProcessed(it) }
                    }
                }
            }
        }
    }

    private fun addSmileAnimationViewToCameraFrameLayout(placeholderDiameterToVisibleRectangleWidthRatio: Double) {
        // A state replayed after a stop and start replaces the earlier animation view.
        animation?.let { contentView.removeView(it.imageView) }
        animation = SmileAnimationHelper(this, contentView, placeholderDiameterToVisibleRectangleWidthRatio)
        // The animation is placed right above the face placeholder
        val placeholderIndex = contentView.indexOfChild(facePlaceholder.getView())
        contentView.addView(animation!!.imageView, placeholderIndex + 1)
        applyConstraintsToSmileAnimationView()
    }

    private fun applyConstraintsToSmileAnimationView() {
        val constraintSet = ConstraintSet()
        // Cloning keeps the existing constraints, so only the animation view's four edges change,
        // each pinned to contentView with no margin.
        constraintSet.clone(contentView)

        constraintSet.connect(
            animation!!.imageView.id, ConstraintSet.LEFT, contentView.id,
            ConstraintSet.LEFT, 0
        )
        constraintSet.connect(
            animation!!.imageView.id, ConstraintSet.TOP, contentView.id,
            ConstraintSet.TOP, 0
        )
        constraintSet.connect(
            animation!!.imageView.id, ConstraintSet.RIGHT, contentView.id,
            ConstraintSet.RIGHT, 0
        )
        constraintSet.connect(
            animation!!.imageView.id, ConstraintSet.BOTTOM, contentView.id,
            ConstraintSet.BOTTOM, 0
        )
        constraintSet.applyTo(contentView)
    }

    private fun handleSoftEvents(state: SmileLivenessProcessingUiState) {
        // Several events can arrive in one state; each is checked on its own, in this order.
        if (state.events.contains(SmileLivenessProcessingEvent.NEUTRAL_EXPRESSION_CANDIDATE_SELECTION_STARTED)) {
            // Relies on the animation created by the initialization state. The callback or action
            // runs before the event is passed to consumeEvent.
            animation!!.playAnimationSequence()
            analyzer.consumeEvent(SmileLivenessProcessingEvent.NEUTRAL_EXPRESSION_CANDIDATE_SELECTION_STARTED)
        }
        if (state.events.contains(SmileLivenessProcessingEvent.CRITICAL_FACE_PRESENCE_LOST)) {
            onCriticalFacePresenceLost()
            analyzer.consumeEvent(SmileLivenessProcessingEvent.CRITICAL_FACE_PRESENCE_LOST)
        }
        if (state.events.contains(SmileLivenessProcessingEvent.FINISHED)) {
            // A FINISHED event requires the state to carry a result, or the !! throws.
            onFinished(state.result!!)
            analyzer.consumeEvent(SmileLivenessProcessingEvent.FINISHED)
        }
    }

    private fun handleEvents(state: SmileLivenessProcessingUiState) {
        // READY is where a start requested before the analyzer existed is carried out.
        if (state.events.contains(SmileLivenessProcessingEvent.READY)) {
            startIfAlreadyRequested()
            analyzer.consumeEvent(SmileLivenessProcessingEvent.READY)
        }
        if (state.events.contains(SmileLivenessProcessingEvent.STOPPED)) {
            onStopped()
            analyzer.consumeEvent(SmileLivenessProcessingEvent.STOPPED)
        }
    }

    private fun setupDetectionLayerIfNeeded(visibleRectangleInDetectionPreview: RectangleDouble) {
        // When the layer is disabled in the configuration, it gets neither a base rectangle nor
        // later updates.
        if (configuration!!.isDetectionLayerVisible) {
            detectionLayer.setBaseRectangle(visibleRectangleInDetectionPreview)
        }
    }

    private fun setupFacePlaceholder(placeholderDiameterRatio: Double) {
        facePlaceholder.setPlaceholderDiameter(placeholderDiameterRatio)
    }

    private fun startIfAlreadyRequested() {
        if (startRequested) {
            startInternal()
            // Clearing the flag stops a later READY event from starting the analyzer again.
            startRequested = false
        }
    }

    private fun startInternal() {
        // The gate opens before requestStart, so states produced in response already reach the UI
        // handlers.
        uiUpdatesEnabled = true
        analyzer.requestStart()
    }

    private fun updateViews(state: SmileLivenessProcessingUiState) {
        if (configuration!!.isDetectionLayerVisible) {
            // The overlay is refreshed only when the configuration enables it, while the
            // instruction text is always refreshed.
            detectionLayer.updateState(state)
        }
        instruction.updateInstruction(state)
    }

    /**
     * Smile liveness processed signals this callback.
     */
    abstract fun onFinished(result: SmileLivenessResult)

    /**
     * User has critically lost face presence.
     */
    protected abstract fun onCriticalFacePresenceLost()

    /**
     * Smile liveness has stopped.
     */
    abstract fun onStopped()

    /**
     * Smile liveness is processing. You can obtain the results of face detection.
     */
    abstract fun onProcessed(detection: FaceAutoCaptureDetection)
}
