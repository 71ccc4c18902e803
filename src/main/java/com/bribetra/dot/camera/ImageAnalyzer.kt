/*
 * Extends the CameraX frame analyzer with start and stop requests, the executor it runs on, and
 * hooks that feed it camera capture results and tilt readings.
 */
package com.bribetra.dot.camera

import android.hardware.camera2.TotalCaptureResult
import androidx.camera.core.ImageAnalysis
import com.bribetra.dot.core.geometry.TiltAngles
import java.util.concurrent.Executor

interface ImageAnalyzer : ImageAnalysis.Analyzer {

    val cameraExecutor: Executor

    fun requestStart()
    fun requestStop()

    fun onCameraFrameCaptureCompleted(totalCaptureResult: TotalCaptureResult)

    fun onTiltSensorChanged(tiltAngles: TiltAngles)
}
