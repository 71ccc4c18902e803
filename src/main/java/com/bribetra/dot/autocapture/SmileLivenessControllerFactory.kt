package com.bribetra.dot.autocapture

import com.bribetra.dot.core.metadata.MetadataRecorderFactory
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.SmileLivenessContentFactoryOfFactory
import com.bribetra.iface.Track
import com.bribetra.iface.TrackHandler

object SmileLivenessControllerFactory {

    @JvmStatic
    fun create(configuration: SmileLivenessControllerConfiguration): SmileLivenessProcessor {

        // Access to the shared face handler provider is serialized on the provider's class lock.
        val faceHandler = synchronized(FaceHandlerProvider::class.java) { FaceHandlerProvider.getFaceHandler(null) }
        val trackHandler = TrackHandler(faceHandler)
        val track = Track(trackHandler)
        // Both auto-capture controllers receive this single detector, so they share one track
        // handler and track.
        val trackFaceDetector = TrackFaceDetector(trackHandler, track)

        // The two controllers differ only in their quality conditions: neutral-expression versus
        // smile-expression thresholds. The face size interval, detection rectangle, single valid
        // frame to start and short candidate selection are identical.
        return SmileLivenessController(

            faceAutoCaptureController = FaceAutoCaptureFactory.createWithTracker(FaceAutoCaptureControllerConfiguration.FaceAutoCaptureDetectorConfigurationBuilder(
                QualityConditionsFactory.createForNeutralExpression(configuration.qualityAttributeThresholds.neutralExpressionPhase.thresholds)
            )
                .withFaceSizeRatioInterval(configuration.faceSizeRatioInterval)
                .withSingleValidFrameToStart()
                .withShortCandidateSelectionDuration()
                .withDetectionNormalizedRectangle(configuration.detectionNormalizedRectangle)
                .build(),
                trackFaceDetector
            ),

            smileLivenessAutoCaptureController = FaceAutoCaptureFactory.createWithTracker(FaceAutoCaptureControllerConfiguration.FaceAutoCaptureDetectorConfigurationBuilder(
                QualityConditionsFactory.createForSmileExpression(configuration.qualityAttributeThresholds.smileExpressionPhase.thresholds))
                .withFaceSizeRatioInterval(configuration.faceSizeRatioInterval)
                .withSingleValidFrameToStart()
                .withShortCandidateSelectionDuration()
                .withDetectionNormalizedRectangle(configuration.detectionNormalizedRectangle)
                .build(),
                trackFaceDetector
            ),

            statisticsRecorder = FacePresenceCollector(),
            imageFactory = JpegImageFactory(),
            metadataRecorder = MetadataRecorderFactory.create(configuration.sessionToken),
            smileLivenessContentFactory = SmileLivenessContentFactoryOfFactory.create()
        ).let { SmileLivenessProcessor(it) }

    }

}
