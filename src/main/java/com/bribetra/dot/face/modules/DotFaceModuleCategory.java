package com.bribetra.dot.face.modules;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A category is activated when any of its modules is loaded; at most one module of a category
 * may be loaded.
 */
public enum DotFaceModuleCategory {
  DETECTION(DotFaceModuleId.DETECTION_FAST, DotFaceModuleId.DETECTION_BALANCED),
  VERIFICATION(DotFaceModuleId.VERIFICATION),
  PASSIVE_LIVENESS(DotFaceModuleId.PASSIVE_LIVENESS),
  BACKGROUND_UNIFORMITY(DotFaceModuleId.BACKGROUND_UNIFORMITY),
  EXPRESSION_NEUTRAL(DotFaceModuleId.EXPRESSION_NEUTRAL),
  EYE_GAZE_LIVENESS(DotFaceModuleId.EYE_GAZE_LIVENESS);

  private final List<DotFaceModuleId> modules;

  DotFaceModuleCategory(DotFaceModuleId... modules) {
    this.modules = Collections.unmodifiableList(Arrays.asList(modules));
  }

  public List<DotFaceModuleId> getModules() {
    return modules;
  }
}
