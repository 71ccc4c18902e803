package com.bribetra.dot.autocapture;

public final class DefaultWeightedAverageFactory implements WeightedAverageFactory {

  /**
   * Returns a new accumulator on each call; nothing is shared between callers.
   */
  @Override
  public final WeightedAverageAccumulator create() {
    return new WeightedAverageAccumulator();
  }
}
