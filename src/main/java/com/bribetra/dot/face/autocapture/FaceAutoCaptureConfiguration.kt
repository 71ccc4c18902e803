/*
 * Describes how face auto capture runs: camera settings, the accepted face size ratio interval,
 * quality thresholds, whether the detection layer is shown, and an optional session token. The
 * nested Builder holds every option as a nullable field that stays null until its setter is
 * called. build() fills each unset field from the companion defaults, first assembling a
 * CameraConfiguration and then wrapping it with the remaining settings. The result is
 * Serializable.
 */
package com.bribetra.dot.face.autocapture

import com.bribetra.dot.camera.CameraConfiguration
import com.bribetra.dot.camera.CameraFacing
import com.bribetra.dot.camera.CameraPreviewScaleType
import com.bribetra.dot.core.validation.IntervalDouble
import java.io.Serializable

/**
 * Configuration of the face auto capture
 */
data class FaceAutoCaptureConfiguration(
    val cameraConfiguration: CameraConfiguration,
    val faceSizeRatioInterval: IntervalDouble,
    val qualityAttributeThresholds: QualityAttributeThresholds,
    val isDetectionLayerVisible: Boolean,
    val sessionToken: String?,
) : Serializable {

    /**
     * Builder class for FaceAutoCaptureConfiguration
     */
    class Builder {

        /**
         * Fallbacks used by build() for options whose setter was never called.
         */
        companion object {
            private val DEFAULT_DETECTION_LAYER_VISIBLE = false
            private val DEFAULT_CAMERA_FACING = CameraFacing.FRONT
            private val DEFAULT_CAMERA_PREVIEW_SCALE_TYPE = CameraPreviewScaleType.FIT
            /**
             * No setter reads this, so every built configuration uses this analysis resolution.
             */
            private val IMAGE_ANALYSIS_MAX_RESOLUTION = CameraConfiguration.Resolution(960, 720)
            private val DEFAULT_TORCH_ENABLED = false
            /**
             * Used when faceSizeRatioInterval() is not called, giving bounds 0.1 and 0.3.
             */
            private val DEFAULT_FACE_SIZE_RATIO_INTERVAL = IntervalDouble(0.1, 0.3)
        }

        /**
         * Null means unset. Each setter overwrites its field, so the last call wins.
         */
        private var cameraFacing: CameraFacing? = null
        private var cameraPreviewScaleType: CameraPreviewScaleType? = null
        private var detectionLayerVisible: Boolean? = null
        private var faceSizeRatioInterval: IntervalDouble? = null
        private var qualityAttributeThresholds: QualityAttributeThresholds? = null
        private var sessionToken: String? = null
        private var torchEnabled: Boolean? = null

        fun cameraFacing(cameraFacing: CameraFacing) = apply { this.cameraFacing = cameraFacing }
        fun cameraPreviewScaleType(cameraPreviewScaleType: CameraPreviewScaleType) =
            apply { this.cameraPreviewScaleType = cameraPreviewScaleType }

        fun detectionLayerVisible(detectionLayerVisible: Boolean) =
            apply { this.detectionLayerVisible = detectionLayerVisible }

        fun faceSizeRatioInterval(faceSizeRatioInterval: IntervalDouble) =
            apply { this.faceSizeRatioInterval = faceSizeRatioInterval }

        fun qualityAttributeThresholds(qualityAttributeThresholds: QualityAttributeThresholds) =
            apply { this.qualityAttributeThresholds = qualityAttributeThresholds }

        /**
         * Unlike the other options, the token has no default and stays null in the result if never
         * set.
         */
        fun sessionToken(sessionToken: String) = apply { this.sessionToken = sessionToken }

        fun torchEnabled(torchEnabled: Boolean) =
            apply { this.torchEnabled = torchEnabled }

        /**
         * The builder is not reset, so repeated calls produce equal configurations from the same
         * state.
         */
        fun build(): FaceAutoCaptureConfiguration {
            // For example, if only torchEnabled(true) was called, the camera gets FRONT facing,
            // FIT scaling, 960x720 and the torch on.
            val cameraConfig = CameraConfiguration(
                cameraFacing ?: DEFAULT_CAMERA_FACING,
                cameraPreviewScaleType ?: DEFAULT_CAMERA_PREVIEW_SCALE_TYPE,
                IMAGE_ANALYSIS_MAX_RESOLUTION,
                torchEnabled ?: DEFAULT_TORCH_ENABLED
            )

            // When thresholds are unset, each call builds a fresh set from the standard preset.
            return FaceAutoCaptureConfiguration(
                cameraConfiguration = cameraConfig,
                faceSizeRatioInterval = faceSizeRatioInterval ?: DEFAULT_FACE_SIZE_RATIO_INTERVAL,
                qualityAttributeThresholds = qualityAttributeThresholds
                    ?: QualityAttributeThresholdPresets.standard.build(),
                isDetectionLayerVisible = detectionLayerVisible
                    ?: DEFAULT_DETECTION_LAYER_VISIBLE,
                sessionToken = sessionToken,
            )
        }
    }
}
