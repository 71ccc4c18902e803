/*
 * Evaluates a face image with validators picked by identifier, given the face size relative to the
 * image's shorter side; returns Unit.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

internal interface MediumFaceEvaluator<IMAGE, DETECTOR_RESULT> {
    fun evaluate(
        faceImage: MagnifEyeLivenessContext.FaceImage<IMAGE, DETECTOR_RESULT>,
        validatorIdentifiers: List<String>,
        sizeToImageShorterSideRatio: Double
    )
}
