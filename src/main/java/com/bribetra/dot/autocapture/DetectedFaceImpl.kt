/*
 * Presents a face adapter as a DetectedFace. Attribute, confidence and image queries are answered
 * straight from the adapter, while aspects, quality and passive liveness are delegated to the
 * injected evaluators, which receive this object as their subject. The template is built once on
 * demand after a verification category check. Passive liveness runs its own category check on
 * every call.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.face.quality.FaceAspects
import com.bribetra.dot.face.quality.FaceAttribute
import com.bribetra.dot.face.quality.FaceQuality
import com.bribetra.dot.face.quality.FaceQualityQuery
import com.bribetra.dot.face.similarity.Template
import com.bribetra.dot.image.BgrRawImage
import com.bribetra.iface.enums.FaceAttributeId

internal class DetectedFaceImpl(
    faceAdapter: FaceAdapter,
    override val image: BgrRawImage,
    private val faceAspectsEvaluator: FaceAspectsExtractor,
    private val faceQualityEvaluator: FaceQualityEstimator,
    private val passiveLivenessEvaluator: PassiveLivenessEvaluator
) : DetectedFace {

    /**
     * Keeps the adapter under the FaceDataSource type, which is the type faceInfo hands out.
     */
    private val faceAdapter: FaceDataSource = faceAdapter

    /**
     * Kotlin lazy runs this block on the first createTemplate call and returns the same Template
     * afterwards; if the category check or creation throws, nothing is cached and the next call
     * tries again.
     */
    private val template by lazy {
        requireCategoryActivated(DotFaceModuleCategory.VERIFICATION)
        val templateBytes = faceAdapter.createTemplate()
        val faceTemplateInfo = faceAdapter.getTemplateInfo(templateBytes)
        // The template carries only the major and minor parts of the version reported for its
        // bytes.
        val templateVersion = Template.Version(faceTemplateInfo.version.major, faceTemplateInfo.version.minor)
        Template(templateBytes, templateVersion)
    }

    override val faceInfo: FaceDataSource
        get() = faceAdapter

    override fun createFullFrontalImage() = faceAdapter.image

    override fun createTemplate() = template

    /**
     * Read on every access, not cached.
     */
    override val confidence: Double
        get() = faceAdapter.getDoubleAttribute(FaceAttributeId.FACE_CONFIDENCE)

    override fun evaluateFaceAspects(): FaceAspects {
        return faceAspectsEvaluator.extractAspects(this)
    }

    override fun evaluateFaceQuality(): FaceQuality {
        return faceQualityEvaluator.assessQuality(this)
    }

    override fun evaluateFaceQuality(faceQualityQuery: FaceQualityQuery): FaceQuality {
        return faceQualityEvaluator.assessQuality(this, faceQualityQuery)
    }

    override fun evaluatePassiveLiveness(): FaceAttribute {
        requireCategoryActivated(DotFaceModuleCategory.PASSIVE_LIVENESS)
        // The non-null assertion throws NullPointerException if the evaluator returns no
        // attribute.
        return passiveLivenessEvaluator.extractAttribute(this)!!
    }

}
