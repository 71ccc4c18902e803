package com.bribetra.dot.autocapture;

public final class PositionSegment {
  private ScreenCorner corner;
  /**
   * Milliseconds; FaceMarkerView waits this long before reporting the transition finished.
   */
  private int duration;

  public PositionSegment(ScreenCorner corner, int duration) {
    this.corner = corner;
    this.duration = duration;
  }

  public final int getDuration() {
    return duration;
  }

  public final DotPosition getPosition() {
    // Coordinates are truncated toward zero, e.g. 0.9 becomes 0.
    return new DotPosition((int)corner.getPoint().x, (int)corner.getPoint().y);
  }

  public final ScreenCorner getCorner() {
    return corner;
  }

  @Override
  public final String toString() {
    return "PositionSegment:{DotPosition:" + corner.name() + ", duration: " + duration + " }";
  }
}
