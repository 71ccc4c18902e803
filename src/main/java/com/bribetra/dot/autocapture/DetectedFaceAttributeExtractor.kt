/*
 * Implements PassiveLivenessEvaluator by building a new FaceAttributeExtractor on each call. Each
 * extractor gets the detected face's faceInfo, the stored message provider and the attribute
 * filter.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.face.quality.FaceAttribute

class DetectedFaceAttributeExtractor(
    iFaceAdapter: ConditionMessageProvider = ConditionsTextProvider(),
    conditionsEvaluator: AttributeFilter = ConditionsVerifier()
) : PassiveLivenessEvaluator{
    private val faceAdapter = iFaceAdapter
    private val conditionsEvaluator = conditionsEvaluator
    /**
     * The result is whatever extractPassiveLivenessNearby returns, and it may be null.
     */
    override fun extractAttribute(detectedFace: DetectedFace):FaceAttribute?{
        return FaceAttributeExtractor (detectedFace.faceInfo, faceAdapter, conditionsEvaluator)
            .extractPassiveLivenessNearby()
    }
}
