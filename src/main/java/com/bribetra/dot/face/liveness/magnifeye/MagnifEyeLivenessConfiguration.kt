/*
 * Holds the settings for a MagnifEye liveness session and builds them with defaults. The Builder
 * keeps every option in a nullable field, so it can tell an unset option from one that was set.
 * build() fills each unset option from the companion defaults and folds facing, preview scale type
 * and torch into one CameraConfiguration. It then returns the immutable, Serializable data class.
 * The session token has no default and stays null unless it is set.
 */
package com.bribetra.dot.face.liveness.magnifeye

import com.bribetra.dot.camera.CameraConfiguration
import com.bribetra.dot.camera.CameraFacing
import com.bribetra.dot.camera.CameraPreviewScaleType
import com.bribetra.dot.core.validation.IntervalDouble

import java.io.Serializable

data class MagnifEyeLivenessConfiguration(
    val cameraConfiguration: CameraConfiguration,
    val faceSizeRatioInterval: IntervalDouble,
    val isDetectionLayerVisible: Boolean,
    val sessionToken: String?
) : Serializable {

    /**
     * Each setter returns this same Builder through apply, so calls can be chained. Calling a
     * setter twice keeps the last value.
     */
    class Builder {
        companion object {
            private val DEFAULT_DETECTION_LAYER_VISIBLE = false
            private val DEFAULT_TORCH_ENABLED = false
            private val DEFAULT_CAMERA_FACING = CameraFacing.FRONT
            private val DEFAULT_CAMERA_PREVIEW_SCALE_TYPE = CameraPreviewScaleType.FIT
            /**
             * If faceSizeRatioInterval() is never called, the interval runs from 0.1 to 0.3.
             */
            private val DEFAULT_FACE_SIZE_RATIO_INTERVAL = IntervalDouble(0.1, 0.3)
        }

        private var cameraFacing: CameraFacing? = null
        private var cameraPreviewScaleType: CameraPreviewScaleType? = null
        private var detectionLayerVisible: Boolean? = null
        private var faceSizeRatioInterval: IntervalDouble? = null
        private var torchEnabled: Boolean? = null
        /**
         * This is the only option without a default, so build() passes null through when
         * sessionToken() was never called.
         */
        private var sessionToken: String? = null

        fun cameraFacing(cameraFacing: CameraFacing) = apply { this.cameraFacing = cameraFacing }

        fun cameraPreviewScaleType(cameraPreviewScaleType: CameraPreviewScaleType) = apply { this.cameraPreviewScaleType = cameraPreviewScaleType }

        fun detectionLayerVisible(detectionLayerVisible: Boolean) = apply { this.detectionLayerVisible = detectionLayerVisible }

        fun faceSizeRatioInterval(faceSizeRatioInterval: IntervalDouble) = apply { this.faceSizeRatioInterval = faceSizeRatioInterval }

        fun torchEnabled(torchEnabled: Boolean) = apply { this.torchEnabled = torchEnabled }

        fun sessionToken(sessionToken: String) = apply { this.sessionToken = sessionToken }

        fun build(): MagnifEyeLivenessConfiguration {

            // The third argument is always null here. SmileLivenessConfiguration fills that slot
            // with a Resolution.
            val cameraConfiguration = CameraConfiguration(
                cameraFacing ?: DEFAULT_CAMERA_FACING,
                cameraPreviewScaleType ?: DEFAULT_CAMERA_PREVIEW_SCALE_TYPE,
                null,
                torchEnabled ?: DEFAULT_TORCH_ENABLED
            )

            return MagnifEyeLivenessConfiguration(
                cameraConfiguration,
                faceSizeRatioInterval ?: DEFAULT_FACE_SIZE_RATIO_INTERVAL,
                detectionLayerVisible ?: DEFAULT_DETECTION_LAYER_VISIBLE,
                sessionToken
            )
        }
    }
}
