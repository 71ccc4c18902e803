/*
 * Defines, once, the set of face attributes that are weighed: each entry looks up the attribute's
 * rule by id and pairs it with a normalizer and a weight. As a Kotlin object it is built on first
 * access, so every rule lookup runs at that moment.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

internal object FaceAttributeWeights {
    /**
     * Face confidence and sharpness weigh 3.0, three times any other attribute; brightness,
     * contrast, pitch and yaw use the symmetric normalizer, and the remaining six use the default
     * one.
     */
    val attributeDescriptors = setOf(
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.BRIGHTNESS), SharedInstances.symmetricNormalizer, 1.0),
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.CONTRAST), SharedInstances.symmetricNormalizer, 1.0),
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.EYE_STATUS_L), SharedInstances.defaultNormalizer, 1.0),
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.EYE_STATUS_R), SharedInstances.defaultNormalizer, 1.0),
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.FACE_CONFIDENCE), SharedInstances.defaultNormalizer, 3.0),
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.MOUTH_STATUS), SharedInstances.defaultNormalizer, 1.0),
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.PITCH_ANGLE), SharedInstances.symmetricNormalizer, 1.0),
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.SHADOW), SharedInstances.defaultNormalizer, 1.0),
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.SHARPNESS), SharedInstances.defaultNormalizer, 3.0),
        FaceAttributeDescriptor(FaceAttributeRules.findRule(FaceAttributeId.YAW_ANGLE), SharedInstances.symmetricNormalizer, 1.0),
    )
}
