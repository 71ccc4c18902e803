/*
 * Keeps a running weighted mean of descriptor scores. Scores of 0.8 (weight 2) and 0.5 (weight 1)
 * give 2.1/3 = 0.7, and a total weight of zero gives 0.0.
 */
package com.bribetra.dot.autocapture

class WeightedAverageAccumulator {
    private var weightedSum = 0.0
    private var weightSum = 0.0

    fun average(): Double =
        if (weightSum != 0.0) weightedSum / weightSum else 0.0

    fun accumulate(descriptorScore: DescriptorScore): WeightedAverageAccumulator {
        weightedSum += descriptorScore.score * descriptorScore.descriptor.weight
        weightSum += descriptorScore.descriptor.weight

        return this
    }
}
