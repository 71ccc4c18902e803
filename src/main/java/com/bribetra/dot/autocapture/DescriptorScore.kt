/*
 * Pairs a face attribute descriptor with its score, printed as "FaceAttribute(...)".
 */
package com.bribetra.dot.autocapture

data class DescriptorScore(
    val descriptor: FaceAttributeDescriptor,
    val score: Double
) {
    override fun toString(): String = "FaceAttribute(descriptor=$descriptor, score=$score)"
}
