package com.bribetra.dot.autocapture

/**
 * Implementation of [FaceScorer] that creates a [DescriptorScore] for each descriptor in [descriptors]
 * and returns their weighted average.
 *
 * @param descriptors A collection of [FaceAttributeDescriptor]s to score.
 * @param attributeFactory The factory object to create [DescriptorScore] for [FaceAttributeDescriptor].
 * @param weightedAverageFactory The weighted average factory object to calculate weighted average of [DescriptorScore].
 */
class FaceAttributeAverager(
    private val descriptors: Collection<FaceAttributeDescriptor>,
    private val attributeFactory: DescriptorScoreFactory,
    private val weightedAverageFactory: WeightedAverageFactory
) : FaceScorer {

    /**
     * @return A weighted average of all face attributes.
     */
    override fun score(face: FaceDataSource): Double {
        // Holds one score per descriptor, in the collection's iteration order.
        val faceAttributes = ArrayList<DescriptorScore>(descriptors.size)
        for (descriptor in descriptors) {
            val scored = attributeFactory.create(descriptor, face)
            faceAttributes.add(scored)
        }

        // The fold starts from the factory's new accumulator, then folds in each score in turn and
        // averages the result.
        val weightedAverage = weightedAverageFactory.create()
        return faceAttributes.fold(weightedAverage) { averager, element -> averager.accumulate(element) }.average()
    }

}
