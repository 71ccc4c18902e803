package com.bribetra.dot.face.similarity

import com.bribetra.dot.face.image.FaceImage

/**
 * All overloads report failure by throwing MatchException, never through Result.
 */
interface FaceMatcher {
    /**
     * Calculates the similarity score between a [probeFaceImage] and [referenceTemplateBytes].
     *
     * Throws [MatchException] if the inputs cannot be matched.
     */
    fun match(
        referenceTemplateBytes: ByteArray,
        probeFaceImage: FaceImage
    ): Result

    /**
     * Calculates the similarity score between a [probeFaceImage] and a [referenceTemplate].
     *
     * Throws [MatchException] if the inputs cannot be matched.
     */
    fun match(
        referenceTemplate: Template,
        probeFaceImage: FaceImage
    ): Result

    /**
     * Calculates the similarity score between two faces, each represented by its image.
     *
     * Throws [MatchException] if the face images cannot be matched.
     */
    fun match(
        referenceFaceImage: FaceImage,
        probeFaceImage: FaceImage
    ): Result

    data class Result(
        /**
         * Face similarity score
         */
        val score: Double
    )

    /**
     * templateMatcherException defaults to null, so check it before use. The exception carries no
     * message or cause of its own.
     */
    class MatchException(
        val error: Error,
        val templateMatcherException: TemplateMatcher.MatchException? = null
    ) : RuntimeException() {

        /**
         * Identifies which input failed: detection on the reference image, detection on the probe
         * image, or the template.
         */
        enum class Error {
            // Face in the reference FaceImage cannot be detected.
            REFERENCE_FACE_NOT_DETECTED,
            // Face in the probe FaceImage cannot be detected.
            PROBE_FACE_NOT_DETECTED,
            // There is something wrong with the reference/probe Template.
            TEMPLATE
        }
    }
}
