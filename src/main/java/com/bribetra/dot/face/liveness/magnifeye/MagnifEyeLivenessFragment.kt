/*
 * Runs a two-phase face liveness capture on top of a camera preview and reports the outcome to
 * subclasses through onStopped, onFinished and onProcessed. onCreate reads a serialized
 * MagnifEyeLivenessConfiguration from the arguments, and onViewCreated binds the overlay
 * controllers. The analyzer is built lazily the first time it is read, and building it also
 * launches two collectors tied to the STARTED lifecycle state. The initialization collector sets
 * up the detection bounds, the face placeholder and the animator. The processing collector
 * dispatches events and refreshes the overlays. start() either starts the analyzer at once or, if
 * the analyzer does not exist yet, waits until the READY event arrives.
 */
package com.bribetra.dot.face.liveness.magnifeye

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bribetra.dot.autocapture.DistantDetectionViewUpdater
import com.bribetra.dot.autocapture.EyeImageController
import com.bribetra.dot.autocapture.MagnifEyeAnimator
import com.bribetra.dot.autocapture.MagnifEyeInstructionPresenter
import com.bribetra.dot.autocapture.MagnifEyeLivenessAnalyzerConfiguration
import com.bribetra.dot.autocapture.MagnifEyeLivenessUiAnalyzer
import com.bribetra.dot.autocapture.MagnifEyePlaceholderController
import com.bribetra.dot.autocapture.requireCategoryActivated
import com.bribetra.dot.camera.CameraConfiguration
import com.bribetra.dot.camera.CameraPreviewFragment
import com.bribetra.dot.camera.DefaultImageAnalyzerLifecycle
import com.bribetra.dot.camera.ImageAnalyzer
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.R
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessAnalyzer
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessProcessingUiState
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.image.ImageSize

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate")
abstract class MagnifEyeLivenessFragment : CameraPreviewFragment() {

    /**
     * Holds a start() call made before the analyzer existed, so that startIfAlreadyRequested can
     * honour it when READY is handled.
     */
    private var startRequested: Boolean = false
    /**
     * Stays null only when the arguments lack a valid entry, and validateConfiguration rejects
     * that case in onCreate; every later use relies on this with !!.
     */
    private var configuration: MagnifEyeLivenessConfiguration? = null
    /**
     * Built on first read, so the preview view must already be laid out: previewSize is taken from
     * its current width and height, which validatePreviewViewLayout checks first. The analyzer
     * gets its own single-thread executor, and both observers are registered exactly once, here.
     */
    private val analyzerDelegate: Lazy<MagnifEyeLivenessAnalyzer<MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>>> = lazy {
        validatePreviewViewLayout()

        val analyzerConfiguration = MagnifEyeLivenessAnalyzerConfiguration(
            previewSize = ImageSize(previewView.width, previewView.height),
            scaleType = configuration!!.cameraConfiguration.previewScaleType.cameraXScaleType,
            faceSizeRatioInterval = configuration!!.faceSizeRatioInterval,
            sessionToken = configuration!!.sessionToken,
            mainCoroutineScope = lifecycleScope
        )

        MagnifEyeLivenessUiAnalyzer(
            lifecycle = DefaultImageAnalyzerLifecycle(),
            cameraExecutor = Executors.newSingleThreadExecutor(),
            mainCoroutineScope = analyzerConfiguration.mainCoroutineScope,
            faceSizeRatioInterval = analyzerConfiguration.faceSizeRatioInterval,
            previewSize = analyzerConfiguration.previewSize,
            scaleType = analyzerConfiguration.scaleType,
            sessionToken = analyzerConfiguration.sessionToken
        ).also { analyzer ->
            observeInitializationState(analyzer)
            observeProcessingState(analyzer)
        }
    }
    /**
     * Reading this property forces the lazy block to run; start and stopAsync check
     * analyzerDelegate.isInitialized() instead, so that calling them does not build the analyzer.
     */
    private val analyzer by analyzerDelegate

    /**
     * handleEvents runs for every emitted state, so READY and STOPPED are handled before start()
     * as well. Soft events, view updates and onProcessed wait until startInternal has set
     * uiUpdatesEnabled.
     */
    private fun observeProcessingState(analyzer: MagnifEyeLivenessAnalyzer<MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>>) {
        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and restarts when it
            // returns, so states emitted while stopped are not collected here.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                analyzer.processingState.collect { state ->
                    handleEvents(state)
                    if (uiUpdatesEnabled) {
                        handleSoftEvents(state)
                        updateViews(state)
                        state.detection?.let {
                            onProcessed(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null state means initialization has not finished; a non-null state sizes the overlays to
     * the visible part of the detection frame.
     */
    private fun observeInitializationState(analyzer: MagnifEyeLivenessAnalyzer<MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>>) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                analyzer.initializationState.collect { state ->
                    if (state != null) {
                        setupDetectionLayerIfNeeded(state.visibleInDetectionNormalizedRectangle)
                        setupFacePlaceholder(
                            placeholderDiameterToVisibleRectangleWidthRatio = state.placeholderDiameterToVisibleRectangleWidthRatio
                        )
                        // handleSoftEvents dereferences animation with !!, so it relies on this
                        // step having produced an animator.
                        createMagnifEyeLivenessAnimation()
                    }
                }
            }
        }
    }

    /**
     * Becomes true on the first startInternal call and is never set back to false in this class.
     */
    private var uiUpdatesEnabled: Boolean = false
    internal lateinit var contentView: ConstraintLayout
    internal lateinit var detectionLayer: DistantDetectionViewUpdater
    internal lateinit var facePlaceholder: MagnifEyePlaceholderController
    internal lateinit var eyePlaceholder: EyeImageController
    internal lateinit var instruction: MagnifEyeInstructionPresenter
    internal var animation: MagnifEyeAnimator? = null

    /**
     * When the animation ends, the animator asks the analyzer to enter the close-up phase, which
     * ties the UI timing to the second capture phase.
     */
    private fun createMagnifEyeLivenessAnimation() {
        animation = MagnifEyeAnimator(
            magnifEyeLivenessFragment = this@MagnifEyeLivenessFragment,
            instructionAnchorView = requireView().findViewById(R.id.instruction_anchor),
            targetEyePlaceholderAnchorView = requireView().findViewById(R.id.target_eye_placeholder_anchor),
            onAnimationEnd = { analyzer.requestStartCloseUpPhase() }
        )
    }

    /**
     * Throws if read before setConfiguration has stored a configuration.
     */
    override val cameraConfiguration: CameraConfiguration get() = configuration!!.cameraConfiguration

    override val imageAnalyzer: ImageAnalyzer get() = analyzer

    /**
     * This is the single-thread executor created in the lazy block, so reading it also builds the
     * analyzer.
     */
    override val imageAnalyzerExecutor: Executor get() = analyzer.cameraExecutor

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dot_face_fragment_magnifeye_liveness, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lateinit controllers are assigned here; onCreate has already run, so configuration!!
        // below is non-null.
        contentView = view.findViewById(R.id.content)

        // Initialize detection view to handle the face detection overlay
        detectionLayer = DistantDetectionViewUpdater(
            detectionView = view.findViewById(com.bribetra.dot.face.R.id.detection),
            cameraFacing = configuration!!.cameraConfiguration.facing
        )

        // Initialize face placeholder overlay
        facePlaceholder = MagnifEyePlaceholderController(view.findViewById(R.id.face_placeholder))

        // Initialize text view for displaying instructions
        instruction = MagnifEyeInstructionPresenter(
            context = requireContext(),
            instructionView = view.findViewById(R.id.instruction)
        )

        // Initialize eye image and eye placeholder views
        eyePlaceholder = EyeImageController(
            context = requireContext(),
            eyeImageView = view.findViewById(R.id.eye),
            eyePlaceholderImageView = view.findViewById(R.id.eye_placeholder)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before validateConfiguration, which checks the value that setConfiguration
        // stores.
        setConfiguration()
        validateConfiguration()
    }

    private fun setConfiguration() {
        // If the arguments or the key are missing, configuration stays null, and
        // validateConfiguration then fails with its message.
        if (arguments?.containsKey(CONFIGURATION) != true) return

        // On API 33 and later the type-checked getSerializable overload is used. Older versions
        // cast with as?, so an entry of another type becomes null instead of throwing.
        val argument =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getSerializable(CONFIGURATION, MagnifEyeLivenessConfiguration::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable(CONFIGURATION) as? MagnifEyeLivenessConfiguration
            }
        configuration = argument
    }

    private fun validateConfiguration() {
        requireNotNull(configuration) { "'$CONFIGURATION' cannot be null. " +
                "You need set fragment arguments with MagnifEyeLivenessConfiguration instance " +
                "under MagnifEyeLivenessFragment.CONFIGURATION key." }
    }

    abstract fun onStopped()

    abstract fun onFinished(result: MagnifEyeLivenessResult)

    abstract fun onProcessed(detection: FaceAutoCaptureDetection)

    /**
     * Module activation is checked before any state changes. If the analyzer is not built yet,
     * only the request is recorded, and the actual start happens when READY is handled.
     */
    fun start() {
        validateDotFaceModules()
        if (analyzerDelegate.isInitialized()) {
            startInternal()
        } else {
            startRequested = true
        }
    }

    /**
     * Does nothing if the analyzer was never built; the subclass hears of a stop only through
     * onStopped when a STOPPED event is collected.
     */
    fun stopAsync() {
        if (analyzerDelegate.isInitialized()) {
            analyzer.requestStop()
        }
    }

    /**
     * The flag is cleared so that a later READY does not start the analyzer a second time.
     */
    private fun startIfAlreadyRequested() {
        if (startRequested) {
            startInternal()
            startRequested = false
        }
    }

    /**
     * Enables the UI path in observeProcessingState before asking the analyzer to start, so the
     * states that follow already update the views.
     */
    private fun startInternal() {
        uiUpdatesEnabled = true
        analyzer.requestStart()
    }

    /**
     * The bounds are applied only when the configuration shows the detection layer, which matches
     * the same check in updateViews.
     */
    private fun setupDetectionLayerIfNeeded(visibleInDetectionRectangle: RectangleDouble) {
        if (configuration!!.isDetectionLayerVisible) {
            detectionLayer.setBounds(
                bounds = visibleInDetectionRectangle
            )
        }
    }

    private fun setupFacePlaceholder(
        placeholderDiameterToVisibleRectangleWidthRatio: Double
    ) {
        facePlaceholder.setupPlaceholder(
            placeholderToWidthRatio = placeholderDiameterToVisibleRectangleWidthRatio
        )
    }

    /**
     * Every controller receives the whole state and chooses what to show; the detection layer is
     * skipped when it is configured hidden.
     */
    private fun updateViews(state: MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        if (configuration!!.isDetectionLayerVisible) {
            detectionLayer.onStateChanged(state)
        }

        facePlaceholder.updateStyle(state)
        eyePlaceholder.updateEyeImage(state)
        instruction.showInstruction(state)
    }

    /**
     * Each event is passed to notifyEventConsumed right after it is handled. READY comes first, so
     * that a deferred start is issued before any STOPPED in the same state is reported.
     */
    private fun handleEvents(state: MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        if (state.events.contains(MagnifEyeLivenessProcessingUiState.Event.READY)) {
            startIfAlreadyRequested()
            analyzer.notifyEventConsumed(MagnifEyeLivenessProcessingUiState.Event.READY)
        }
        if (state.events.contains(MagnifEyeLivenessProcessingUiState.Event.STOPPED)) {
            onStopped()
            analyzer.notifyEventConsumed(MagnifEyeLivenessProcessingUiState.Event.STOPPED)
        }
    }

    /**
     * When one state carries several events, they are handled in this fixed order: STARTED resets
     * the layout, the distant capture starts the delayed animation, the close-up request moves the
     * instruction, and the close-up capture finishes.
     */
    private fun handleSoftEvents(state: MagnifEyeLivenessProcessingUiState<FaceAutoCaptureDetection, MagnifEyeLivenessResult>) {
        if (state.events.contains(MagnifEyeLivenessProcessingUiState.Event.STARTED)) {
            animation!!.resetLayout()

            analyzer.notifyEventConsumed(MagnifEyeLivenessProcessingUiState.Event.STARTED)
        }

        if (state.events.contains(MagnifEyeLivenessProcessingUiState.Event.DISTANT_FACE_CAPTURED)) {
            animation!!.startDelayedAnimation()
            analyzer.notifyEventConsumed(MagnifEyeLivenessProcessingUiState.Event.DISTANT_FACE_CAPTURED)
        }
        if (state.events.contains(MagnifEyeLivenessProcessingUiState.Event.CLOSE_UP_PHASE_START_REQUESTED)) {
            animation!!.moveInstructionNearTarget()
            analyzer.notifyEventConsumed(MagnifEyeLivenessProcessingUiState.Event.CLOSE_UP_PHASE_START_REQUESTED)
        }
        if (state.events.contains(MagnifEyeLivenessProcessingUiState.Event.CLOSE_UP_FACE_CAPTURED)) {
            // Relies on state.result being non-null whenever CLOSE_UP_FACE_CAPTURED is present;
            // otherwise !! throws.
            onFinished(state.result!!)
            analyzer.notifyEventConsumed(MagnifEyeLivenessProcessingUiState.Event.CLOSE_UP_FACE_CAPTURED)
        }
    }

    /**
     * Only start() calls this check, so building the analyzer and stopAsync do not depend on it.
     */
    private fun validateDotFaceModules() {
        requireCategoryActivated(DotFaceModuleCategory.DETECTION)
    }

    companion object {
        /**
         * Arguments key under which callers must store the MagnifEyeLivenessConfiguration read in
         * setConfiguration.
         */
        const val CONFIGURATION = "configuration"
    }
}
