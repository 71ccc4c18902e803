package com.bribetra.dot.autocapture;

import java.io.Serializable;

/**
 * Immutable pair of ints; of performs no ordering or bounds check, so start may exceed end.
 */
public final class IntRange implements Serializable {
  private final int start;
  private final int end;

  private IntRange(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public static IntRange of(int start, int end) {
    return new IntRange(start, end);
  }

  public final int getEnd() {
    return this.end;
  }

  public final int getStart() {
    return this.start;
  }
}
