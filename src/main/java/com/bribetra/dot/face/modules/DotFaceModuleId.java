package com.bribetra.dot.face.modules;

/**
 * Identifies a face library module; each id belongs to one DotFaceModuleCategory.
 */
public enum DotFaceModuleId {
  DETECTION_FAST,
  DETECTION_BALANCED,
  VERIFICATION,
  PASSIVE_LIVENESS,
  BACKGROUND_UNIFORMITY,
  EXPRESSION_NEUTRAL,
  EYE_GAZE_LIVENESS
}
