/*
 * Assembles the MagnifEye liveness controller from three face processors that share one tracker.
 * The first is a long-range auto-capture controller with size, device pitch, position, brightness
 * and sharpness checks. The second is a close-up controller that checks only face presence and a
 * larger minimum size. The third is a middle-phase frame analyzer that checks only face presence.
 * The optional detection rectangle from the configuration goes to all three. These processors, a
 * JPEG factory, a metadata recorder created from the session token and a content factory are
 * bundled into a LivenessSessionContext, which backs the returned controller.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.metadata.MetadataRecorderFactory
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.commons.liveness.magnifeye.DefaultMagnifEyeLivenessController
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult
import com.bribetra.dot.image.BgrRawImage
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.MagnifEyeLivenessContentFactoryOfFactory
import com.bribetra.iface.Track
import com.bribetra.iface.TrackHandler

object MagnifEyeLivenessControllerFactory {

    @JvmStatic
    fun create(configuration: MagnifEyeLivenessControllerConfiguration): MagnifEyeLivenessController<BgrRawImage, FaceAutoCaptureDetection, MagnifEyeLivenessResult> {

        // Locks on the FaceHandlerProvider class object, so concurrent create calls obtain the
        // face handler one at a time.
        val faceHandler = synchronized(FaceHandlerProvider::class.java) {
            FaceHandlerProvider.getFaceHandler(null)
        }

        val trackHandler = TrackHandler(faceHandler)
        val track = Track(trackHandler);
        // This one detector wraps the single TrackHandler and Track and is passed to every
        // processor, so all three phases use the same tracking objects.
        val faceTracker = TrackFaceDetector(trackHandler, track)

        val normalizedRectangle = configuration.detectionNormalizedRectangle

        // Long range capture configuration
        val longRangeConfiguration = FaceAutoCaptureControllerConfiguration.Builder(
            listOf(
                FaceNotDetectedCondition(0.15),

                // Validators
                DevicePitchTooHighValidator(30.0f),
                SizeTooSmallValidator(0.1075),
                SizeTooLargeValidator(0.1675),
                FaceOutOfBoundsRule(),
                BrightnessTooLowValidator(0.0636),
                BrightnessTooHighValidator(0.8485),
                SharpnessTooLowValidator(0.2832)
            )
        ).apply {
            // The rectangle is set on the builder only when one is configured; the analyzer
            // further down takes the nullable value directly.
            if (normalizedRectangle != null) {
                withDetectionNormalizedRectangle(normalizedRectangle)
            }
        }.build()

        val longRangeFaceAutoCaptureController = FaceAutoCaptureFactory.createWithTracker(
            longRangeConfiguration,
            faceTracker
        )

        // Close-up capture configuration
        val closeUpFaceAutoCaptureControllerConfiguration = FaceAutoCaptureControllerConfiguration.Builder(
            listOf(
                FaceNotDetectedCondition(0.15),

                // Validators
                SizeTooSmallValidator(0.27)
            )
        ).apply {
            if (normalizedRectangle != null) {
                withDetectionNormalizedRectangle(normalizedRectangle)
            }
        }.build()

        val closeUpFaceAutoCaptureController = FaceAutoCaptureFactory.createWithTracker(
            closeUpFaceAutoCaptureControllerConfiguration,
            faceTracker
        )

        // Eye capture configuration
        val middlePhaseSampleProcessor = FaceAutoCaptureFrameAnalyzer(
            configuration.faceSizeRatioInterval,
            configuration.detectionNormalizedRectangle,
            BitmapImageCropper(),
            faceTracker,
            DetectionPositionCalculator(),
            FrameParameterEvaluator(listOf(
                FaceNotDetectedCondition(0.15),
            ))
        )

        // Liveness context
        val livenessSessionContext = LivenessSessionContext(
            longRangeFaceAutoCaptureController,
            closeUpFaceAutoCaptureController,
            middlePhaseSampleProcessor,
            JpegImageFactory(),
            MetadataRecorderFactory.create(configuration.sessionToken),
            MagnifEyeLivenessContentFactoryOfFactory.create()
        )

        return DefaultMagnifEyeLivenessController(livenessSessionContext)
    }
}
