/*
 * Pairs a FaceAttributeRule with a score normalizer and a weight, and exposes the rule's attribute
 * id and value range.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

data class FaceAttributeDescriptor(private val descriptor: FaceAttributeRule, val scoreNormalizer: Normalizer, val weight: Double) {
    val attributeId: FaceAttributeId = descriptor.attributeId
    val scoreRange: ValueRange = descriptor.valueRange
}
