package com.bribetra.dot.face.detection

import com.bribetra.dot.autocapture.FaceDataSource
import com.bribetra.dot.face.quality.FaceAspects
import com.bribetra.dot.face.quality.FaceAttribute
import com.bribetra.dot.face.quality.FaceQuality
import com.bribetra.dot.face.quality.FaceQualityQuery
import com.bribetra.dot.face.similarity.Template
import com.bribetra.dot.image.BgrRawImage

/**
 * A face returned by FaceDetector.detect. The implementation there is built from the detected face
 * and from the same image that was passed in the FaceImage.
 */
interface DetectedFace {
    val faceInfo: FaceDataSource
    /**
     * @return result of passive liveness evaluation
     */
    fun evaluatePassiveLiveness(): FaceAttribute

    /**
     * @param faceQualityQuery query specifying the attributes that should be evaluated
     * @return a result containing [FaceQuality] for the specified attributes
     */
    fun evaluateFaceQuality(faceQualityQuery: FaceQualityQuery): FaceQuality

    /**
     * @return a result containing [FaceQuality]
     */
    fun evaluateFaceQuality(): FaceQuality

    /**
     * @return face template
     */
    fun createTemplate(): Template
    val confidence: Double
    val image: BgrRawImage

    /**
     * @return full frontal image
     */
    fun createFullFrontalImage(): BgrRawImage
    fun evaluateFaceAspects(): FaceAspects
}
