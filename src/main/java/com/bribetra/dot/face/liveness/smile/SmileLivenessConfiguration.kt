/*
 * Holds the settings for a smile liveness session and builds them with a Builder. Only facing,
 * preview scale type, face size interval and detection layer visibility can be set, and each falls
 * back to a default when unset. build() fixes the rest: a 960x720 analysis resolution, torch off,
 * expression thresholds of 0.45 and 0.15, and a null session token. Every build() call creates a
 * new CameraConfiguration and a new QualityAttributeThresholds2.
 */
package com.bribetra.dot.face.liveness.smile

import com.bribetra.dot.autocapture.QualityAttributeThresholds2
import com.bribetra.dot.camera.CameraConfiguration
import com.bribetra.dot.camera.CameraFacing
import com.bribetra.dot.camera.CameraPreviewScaleType
import com.bribetra.dot.core.validation.IntervalDouble

import java.io.Serializable

data class SmileLivenessConfiguration(

    val cameraConfiguration: CameraConfiguration,

    val faceSizeRatioInterval: IntervalDouble,

    val qualityAttributeThresholds: QualityAttributeThresholds2,

    val isDetectionLayerVisible: Boolean,

    val sessionToken: String?

) : Serializable {

    class Builder {

        companion object {
            /**
             * This is passed as the CameraConfiguration resolution argument, and no setter can
             * change it.
             */
            private val IMAGE_ANALYSIS_MAX_RESOLUTION = CameraConfiguration.Resolution(960, 720)
            private val DEFAULT_CAMERA_FACING = CameraFacing.FRONT
            private val DEFAULT_CAMERA_PREVIEW_SCALE_TYPE = CameraPreviewScaleType.FIT
            private val DEFAULT_FACE_SIZE_RATIO_INTERVAL = IntervalDouble(0.1, 0.3)
        }

        private var cameraFacing: CameraFacing? = null

        private var cameraPreviewScaleType: CameraPreviewScaleType? = null

        private var faceSizeRatioInterval: IntervalDouble? = null

        private var detectionLayerVisible: Boolean? = null

        fun cameraFacing(cameraFacing: CameraFacing) = apply { this.cameraFacing = cameraFacing }

        fun cameraPreviewScaleType(cameraPreviewScaleType: CameraPreviewScaleType) = apply { this.cameraPreviewScaleType = cameraPreviewScaleType }

        fun faceSizeRatioInterval(faceSizeRatioInterval: IntervalDouble) = apply { this.faceSizeRatioInterval = faceSizeRatioInterval }

        fun detectionLayerVisible(detectionLayerVisible: Boolean) = apply { this.detectionLayerVisible = detectionLayerVisible }

        fun build(): SmileLivenessConfiguration {

            // The fourth argument, false, is the slot where MagnifEye passes its torch option.
            // This Builder has no setter for it.
            val cameraConfiguration = CameraConfiguration(
                cameraFacing ?: DEFAULT_CAMERA_FACING,
                cameraPreviewScaleType ?: DEFAULT_CAMERA_PREVIEW_SCALE_TYPE,
                IMAGE_ANALYSIS_MAX_RESOLUTION,
                false
            )

            // The neutral phase threshold is fixed at 0.45 and the smile phase at 0.15, and the
            // caller cannot override either one.
            val neutralExpressionPhase = QualityAttributeThresholds2.NeutralExpressionPhase(0.45)
            val smileExpressionPhase = QualityAttributeThresholds2.SmileExpressionPhase(0.15)
            val qualityAttributeThresholds = QualityAttributeThresholds2(neutralExpressionPhase, smileExpressionPhase)

            // Detection layer visibility defaults to false inline. The session token is always
            // null, because this Builder has no setter for it.
            return SmileLivenessConfiguration(
                cameraConfiguration,
                faceSizeRatioInterval ?: DEFAULT_FACE_SIZE_RATIO_INTERVAL,
                qualityAttributeThresholds,
                detectionLayerVisible ?: false,
                null
            )
        }
    }
}
