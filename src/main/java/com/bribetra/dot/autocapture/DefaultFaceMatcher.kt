/*
 * Compares a reference face, given as an image, a Template or raw template bytes, against a probe
 * image and returns a similarity score. Every overload ends in the byte-array overload: the image
 * overload first detects a face and builds its template, and the Template overload passes on its
 * bytes. The byte-array overload detects the probe face and sends both byte arrays to the
 * TemplateMatcher. Each overload first calls requireCategoryActivated for VERIFICATION.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.detection.FaceDetector
import com.bribetra.dot.face.image.FaceImage
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.face.similarity.FaceMatcher
import com.bribetra.dot.face.similarity.Template
import com.bribetra.dot.face.similarity.TemplateMatcher

/**
 * A default implementation of [FaceMatcher].
 *
 * @property faceDetector [FaceDetector] to perform face detection and face template extraction.
 * @property templateMatcher [TemplateMatcher] for comparing face templates.
 */
class DefaultFaceMatcher(
    private val faceDetector: FaceDetector,
    private val templateMatcher: TemplateMatcher
) : FaceMatcher {

    @Throws(FaceMatcher.MatchException::class)
    override fun match(referenceFaceImage: FaceImage, probeFaceImage: FaceImage): FaceMatcher.Result {
        requireCategoryActivated(DotFaceModuleCategory.VERIFICATION)

        // Detection is limited to one face. If no face is found, REFERENCE_FACE_NOT_DETECTED is
        // thrown and the probe image is never examined.
        val referenceTemplate = faceDetector.detect(referenceFaceImage, 1)
            .firstOrNull()
            ?.createTemplate()
            ?: throw FaceMatcher.MatchException(FaceMatcher.MatchException.Error.REFERENCE_FACE_NOT_DETECTED)

        return match(referenceTemplate, probeFaceImage)
    }

    @Throws(FaceMatcher.MatchException::class)
    override fun match(referenceTemplateBytes: ByteArray, probeFaceImage: FaceImage): FaceMatcher.Result {
        requireCategoryActivated(DotFaceModuleCategory.VERIFICATION)

        // If no probe face is found, PROBE_FACE_NOT_DETECTED is thrown, so the matcher never
        // receives a missing probe template.
        val probeTemplateBytes = faceDetector.detect(probeFaceImage, 1)
            .firstOrNull()
            ?.createTemplate()
            ?.bytes
            ?: throw FaceMatcher.MatchException(FaceMatcher.MatchException.Error.PROBE_FACE_NOT_DETECTED)

        try {
            val result = templateMatcher.match(referenceTemplateBytes, probeTemplateBytes)
            val score = result.score

            return FaceMatcher.Result(score)
        } catch (e: TemplateMatcher.MatchException) {
            // The matcher's failure is rethrown as a TEMPLATE error that keeps the original cause.
            throw FaceMatcher.MatchException(FaceMatcher.MatchException.Error.TEMPLATE, e)
        }
    }

    @Throws(FaceMatcher.MatchException::class)
    override fun match(referenceTemplate: Template, probeFaceImage: FaceImage): FaceMatcher.Result {
        requireCategoryActivated(DotFaceModuleCategory.VERIFICATION)

        return match(referenceTemplate.bytes, probeFaceImage)
    }
}
