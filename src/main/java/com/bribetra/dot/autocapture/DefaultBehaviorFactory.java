package com.bribetra.dot.autocapture;

public final class DefaultBehaviorFactory implements ConfigurationProvider {

  /**
   * Returns a new accumulator on each call; nothing is shared between callers.
   */
  @Override
  public final WeightedAverageAccumulator getConfiguration() {
    return new WeightedAverageAccumulator();
  }
}
