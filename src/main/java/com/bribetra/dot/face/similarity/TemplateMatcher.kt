package com.bribetra.dot.face.similarity

import com.bribetra.iface.IFaceException
import com.bribetra.iface.enums.IFaceExceptionCode

/**
 * Both overloads throw MatchException for invalid templates rather than returning a failure.
 */
interface TemplateMatcher {
    /**
     * Calculates the similarity score using bytes [probeTemplateBytes] and [referenceTemplateBytes]
     * Throws [MatchException] if any face templates are invalid.
     */
    fun match(
        referenceTemplateBytes: ByteArray,
        probeTemplateBytes: ByteArray
    ): Result

    /**
     * Calculates the similarity score between face template [probeTemplate] and face template [referenceTemplate]
     * Throws [MatchException] if any face templates are invalid.
     */
    fun match(
        referenceTemplate: Template,
        probeTemplate: Template
    ): Result

    data class Result(
        /**
         * Face similarity score
         */
        val score: Double
    )

    class MatchException : RuntimeException {

        /**
         * The message is always the same; the specific reason is in error and the cause.
         */
        constructor(cause: Throwable, error: Error) : super("Template matching failed.", cause) {
            this.error = error
        }

        /**
         * Maps native verification codes to Error. Any code not listed becomes OTHER, and the
         * IFaceException is kept as the cause.
         */
        constructor(ifaceException: IFaceException) : this(
            ifaceException,
            when (ifaceException.code) {
                IFaceExceptionCode.VERIFICATION_VERSION -> Error.VERSION
                IFaceExceptionCode.VERIFICATION_INCOMPATIBLE -> Error.INCOMPATIBLE
                IFaceExceptionCode.VERIFICATION_CORRUPTED -> Error.CORRUPTED
                else -> Error.OTHER
            }
        )

        enum class Error {
            // Face template version is not supported.
            VERSION,
            // Face templates are incompatible between each other.
            INCOMPATIBLE,
            // Face template is corrupted.
            CORRUPTED,
            // Other reasons.
            OTHER
        }

        /**
         * Every constructor path sets this, because the secondary constructor delegates to the
         * primary one.
         */
        val error: Error
    }

}
