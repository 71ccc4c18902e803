/*
 * Builds quality results for glasses, mask and nearby passive liveness from one face. Each
 * extractor fetches the condition message for its attribute, asks the filter whether the face
 * passes that condition, then reads the attribute's double value and pairs the two in the result.
 * An IFaceException from any of these steps yields null instead of a partial result.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.quality.FaceAttribute
import com.bribetra.dot.face.quality.Glasses
import com.bribetra.iface.IFaceException
import com.bribetra.iface.enums.ConditionsId
import com.bribetra.iface.enums.FaceAttributeId

class FaceAttributeExtractor(
    private val faceAdapter: FaceDataSource,
    private val iFaceAdapter: ConditionMessageProvider,
    private val conditionsEvaluator: AttributeFilter
) {
    fun extractGlasses(): Glasses? {
        return try {
            val message: String =
                iFaceAdapter.getMessage(ConditionsId.IFACE_CONDITIONS_ID_GLASS_STATUS)
            // The filter decides validity from the message alone, independently of the value read
            // next; both must succeed for a result to be built.
            val isValid: Boolean = conditionsEvaluator.accepts(faceAdapter, message)
            val value =
                faceAdapter.getDoubleAttribute(FaceAttributeId.GLASS_STATUS)
            // Glasses carries the same value and validity pair as the other results; only the
            // result type differs.
            Glasses(value, isValid)
        } catch (e: IFaceException) {
            null
        }
    }

    fun extractMask(): FaceAttribute? {
        return try {
            val message: String =
                iFaceAdapter.getMessage(ConditionsId.IFACE_CONDITIONS_ID_MASK)
            val isValid: Boolean = conditionsEvaluator.accepts(faceAdapter, message)
            val value =
                faceAdapter.getDoubleAttribute(FaceAttributeId.MASK)
            FaceAttribute(value, isValid)
        } catch (e: IFaceException) {
            null
        }
    }

    fun extractPassiveLivenessNearby(): FaceAttribute? {
        return try {
            val message: String =
                iFaceAdapter.getMessage(ConditionsId.IFACE_CONDITIONS_ID_PASSIVE_LIVENESS_NEARBY)
            val isValid: Boolean = conditionsEvaluator.accepts(faceAdapter, message)
            val value =
                faceAdapter.getDoubleAttribute(FaceAttributeId.PASSIVE_LIVENESS_NEARBY)
            FaceAttribute(value, isValid)
        } catch (e: IFaceException) {
            null
        }
    }
}
