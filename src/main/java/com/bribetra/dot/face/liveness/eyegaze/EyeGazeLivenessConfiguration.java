package com.bribetra.dot.face.liveness.eyegaze;

import com.bribetra.dot.camera.CameraConfiguration;
import com.bribetra.dot.camera.CameraFacing;
import com.bribetra.dot.camera.CameraPreviewScaleType;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Eye Gaze Liveness Configuration.
 */

public final class EyeGazeLivenessConfiguration implements Serializable {

  private final CameraConfiguration cameraConfiguration;

  /**
   * Bounds passed to the analyzer's face size checks. The defaults are 0.1 and 0.3 when the
   * Builder leaves them unset.
   */
  private final double minFaceSizeRatio;
  private final double maxFaceSizeRatio;

  private final double proximityTolerance;
  /**
   * Holds the same list object that was given to the Builder, so later changes to the caller's
   * list show through getSegments().
   */
  private final List<Segment> segments;
  private final int minValidSegmentCount;

  private final TransitionType transitionType;

  /**
   * The fragment shows MOVE with AnimatedOverlayView and FADE with FaceOverlayView, unless power
   * saving or disabled animations force a FaceMarkerView.
   */
  public enum TransitionType {
    MOVE, FADE
  }


  /**
   * Only Builder.build() calls this, and it has already replaced every unset value with its
   * default.
   */
  private EyeGazeLivenessConfiguration(CameraConfiguration cameraConfiguration,
      double minFaceSizeRatio,
      double maxFaceSizeRatio, double proximityTolerance, List<Segment> segments,
      int minValidSegmentCount,
      TransitionType transitionType) {
    this.cameraConfiguration = cameraConfiguration;
    this.minFaceSizeRatio = minFaceSizeRatio;
    this.maxFaceSizeRatio = maxFaceSizeRatio;
    this.proximityTolerance = proximityTolerance;
    this.segments = segments;
    this.minValidSegmentCount = minValidSegmentCount;
    this.transitionType = transitionType;
  }

  /**
   * Get camera configuration.
   *
   * @return camera configuration.
   */
  public CameraConfiguration getCameraConfiguration() {
    return cameraConfiguration;
  }

  /**
   * Get maximum face size ratio.
   *
   * @return face size ratio.
   */
  public double getMaxFaceSizeRatio() {
    return maxFaceSizeRatio;
  }

  /**
   * Get minimum face size ratio.
   *
   * @return face size ratio.
   */
  public double getMinFaceSizeRatio() {
    return minFaceSizeRatio;
  }

  /**
   * Get minimum valid segment count.
   *
   * @return minimum valid segment count.
   */
  public int getMinValidSegmentCount() {
    return minValidSegmentCount;
  }

  /**
   * Get proximity tolerance.
   *
   * @return proximity tolerance.
   */
  public double getProximityTolerance() {
    return proximityTolerance;
  }

  /**
   * Get total list of segments.
   *
   * @return list of segments.
   */
  public List<Segment> getSegments() {
    return segments;
  }

  /**
   * Get transition type.
   *
   * @return transition type.
   */
  public TransitionType getTransitionType() {
    return transitionType;
  }

  /**
   * Eye Gaze Liveness Configuration builder.
   */
  public final static class Builder {

    private static final double DEFAULT_MIN_FACE_SIZE_RATIO = 0.1;

    private static final double DEFAULT_MAX_FACE_SIZE_RATIO = 0.3;

    private static final double DEFAULT_PROXIMITY_TOLERANCE = 0.5;

    /**
     * Used when minValidSegmentCount() is never called. No check relates it to the size of the
     * segment list.
     */
    private static final int DEFAULT_MIN_VALID_SEGMENT_COUNT = 4;

    /**
     * Fixed analysis resolution of 960 x 720. The Builder offers no setter for it.
     */
    private static final CameraConfiguration.Resolution IMAGE_ANALYSIS_MAX_RESOLUTION = new CameraConfiguration.Resolution(
        960, 720);
    private static final TransitionType DEFAULT_TRANSITION_TYPE = TransitionType.MOVE;

    /**
     * Boxed so that null means "not set". build() then substitutes the matching DEFAULT_ constant.
     */
    private Double minFaceSizeRatio;
    private Double maxFaceSizeRatio;

    private Double proximityTolerance;
    private final List<Segment> segments;
    private Integer minValidSegmentCount;

    private TransitionType transitionType;

    /**
     * Builder constructor.
     *
     * @param segments list of segments.
     */
    public Builder(List<Segment> segments) {
      // A null list is rejected here. An empty list is accepted as given.
      this.segments = Objects.requireNonNull(segments);
    }

    /**
     * Build the configuration.
     *
     * @return {@link EyeGazeLivenessConfiguration}
     */
    public EyeGazeLivenessConfiguration build() {
      // Every build creates a new camera configuration with the front camera and FIT preview
      // scaling. None of these values can be set through the Builder.
      CameraConfiguration cameraConfiguration = new CameraConfiguration(
          CameraFacing.FRONT,
          CameraPreviewScaleType.FIT,
          IMAGE_ANALYSIS_MAX_RESOLUTION,
          false
      );
      return new EyeGazeLivenessConfiguration(cameraConfiguration,
          minFaceSizeRatio != null ? minFaceSizeRatio : DEFAULT_MIN_FACE_SIZE_RATIO,
          maxFaceSizeRatio != null ? maxFaceSizeRatio : DEFAULT_MAX_FACE_SIZE_RATIO,
          proximityTolerance != null ? proximityTolerance : DEFAULT_PROXIMITY_TOLERANCE, segments,
          minValidSegmentCount != null ? minValidSegmentCount : DEFAULT_MIN_VALID_SEGMENT_COUNT,
          transitionType != null ? transitionType : DEFAULT_TRANSITION_TYPE);
    }

    /**
     * Set maximum ratio of face size.
     *
     * @param maxFaceSizeRatio maximum ratio of face size.
     * @return current builder.
     */
    public Builder maxFaceSizeRatio(double maxFaceSizeRatio) {
      this.maxFaceSizeRatio = maxFaceSizeRatio;
      return this;
    }

    /**
     * Set minimum ratio of face size.
     *
     * @param minFaceSizeRatio minimum ratio of face size.
     * @return current builder.
     */
    public Builder minFaceSizeRatio(double minFaceSizeRatio) {
      this.minFaceSizeRatio = minFaceSizeRatio;
      return this;
    }

    /**
     * Set minimum valid segment count.
     *
     * @param minValidSegmentCount minimum valid segment count.
     * @return current builder.
     */
    public Builder minValidSegmentCount(int minValidSegmentCount) {
      this.minValidSegmentCount = minValidSegmentCount;
      return this;
    }

    /**
     * Set proximity tolerance.
     *
     * @param proximityTolerance proximity tolerance.
     * @return current builder.
     */
    public Builder proximityTolerance(double proximityTolerance) {
      this.proximityTolerance = proximityTolerance;
      return this;
    }

    /**
     * Set transition type.
     *
     * @param transitionType transition type.
     * @return current builder.
     */
    public Builder transitionType(TransitionType transitionType) {
      // Null is rejected, so build() can only ever see either the default or an explicitly set
      // type.
      this.transitionType = Objects.requireNonNull(transitionType);
      return this;
    }
  }
}
