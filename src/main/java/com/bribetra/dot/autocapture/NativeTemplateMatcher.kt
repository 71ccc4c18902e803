/*
 * Scores two face templates through the native face handler and divides the native score by 100.
 * The Template overload forwards to the byte overload, and both call requireCategoryActivated for
 * VERIFICATION first.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.face.similarity.Template
import com.bribetra.dot.face.similarity.TemplateMatcher
import com.bribetra.iface.IFaceException

class NativeTemplateMatcher : TemplateMatcher {

    @Throws(TemplateMatcher.MatchException::class)
    override fun match(referenceTemplateBytes: ByteArray, probeTemplateBytes: ByteArray): TemplateMatcher.Result {
        requireCategoryActivated(DotFaceModuleCategory.VERIFICATION)

        try {
            val score = FaceHandlerProvider.getFaceHandler(null).matchTemplates(referenceTemplateBytes, probeTemplateBytes)
            // For example, a native score of 87 becomes 0.87.
            return TemplateMatcher.Result(score.toDouble() / 100)
        } catch (e: IFaceException) {
            // A native IFaceException becomes TemplateMatcher.MatchException, which
            // DefaultFaceMatcher then maps to its TEMPLATE error.
            throw TemplateMatcher.MatchException(e)
        }
    }

    @Throws(TemplateMatcher.MatchException::class)
    override fun match(referenceTemplate: Template, probeTemplate: Template): TemplateMatcher.Result {
        requireCategoryActivated(DotFaceModuleCategory.VERIFICATION)

        return match(referenceTemplate.bytes, probeTemplate.bytes)
    }

}
