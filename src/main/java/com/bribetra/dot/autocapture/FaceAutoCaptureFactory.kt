package com.bribetra.dot.autocapture

import com.bribetra.dot.core.metadata.MetadataRecorderFactory
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.FaceAutoCaptureContentFactoryOfFactory
import com.bribetra.iface.Track
import com.bribetra.iface.TrackHandler

object FaceAutoCaptureFactory {

    /**
     * Built on first use and then shared by every controller this factory creates.
     */
    private val faceSizeCalculator by lazy(FaceSizeCalculatorInitializer)

    private object FaceSizeCalculatorInitializer : () -> FaceAttributeAverager {
        override fun invoke(): FaceAttributeAverager {
            return FaceAttributeAverager(
                FaceAttributeWeights.attributeDescriptors,
                DescriptorScorer(),
                DefaultBehaviorFactory()
            )
        }
    }

    /**
     * Ranks two samples by their averaged face attribute score. Both must carry a detected face,
     * or the !! throws NullPointerException.
     */
    internal fun isLargerFace(a: SampleProcessor.SampleResult, b: SampleProcessor.SampleResult): Boolean {
        val faceAutoCaptureFrameParametersA = a.frameParameters.detectedFace
        val faceAutoCaptureFrameParametersB = b.frameParameters.detectedFace
        val aSize = faceSizeCalculator.score(faceAutoCaptureFrameParametersA!!.faceInfo)
        val bSize = faceSizeCalculator.score(faceAutoCaptureFrameParametersB!!.faceInfo)
        return aSize > bSize
    }

    @JvmStatic
    fun create(configuration: FaceAutoCaptureControllerConfiguration): FaceAutoCaptureController {
        val faceSizeRatio = configuration.faceSizeRatioInterval
        val paddingPct = configuration.detectionNormalizedRectangle
        val pitchMax = configuration.validators

        // Locks the FaceHandlerProvider class object, so only one caller at a time acquires a
        // handler among callers using the same lock.
        val handler = synchronized(FaceHandlerProvider::class.java) { FaceHandlerProvider.getFaceHandler(null) }
        val session = TrackHandler(handler)
        val track = Track(session)

        // The detector uses the same session as the track, so detection and tracking share one
        // handler.
        val faceDetector = TrackFaceDetector(session, track)
        val analyzer = FaceAutoCaptureFrameAnalyzer(
            faceSizeRatio,
            paddingPct,
            BitmapImageCropper(),
            faceDetector,
            DetectionPositionCalculator(),
            FrameParameterEvaluator(pitchMax)
        )

        return FaceAutoCaptureController(
            configuration.minValidFramesInRowToStartCandidateSelection,
            configuration.candidateSelectionDurationMillis,
            analyzer,
            BestCandidateFunctionRef(this),
            JpegImageFactory(),
            MetadataRecorderFactory.create(configuration.sessionToken),
            FaceAutoCaptureContentFactoryOfFactory.create()
        )
    }

    /**
     * Same wiring as create, but detection runs through a caller-supplied tracker instead of one
     * built here from the shared face handler.
     */
    fun createWithTracker(
        configuration: FaceAutoCaptureControllerConfiguration,
        faceTracker: TrackFaceDetector
    ): FaceAutoCaptureController {
        val analyzer = FaceAutoCaptureFrameAnalyzer(
            configuration.faceSizeRatioInterval,
            configuration.detectionNormalizedRectangle,
            BitmapImageCropper(),
            faceTracker,
            DetectionPositionCalculator(),
            FrameParameterEvaluator(
                configuration.validators
            )
        )

        return FaceAutoCaptureController(
            configuration.minValidFramesInRowToStartCandidateSelection,
            configuration.candidateSelectionDurationMillis,
            analyzer,
            BestCandidateFunctionRef(this),
            JpegImageFactory(),
            MetadataRecorderFactory.create(configuration.sessionToken),
            FaceAutoCaptureContentFactoryOfFactory.create()
        )
    }

}
