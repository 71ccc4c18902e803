package com.bribetra.dot.autocapture;

public final class SymmetricRangeScore extends Normalizer {

  @Override
  public final double normalize(float value, ValueRange valueRange) {
    if (!valueRange.contains(value)) {
      throw new IllegalArgumentException("Value: " + value + " is out of range: " + valueRange);
    }
    if (!valueRange.isSymmetric()) {
      throw new IllegalArgumentException("Range: " + valueRange + " is not symmetric.");
    }

    float absValue = Math.abs(value);
    ValueRange positiveRange = valueRange.withZeroFrom();
    double absDouble = absValue;
    if (!positiveRange.contains(absDouble)) {
      throw new IllegalArgumentException("Value: " + absValue + " is out of range: " + positiveRange);
    }
    return 1.0D - (absDouble - positiveRange.getFrom()) / positiveRange.length();
  }
}
