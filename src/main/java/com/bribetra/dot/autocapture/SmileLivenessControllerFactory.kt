/*
 * Assembles a smile liveness processor from its configuration. One face handler feeds a track
 * handler and a track, which a single detector wraps and shares between two face auto-capture
 * controllers, one per expression phase. The controller also gets a presence collector, a JPEG
 * image factory, a metadata recorder keyed by the session token, and a content factory.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.metadata.MetadataRecorderFactory
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.SmileLivenessContentFactoryOfFactory
import com.bribetra.iface.Track
import com.bribetra.iface.TrackHandler

internal object SmileLivenessControllerFactory {

    @JvmStatic
    fun create(configuration: SmileLivenessControllerConfiguration): SmileLivenessProcessor {

        // The face handler is fetched while holding the provider class's monitor, so concurrent
        // create calls obtain it one at a time.
        val faceHandler = synchronized(FaceHandlerProvider::class.java) { FaceHandlerProvider.getFaceHandler(null) }
        val trackHandler = TrackHandler(faceHandler)
        val track = Track(trackHandler)
        // This one detector, and with it one track, is handed to both phase controllers below
        // rather than each getting its own.
        val trackFaceDetector = TrackFaceDetector(trackHandler, track)

        // The two controllers differ only in their expression condition: the neutral phase
        // requires at least the configured neutral expression, while the smile phase allows at
        // most its own maximum. Face size ratio, detection rectangle, the single valid frame to
        // start and the short candidate selection are the same for both.
        return SmileLivenessController(

            faceAutoCaptureControllerForNeutralExpressionPhase = FaceAutoCaptureFactory.createWithTracker(FaceAutoCaptureControllerConfiguration.Builder(
                QualityConditionsFactory.withMinNeutralExpression(configuration.qualityAttributeThresholds.neutralExpressionPhase.minExpressionNeutral)
            )
                .withFaceSizeRatioInterval(configuration.faceSizeRatioInterval)
                .withSingleValidFrameToStart()
                .withShortCandidateSelectionDuration()
                .withDetectionNormalizedRectangle(configuration.detectionNormalizedRectangle)
                .build(),
                trackFaceDetector
            ),

            faceAutoCaptureControllerForSmileExpressionPhase = FaceAutoCaptureFactory.createWithTracker(FaceAutoCaptureControllerConfiguration.Builder(
                QualityConditionsFactory.withMaxNeutralExpression(configuration.qualityAttributeThresholds.smileExpressionPhase.maxExpressionNeutral))
                .withFaceSizeRatioInterval(configuration.faceSizeRatioInterval)
                .withSingleValidFrameToStart()
                .withShortCandidateSelectionDuration()
                .withDetectionNormalizedRectangle(configuration.detectionNormalizedRectangle)
                .build(),
                trackFaceDetector
            ),

            statisticsRecorder = FacePresenceCollector(),
            compressedImageFactory = JpegImageFactory(),
            metadataRecorder = MetadataRecorderFactory.create(configuration.sessionToken),
            contentFactory = SmileLivenessContentFactoryOfFactory.create()
        ).let { SmileLivenessProcessor(it) }

    }

}
