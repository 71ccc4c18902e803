/*
 * Builds face auto-capture controllers and ranks capture candidates. Both builders feed
 * configuration values into a FaceAutoCaptureFrameAnalyzer, then pass that analyzer to a
 * FaceAutoCaptureController with a JPEG factory, a metadata recorder keyed by the session token
 * and a content factory. create makes its own face handler, track handler and track detector.
 * createWithTracker uses the detector the caller supplies. Candidate ranking uses a shared
 * FaceAttributeAverager that is built only on first use.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.metadata.MetadataRecorderFactory
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.FaceAutoCaptureContentFactoryOfFactory
import com.bribetra.iface.Track
import com.bribetra.iface.TrackHandler

object FaceAutoCaptureFactory {

    /**
     * Built once, on the first call to isBetterThanCurrentBestCandidate, by running the
     * initializer object below; every later comparison reuses the same instance.
     */
    private val faceAttributeAverager by lazy(FaceAttributeAveragerInitializer)

    private object FaceAttributeAveragerInitializer : () -> FaceAttributeAverager {
        override fun invoke(): FaceAttributeAverager {
            return FaceAttributeAverager(
                FaceAttributeWeights.attributeDescriptors,
                DescriptorScorer(),
                DefaultWeightedAverageFactory()
            )
        }
    }

    /**
     * Scores each candidate's face attributes with the averager and returns true only when a
     * scores strictly higher, so a tie keeps b. Both samples must carry a detected face, or the !!
     * throws NullPointerException.
     */
    internal fun isBetterThanCurrentBestCandidate(a: SampleProcessor.SampleResult, b: SampleProcessor.SampleResult): Boolean {
        val detectedFaceA = a.frameParameters.detectedFace
        val detectedFaceB = b.frameParameters.detectedFace
        val aScore = faceAttributeAverager.score(detectedFaceA!!.faceInfo)
        val bScore = faceAttributeAverager.score(detectedFaceB!!.faceInfo)
        return aScore > bScore
    }

    @JvmStatic
    fun create(configuration: FaceAutoCaptureControllerConfiguration): FaceAutoCaptureController {
        val faceSizeRatioInterval = configuration.faceSizeRatioInterval
        val detectionNormalizedRectangle = configuration.detectionNormalizedRectangle
        val validators = configuration.validators

        // Takes the handler while holding the lock on the FaceHandlerProvider class, so concurrent
        // create calls do not enter getFaceHandler at the same time.
        val handler = synchronized(FaceHandlerProvider::class.java) { FaceHandlerProvider.getFaceHandler(null) }
        val trackHandler = TrackHandler(handler)
        val track = Track(trackHandler)

        // The detector uses the same track handler as the track, so detection and tracking share
        // one handler.
        val faceDetector = TrackFaceDetector(trackHandler, track)
        val analyzer = FaceAutoCaptureFrameAnalyzer(
            faceSizeRatioInterval,
            detectionNormalizedRectangle,
            BitmapImageCropper(),
            faceDetector,
            DetectionPositionCalculator(),
            FrameParameterEvaluator(validators)
        )

        // The controller gets this factory object itself through BestCandidateFunctionRef.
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
     * Same wiring as create, except that no face handler or track is made here; the caller's
     * tracker is the detector, and its setup is the caller's job.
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
