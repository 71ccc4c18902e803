package com.bribetra.dot.autocapture;

public interface WeightedAverageFactory {

    /**
     * Supplies a new WeightedAverageAccumulator.
     */
    WeightedAverageAccumulator create();
}
