package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

internal object FaceAttributeWeights {
    /**
     * Each attribute pairs a shared instance with a weight. Face confidence and sharpness weigh
     * 3.0, three times as much as every other entry at 1.0.
     */
    val attributeDescriptors = setOf(
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.BRIGHTNESS), SharedInstances.SYMMETRIC, 1.0),
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.BRIGHTNESS), SharedInstances.SYMMETRIC, 1.0),
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.EYE_STATUS_L), SharedInstances.LINEAR, 1.0),
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.EYE_STATUS_R), SharedInstances.LINEAR, 1.0),
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.FACE_CONFIDENCE), SharedInstances.LINEAR, 3.0),
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.MOUTH_STATUS), SharedInstances.LINEAR, 1.0),
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.PITCH_ANGLE), SharedInstances.SYMMETRIC, 1.0),
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.SHADOW), SharedInstances.LINEAR, 1.0),
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.SHARPNESS), SharedInstances.LINEAR, 3.0),
        WeightedFaceAttribute(FaceAttributeRules.descriptorOf(FaceAttributeId.YAW_ANGLE), SharedInstances.SYMMETRIC, 1.0),
    )
}
