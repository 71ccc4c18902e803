/*
 * Assembles a serializable face capture configuration from optional builder settings, replacing
 * each unset value with a default. Setters chain and may be called in any order before build(),
 * which wraps facing, preview scale type, the fixed analysis resolution cap and the torch flag
 * into a CameraConfiguration, then adds the face size ratio interval and the session token.
 */
package com.bribetra.dot.face.simplecapture

import com.bribetra.dot.camera.CameraConfiguration
import com.bribetra.dot.camera.CameraFacing
import com.bribetra.dot.camera.CameraPreviewScaleType
import com.bribetra.dot.core.validation.IntervalDouble

import java.io.Serializable

/**
 * This class holds all customizable parameters of the face scan.
 */
data class FaceSimpleCaptureConfiguration(
        val cameraConfiguration: CameraConfiguration,
        val faceSizeRatioInterval: IntervalDouble,
        val sessionToken: String?
) : Serializable {

    class Builder {
        private var cameraFacing: CameraFacing? = null
        private var cameraPreviewScaleType: CameraPreviewScaleType? = null
        private var faceSizeRatioInterval: IntervalDouble? = null
        private var sessionToken: String? = null
        private var torchEnabled: Boolean? = DEFAULT_TORCH_ENABLED

        companion object {
            private const val DEFAULT_TORCH_ENABLED = false

            // Upper bound of the frame resolution used for image analysis.
            private val IMAGE_ANALYSIS_MAX_RESOLUTION = CameraConfiguration.Resolution(960, 720)

            private val DEFAULT_CAMERA_FACING = CameraFacing.FRONT
            private val DEFAULT_CAMERA_PREVIEW_SCALE_TYPE = CameraPreviewScaleType.FIT
            /**
             * Used when faceSizeRatioInterval() is never called; the bounds are 0.10 and 0.30.
             */
            private val DEFAULT_FACE_SIZE_RATIO_INTERVAL = IntervalDouble(0.10, 0.30)
        }

        fun build(): FaceSimpleCaptureConfiguration {

            val cameraFacing = cameraFacing ?: DEFAULT_CAMERA_FACING
            val cameraPreviewScaleType = cameraPreviewScaleType ?: DEFAULT_CAMERA_PREVIEW_SCALE_TYPE

            // The analysis resolution has no setter, so every configuration built here gets the
            // 960x720 cap.
            val cameraConfiguration = CameraConfiguration(cameraFacing, cameraPreviewScaleType, IMAGE_ANALYSIS_MAX_RESOLUTION, torchEnabled ?: DEFAULT_TORCH_ENABLED)

            // The session token is passed through unchanged, so it stays null unless
            // sessionToken() was called.
            return FaceSimpleCaptureConfiguration(
                    cameraConfiguration,
                    faceSizeRatioInterval ?: DEFAULT_FACE_SIZE_RATIO_INTERVAL,
                    sessionToken)
        }

        /**
         * Each setter returns this builder via apply so calls chain; calling one twice keeps the
         * last value.
         */
        fun cameraFacing(cameraFacing: CameraFacing) = apply { this.cameraFacing = cameraFacing }
        fun cameraPreviewScaleType(cameraPreviewScaleType: CameraPreviewScaleType) = apply { this.cameraPreviewScaleType = cameraPreviewScaleType }
        fun faceSizeRatioInterval(faceSizeRatioInterval: IntervalDouble) = apply { this.faceSizeRatioInterval = faceSizeRatioInterval }
        fun sessionToken(sessionToken: String) = apply { this.sessionToken = sessionToken }
        fun torchEnabled(torchEnabled: Boolean) = apply { this.torchEnabled = torchEnabled }
    }
}
