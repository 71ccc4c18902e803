package com.bribetra.dot.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.common.util.concurrent.ListenableFuture
import com.bribetra.dot.resolution.PreviewScaleFix
import com.bribetra.dot.resolution.Resolution
import com.bribetra.dot.resolution.ResolutionSelectorFactory
import com.bribetra.dot.core.Logger
import com.bribetra.dot.core.android.content.getDisplayCompat
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.core.sensor.TiltSensorFactory

import java.util.concurrent.Executor

import kotlinx.coroutines.launch

/**
 * A base [Fragment] implementation for displaying a camera preview.
 */
abstract class CameraPreviewFragment : Fragment() {

    /**
     * The configuration of the camera.
     */
    protected abstract val cameraConfiguration: CameraConfiguration

    /**
     * The [ImageAnalysis.Analyzer] for the [imageAnalysis] camera use case.
     * In particular, the analyzer will receive image frames.
     *
     * @see imageAnalyzerExecutor
     */
    protected abstract val imageAnalyzer: ImageAnalyzer

    /**
     * The [java.util.concurrent.Executor] for the [imageAnalysis] camera use case.
     *
     * @see imageAnalyzer
     */
    protected abstract val imageAnalyzerExecutor: Executor

    /**
     * The [Camera] bound to the lifecycle of the current [Fragment].
     */
    internal lateinit var camera: Camera

    private lateinit var cameraSelector: CameraSelector
    private lateinit var imageAnalysis: ImageAnalysis
    private lateinit var preview: Preview

    /**
     * The child [PreviewView].
     */
    lateinit var previewView: PreviewView
        protected set

    private lateinit var processCameraProvider: ProcessCameraProvider

    private lateinit var resolutions: List<Resolution>

    /**
     * Called when no [Manifest.permission.CAMERA] is granted.
     */
    abstract fun onNoCameraPermission()

    /**
     * Called when the [camera] is bound to the lifecycle.
     */
    protected open fun onCameraBoundToLifecycle() {
        // nothing by default
    }

    /**
     * Any [Activity] belonging to the current [Fragment] is being recreated due to configuration changes ([ComponentCallbacks.onConfigurationChanged]).
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)

        // The whole activity is rebuilt, so the camera is bound again with the new display
        // rotation and resolutions.
        requireActivity().recreate()
    }

    /**
     * Called after the [View] belonging to the current [Fragment] is set up.
     *
     * In particular, the [Fragment] is initialized and optionally starts [CameraX].
     */
    @SuppressLint("UnsafeOptInUsageError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        previewView = view.findViewById(R.id.preview)

        // Set up the preview view.
        setupPreviewView()
    }

    /**
     * Define the preview under the control of [CameraX] lifecycle.
     */
    private fun createPreview() {
        var maxArea = 0
        var maxFourThreeArea = 0
        var largestResolution: Resolution? = null
        var largestFourThreeResolution: Resolution? = null

        // Search for the largest and the largest 4:3 aspect ratio resolutions.
        resolutions.onEach {
            val area = it.area

            // Strict comparison keeps the first of several equal-area resolutions.
            if (area > maxArea) {
                largestResolution = it
                maxArea = area
            }

            // Only an aspectRatio exactly equal to the Float 4f / 3f qualifies.
            if (it.aspectRatio == 4f / 3f && it.area > maxFourThreeArea) {
                largestFourThreeResolution = it
                maxFourThreeArea = area
            }
        }

        // A 4:3 resolution wins over a larger one of another ratio. If resolutions is empty this
        // throws, and bindCameraToLifecycleSafely logs the failure.
        val preferredPreviewResolution = largestFourThreeResolution ?: largestResolution!!

        val rotatedPreviewResolution = preferredPreviewResolution.rotate()

        preview = Preview.Builder()
            .setTargetResolution(rotatedPreviewResolution.size)
            .build()

        // Attach the preview to the Surface Provider.
        preview.setSurfaceProvider(previewView.surfaceProvider)
    }

    /**
     * Called on the UI thread to setup the [Preview] within this [CameraPreviewFragment].
     */
    private fun setupPreviewView() {
        // Apply the configured scale type.
        previewView.scaleType = cameraConfiguration.previewScaleType.cameraXScaleType

        // Continue once the view has been laid out.
        previewView.post {
            lifecycleScope.launch {
                // The posted block runs later, so the fragment may already be detached; without
                // the check requireContext would throw.
                if (context != null) {
                    addLifecycleObserver()
                    checkPermissionsAndStartCamera()
                }
            }
        }
    }

    private fun Resolution.rotate(): Resolution {
        val rotation = requireContext().getDisplayCompat().rotation
        val cameraInfo = camera.cameraInfo
        val sensorRotationDegrees = cameraInfo.getSensorRotationDegrees(rotation)

        // At 90 or 270 degrees the sensor and display axes differ, so the size is swapped to match
        // the display orientation; 0 and 180 keep it.
        return when (sensorRotationDegrees) {
            90, 270 -> swapOrientation()
            else -> this
        }
    }

    internal fun addLifecycleObserver() {
        // Tilt sensor readings are forwarded to imageAnalyzer; the observer ties the sensor to
        // this fragment's view lifecycle (none once the view is gone), so a recreated view does not
        // add a second one.
        val tiltSensor = TiltSensorFactory.create(requireContext(), imageAnalyzer::onTiltSensorChanged)

        viewLifecycleOwnerLiveData.value?.lifecycle?.addObserver(CameraPreviewFragmentObserver(tiltSensor))
    }

    private fun associateCameraFrameCaptureCallback(imageAnalysisBuilder: ImageAnalysis.Builder) {
        val camera2Interop = Camera2Interop.Extender(imageAnalysisBuilder)

        val callback = createCameraFrameCaptureCallback()

        camera2Interop.setSessionCaptureCallback(callback)
    }

    /**
     * Called to bind the [camera] to the Lifecycle.
     */
    private fun bindCameraToLifecycle() {
        // Order matters: the selector is needed to bind, the bound camera to read resolutions,
        // resolutions to build the use cases, and the final camera and preview for the quirk
        // scaling and torch.
        createCameraSelector()
        resetBindingToLifecycle()
        resolveResolutions()
        bindUseCasesToLifecycle()
        // Solves preview scaling quirks of some devices.
        solvePreviewQuirksIfNeeded()
        bindTorchWithLifecycleIfRequested()
        onCameraBoundToLifecycle()
    }

    private fun bindCameraToLifecycleSafely(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        try {
            // The listener runs only after the future completes, so get() does not block. Any
            // exception from here or from binding is only logged and the camera stays unbound.
            processCameraProvider = cameraProviderFuture.get()
            bindCameraToLifecycle()
        } catch (e: Exception) {
            Logger.e(TAG, "Camera initialization failed.", e)
        }
    }

    private fun bindTorchWithLifecycle() {
        lifecycleScope.launch {
            // Enable the torch each time the fragment is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs on every start, so the torch is switched on again after each stop and
                // start.
                camera.cameraControl.enableTorch(true)
            }
        }
    }

    private fun bindTorchWithLifecycleIfRequested() {
        if (cameraConfiguration.torchEnabled) {
            bindTorchWithLifecycle()
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun bindUseCasesToLifecycle() {
        // Set up the preview first.
        createPreview()

        createImageAnalysis()

        // Both use cases are bound in one call, so CameraX picks a configuration that supports
        // them together.
        val useCases = arrayOf<UseCase>(preview, imageAnalysis)

        // During the binding process, the CameraX Lifecycle checks device capabilities and selecting proper configurations, such as Preview Resolution.
        camera = processCameraProvider.bindToLifecycle(this, cameraSelector, *useCases)
    }

    internal fun checkPermissionsAndStartCamera() {
        if (isCameraPermissionGranted()) {
            startCamera()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Creates the callback that is used to retrieve metadata ([CaptureResult]) with each frame capture.
     */
    private fun createCameraFrameCaptureCallback(): CameraCaptureSession.CaptureCallback {
        return object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(
                session: CameraCaptureSession,
                request: CaptureRequest,
                result: TotalCaptureResult
            ) {
                imageAnalyzer.onCameraFrameCaptureCompleted(result)
            }
        }
    }

    private fun createCameraSelector() {
        // Any facing other than FRONT selects the back lens.
        val desiredLensFacing = when (cameraConfiguration.facing) {
            CameraFacing.FRONT -> CameraSelector.LENS_FACING_FRONT
            else -> CameraSelector.LENS_FACING_BACK
        }

        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(desiredLensFacing)
            .build()
    }

    private fun createImageAnalysis() {
        val maxResolution = cameraConfiguration.imageAnalysisMaxResolution?.let { Resolution(it) }

        // Select the image analysis resolution, limited by the optional maximum resolution.
        val resolutionSelector = ResolutionSelectorFactory.create(maxResolution)

        val rotatedImageResolution = resolutionSelector.select(resolutions).rotate()

        val builder = ImageAnalysis.Builder()
            .setTargetResolution(rotatedImageResolution.size)

        // The capture callback is set on the builder before build(), so every completed frame's
        // TotalCaptureResult reaches imageAnalyzer.
        associateCameraFrameCaptureCallback(builder)
        imageAnalysis = builder.build()
        imageAnalysis.setAnalyzer(imageAnalyzerExecutor, imageAnalyzer)
    }

    /**
     * Requests the camera permission and starts the camera once it is granted.
     */
    @SuppressLint("CheckResult")
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), createRequestPermissionCallback())

    /**
     * Granted starts the camera; denied calls onNoCameraPermission. The launcher is created in a
     * property initializer because registerForActivityResult must run before the fragment is
     * created.
     */
    private fun createRequestPermissionCallback(): ActivityResultCallback<Boolean> {
        return ActivityResultCallback {
            if (it) {
                startCamera()
            } else {
                onNoCameraPermission()
            }
        }
    }

    private fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun resetBindingToLifecycle() {
        processCameraProvider.unbindAll()
        // Binding with no use cases yields a Camera whose cameraInfo is needed by
        // resolveResolutions and rotate() before any use case exists; unbindAll first releases the
        // previously bound use cases.
        camera = processCameraProvider.bindToLifecycle(this, cameraSelector)
    }

    private fun resolveResolutions() {
        val cameraInfo = Camera2CameraInfo.from(camera.cameraInfo)

        // A missing stream configuration map throws here and is logged by
        // bindCameraToLifecycleSafely.
        val streamConfigurationMap =
            cameraInfo.getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!

        // Both the preview and the analysis resolutions are chosen from the YUV_420_888 output
        // sizes.
        resolutions = streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888).map { Resolution(it) }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // Binding runs on the main executor because bindToLifecycle must be called on the main
        // thread.
        cameraProviderFuture.addListener({
            bindCameraToLifecycleSafely(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Sets the preview's region where to apply the auto exposure [Camera.getCameraControl] according to the given [area].
     */
    private fun setCameraAutoExposureArea(area: Float) {
        previewView.let {
            val meteringPoint = it.meteringPointFactory.createPoint(
                it.width / 2f,
                it.height / 2f,
                area
            )

            setCameraAutoExposureArea(meteringPoint)
        }
    }

    /**
     * Sets the preview's region where to apply the auto exposure [Camera.getCameraControl] according to the given [area].
     */
    protected fun setCameraAutoExposureArea(area: RectangleDouble) {
        // Throws IllegalArgumentException if previewView has not been laid out yet.
        validatePreviewViewLayout()

        // The metering size is the smaller side of the area, e.g. width 0.4 and height 0.6 give
        // 0.4.
        setCameraAutoExposureArea(area.run { minOf(calculateWidth(), calculateHeight()) }
            .toFloat())
    }

    private fun setCameraAutoExposureArea(meteringPoint: MeteringPoint) {
        FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AE)
            // Keep the region indefinitely to create a fixed mask of the subject we are interested in.
            .disableAutoCancel()
            .build()
            .let {
                camera.cameraControl.startFocusAndMetering(it)
            }
    }

    private fun solvePreviewQuirksIfNeeded() {
        // Reads preview.targetRotation, so it must run after createPreview.
        PreviewScaleFix.applyDeviceScale(previewView, preview.targetRotation)
    }

    /**
     * Checks that the [previewView] width and height are not zero.
     */
    protected fun validatePreviewViewLayout() {
        require(previewView.width != 0) { "'previewView.width' must be > 0." }
        require(previewView.height != 0) { "'previewView.height' must be > 0." }
    }

    companion object {
        private const val TAG = "CameraPreviewFragment"
    }
}
