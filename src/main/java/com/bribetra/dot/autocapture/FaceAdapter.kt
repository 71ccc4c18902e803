/*
 * Wraps a Face so callers reach its attributes, crop image, template info, condition results,
 * basic info and template creation through the FaceDataSource interface. Most methods pass
 * straight through to the Face. getDoubleAttribute instead maps a raw attribute to its position
 * within the range of that attribute's rule.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.image.BgrRawImageFactory
import com.bribetra.dot.image.BgrRawImage
import com.bribetra.iface.ConditionsInfo
import com.bribetra.iface.Face
import com.bribetra.iface.FaceBasicInfo
import com.bribetra.iface.TemplateInfo
import com.bribetra.iface.enums.FaceAttributeId

class FaceAdapter(private val face: Face) : FaceDataSource {
    // Normalizes the raw attribute value against the attribute's known range.
    override fun getDoubleAttribute(faceAttributeId: FaceAttributeId): Double {
        val attributeValue = face.getAttribute(faceAttributeId)
        val attributeRange  = FaceAttributeRules.findRule(faceAttributeId).valueRange
        // An out-of-range value throws IllegalArgumentException rather than being clamped, so
        // callers that catch only IFaceException will not stop it.
        if (!attributeRange.contains(attributeValue.toDouble())) {
            throw IllegalArgumentException("Value: $attributeValue is out of range: $attributeRange")
        }
        // Example: for a range starting at -1000 with length 2000, a raw value of 500 gives (500 +
        // 1000) / 2000 = 0.75.
        return (attributeValue - attributeRange.from) / attributeRange.length()
    }

    override fun getFloatAttribute(faceAttributeId: FaceAttributeId): Float {
        // Returns the raw value with no range check and no normalization, unlike
        // getDoubleAttribute.
        return face.getAttribute(faceAttributeId)
    }

    override fun getImage(): BgrRawImage {
        val rawBgrImage = face.cropImage
        return BgrRawImageFactory.create(rawBgrImage)
    }

    override fun getTemplateInfo(templateBytes: ByteArray): TemplateInfo {
        return face.defaultFaceHandler.getTemplateInfo(templateBytes)
    }

    override fun getConditions(conditionString: String): List<ConditionsInfo> {
        val conditions = face.evaluateConditionsFailFast(conditionString)
        // asList wraps the returned array without copying it, so the list shares the array's
        // contents.
        return conditions.asList()
    }

    override fun getBasicInfo(): FaceBasicInfo {
        return face.basicInfo
    }

    override fun createTemplate(): ByteArray {
        return face.createTemplate()
    }
}
