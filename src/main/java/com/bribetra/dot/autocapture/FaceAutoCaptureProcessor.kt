/*
 * Defines how one timestamped BGR camera sample becomes a detection, a phase and a nullable
 * capture result, so a frame can produce a phase without a result.
 */
package com.bribetra.dot.autocapture

import android.hardware.camera2.TotalCaptureResult
import com.bribetra.dot.core.geometry.TiltAngles
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.autocapture.FaceAutoCaptureResult
import com.bribetra.dot.face.commons.autocapture.Phase
import com.bribetra.dot.image.BgrRawImage

interface FaceAutoCaptureProcessor {

    /**
     * Device tilt angles and camera capture metadata are nullable, so a sample may arrive without
     * either.
     */
    data class Sample(
        val timestampMillis: Long,
        val bgrRawImage: BgrRawImage,
        val deviceTiltAngles: TiltAngles?,
        val totalCaptureResult: TotalCaptureResult?
    )

    data class ProcessingResult(
        val detection: FaceAutoCaptureDetection,
        val phase: Phase,
        val result: FaceAutoCaptureResult?
    )

    fun process(sample: Sample): ProcessingResult

    fun close()
}
