package com.bribetra.dot.autocapture;

public final class PositionSegment {
  private ScreenCorner dotPosition;
  /**
   * Milliseconds; FaceMarkerView waits this long before reporting the transition finished.
   */
  private int duration;

  public PositionSegment(ScreenCorner dotPosition, int duration) {
    this.dotPosition = dotPosition;
    this.duration = duration;
  }

  public final int getDuration() {
    return duration;
  }

  public final DotPosition getPosition() {
    // Coordinates are truncated toward zero, e.g. 0.9 becomes 0.
    return new DotPosition((int)dotPosition.getPoint().x, (int)dotPosition.getPoint().y);
  }

  public final ScreenCorner getDotPosition() {
    return dotPosition;
  }

  @Override
  public final String toString() {
    return "PositionSegment:{DotPosition:" + dotPosition.name() + ", duration: " + duration + " }";
  }
}
