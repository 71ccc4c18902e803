/*
 * Base analyzer that passes start and stop requests to an ImageAnalyzerLifecycle and keeps the
 * latest capture result and tilt angles for subclasses. Both values are recorded only while the
 * lifecycle reports processing enabled. Readings that arrive while stopped are dropped, and the
 * values from before the stop stay in place.
 */
package com.bribetra.dot.camera

import android.hardware.camera2.TotalCaptureResult
import com.bribetra.dot.core.geometry.TiltAngles
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope

abstract class UiComponentImageAnalyzer(
    protected val lifecycle: ImageAnalyzerLifecycle,
    protected val mainCoroutineScope: CoroutineScope,
    override val cameraExecutor: Executor,
) : ImageAnalyzer {

    /**
     * These fields are volatile so that a value written by a callback thread is visible to
     * subclasses reading it on another thread. Each stays null until the first reading arrives
     * while processing is enabled.
     */
    @Volatile
    protected var latestTotalCaptureResult: TotalCaptureResult? = null

    @Volatile
    protected var latestTiltAngles: TiltAngles? = null

    override fun requestStart() {
        lifecycle.requestStart()
    }

    override fun requestStop() {
        lifecycle.requestStop()
    }

    override fun onCameraFrameCaptureCompleted(totalCaptureResult: TotalCaptureResult) {
        if (lifecycle.isProcessingEnabled()) {
            latestTotalCaptureResult = totalCaptureResult
        }
    }

    override fun onTiltSensorChanged(tiltAngles: TiltAngles) {
        if (lifecycle.isProcessingEnabled()) {
            latestTiltAngles = tiltAngles
        }
    }
}
