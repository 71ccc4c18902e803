package com.bribetra.dot.autocapture;

public interface ConfigurationProvider {

    /**
     * Supplies the WeightedAverageAccumulator that serves as the configuration.
     */
    WeightedAverageAccumulator getConfiguration();
}
