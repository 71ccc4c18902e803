package com.bribetra.dot.autocapture

import com.bribetra.dot.core.metadata.MetadataRecorder
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.autocapture.FaceAutoCaptureResult
import com.bribetra.dot.face.commons.autocapture.Phase
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.image.CompressedImageFactory
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.FaceAutoCaptureContentFactory

/**
 * Provides auto capture control logic to perform Dot Face auto capture.
 *
 * It runs in two modes:
 * * Pre Candidate Selection Mode - Each processed sample is provided to the caller together with
 * its validator identifiers.
 * * Candidate Selection Mode - Entered once enough consecutive samples had no validator identifiers.
 * The best candidate seen so far is kept.
 *
 * The result is returned once the finish timeout has elapsed since entering Candidate Selection Mode.
 *
 * Once the auto capture result was returned no more samples can be processed.
 */
class FaceAutoCaptureController(

    /**
     * Number of consecutive samples without validator identifiers after which
     * Candidate Selection Mode starts.
     */
    private val candidateSelectionThreshold: Int,

    /**
     * Minimal time duration in milliseconds between the start of Candidate Selection Mode
     * and returning a not-null auto capture result.
     */
    private val finishTimeout: Int,

    /**
     * Processes every sample.
     */
    sampleProcessor: SampleProcessor,

    /**
     * Function that compares two candidates and returns true if the first of them is better than the second one.
     */
    private val isBetterThenCurrentBestCandidate: (SampleProcessor.SampleResult, SampleProcessor.SampleResult) -> Boolean,

    /**
     * Used to create an encoded image data from a raw image.
     */
    compressedImageFactory: JpegImageFactory,

    /**
     * Used to record metadata based on processed samples.
     */
    private val metadataRecorder: MetadataRecorder,

    /**
     * Used to create serialized auto capture contents based on a resulting encoded image and its metadata.
     */
    private val contentFactory: FaceAutoCaptureContentFactory
) : FaceAutoCaptureProcessor {

    private val sampleProcessor: SampleProcessor = sampleProcessor
    private val compressedImageFactory: CompressedImageFactory = compressedImageFactory

    private var sampleCount = 0

    private var lastSampleTimestampMillis: Long? = null
    /**
     * Counts consecutive samples with no validator identifiers; any sample with identifiers resets
     * it to 0.
     */
    private var feedbackMissingSamplesCount = 0

    /**
     * Set once and never cleared, so Candidate Selection Mode is never left.
     */
    private var candidateSelectionStartSampleCount: Int? = null
    private var candidateSelectionStartTimestampMillis: Long? = null

    /**
     * A non-null value marks the process finished; further process calls then fail the check
     * below.
     */
    private var finishedSampleCount: Int? = null
    private var bestCandidate: SampleProcessor.SampleResult? = null

    /**
     * Creates an auto capture result from the given detection.
     */
    fun createResult(detection: FaceAutoCaptureDetection): FaceAutoCaptureResult {
        val image = detection.bgrRawImage
        val face = detection.detectedFace

        val imageBytes = compressedImageFactory.create(image)
        // Uses the metadata recorded so far, not metadata tied to this detection.
        val metadata = metadataRecorder.createMetadata()
        val content = contentFactory.create(imageBytes, metadata)

        return FaceAutoCaptureResult(image, face, content)
    }

    override fun process(sample: FaceAutoCaptureProcessor.Sample): FaceAutoCaptureProcessor.ProcessingResult {
        requireCategoryActivated(DotFaceModuleCategory.DETECTION)

        // Throws IllegalStateException once a result has been returned.
        check(finishedSampleCount == null) {
            "The face auto capture process is already finished."
        }

        val processingSample = SampleProcessor.Sample(sample.timestampMillis, sample.deviceTiltAngles, sample.bgrRawImage)
        val result = sampleProcessor.process(processingSample)

        sampleCount += 1
        lastSampleTimestampMillis = sample.timestampMillis

        if(result.validatorIdentifiers.isEmpty()) {
            feedbackMissingSamplesCount += 1
        } else {
            feedbackMissingSamplesCount = 0
        }

        if(candidateSelectionStartSampleCount == null) {
            // With threshold 3, three clean samples in a row start selection on the third one, at
            // its timestamp.
            if (feedbackMissingSamplesCount == candidateSelectionThreshold) {
                candidateSelectionStartSampleCount = sampleCount
                candidateSelectionStartTimestampMillis = lastSampleTimestampMillis
            }
        }

        // Measured in sample timestamps, not wall-clock time; the timestamp was set just above, so
        // the assertion holds.
        val timeSinceCandidateSelection = candidateSelectionStartTimestampMillis?.let { lastSampleTimestampMillis!! - it }

        if(finishedSampleCount == null) {
            // With selection starting at 1000 ms and finishTimeout 500, the first sample at or
            // after 1500 ms finishes. That sample can still become the best candidate below.
            if (timeSinceCandidateSelection != null && timeSinceCandidateSelection >= finishTimeout) {
                finishedSampleCount = sampleCount
            }
        }

        // Only samples without validator identifiers are candidates. The first one is taken, and
        // later ones replace it only when the comparator prefers them.
        if(result.validatorIdentifiers.isEmpty()) {
            if(bestCandidate != null) {
                if(isBetterThenCurrentBestCandidate(result, bestCandidate!!)) {
                    bestCandidate = result
                }
            } else {
                bestCandidate = result
            }
        } else {
            // Before selection starts, any sample with identifiers discards the candidate, so it
            // comes from the current clean run. Afterwards it is kept.
            if(candidateSelectionStartSampleCount == null) {
                bestCandidate = null
            }
        }

        // Recorded before the result is built, so the result's metadata includes this sample.
        metadataRecorder.update(MetadataRecorder.Sample(sample.bgrRawImage.bytes, sample.totalCaptureResult))

        val detection = FaceAutoCaptureDetection(result.detectionBgrRawImage, result.frameParameters.detectedFace, result.frameParameters.detectionPosition, result.frameParameters.deviceTiltAngles, result.validatorIdentifiers)
        val phase = if(candidateSelectionStartSampleCount != null) Phase.CANDIDATE_SELECTION else Phase.PRE_CANDIDATE_SELECTION
        // With a positive threshold, the sample that started selection was clean and the candidate
        // is never cleared afterwards, so it is non-null here.
        val captureResult = if(finishedSampleCount != null) bestCandidate!!.run {
            // The result image is the best candidate's, not necessarily this sample's.
            val content = contentFactory.create(compressedImageFactory.create(detectionBgrRawImage), metadataRecorder.createMetadata())
            FaceAutoCaptureResult(detectionBgrRawImage, frameParameters.detectedFace, content)
        } else null

        return FaceAutoCaptureProcessor.ProcessingResult(detection, phase, captureResult)
    }

    override fun close() {
        sampleProcessor.close()
    }
}
