package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessConfiguration;
import com.bribetra.dot.face.liveness.eyegaze.Segment;

import java.io.Serializable;
import java.util.List;

public final class EyeGazeConfig implements Serializable {
  private List<Segment> segments;
  /**
   * These defaults remain only on instances not built by from, whose segments stay null.
   */
  private int minValidSegmentCount = 4;
  private double proximityTolerance = 0.5;

  public static EyeGazeConfig from(EyeGazeLivenessConfiguration config) {
    EyeGazeConfig eyeGazeConfig = new EyeGazeConfig();
    eyeGazeConfig.segments = config.getSegments();
    eyeGazeConfig.minValidSegmentCount = config.getMinValidSegmentCount();
    eyeGazeConfig.proximityTolerance = config.getProximityTolerance();
    return eyeGazeConfig;
  }

  public final List<Segment> getSegments() {
    return this.segments;
  }

  public final int getMinValidSegmentCount() {
    return this.minValidSegmentCount;
  }

  public final double getProximityTolerance() {
    return this.proximityTolerance;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Segments: ");

    // Throws NullPointerException when segments is null; the output ends with a trailing comma and
    // space.
    for (Segment segment : segments) {
      builder.append(segment.toString());
      builder.append(", ");
    }

    return builder.toString();
  }
}
