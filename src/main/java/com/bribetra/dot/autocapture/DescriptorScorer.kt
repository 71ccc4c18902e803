/*
 * Turns one face attribute into a descriptor score by reading its float value from the face and
 * normalizing it against the descriptor's range.
 */
package com.bribetra.dot.autocapture

internal class DescriptorScorer : DescriptorScoreFactory {

    override fun create(descriptor: FaceAttributeDescriptor, face: FaceDataSource): DescriptorScore {
        val value = face.getFloatAttribute(descriptor.attributeId)
        val score = descriptor.scoreNormalizer.normalize(value, descriptor.scoreRange)
        return DescriptorScore(descriptor, score)
    }
}
