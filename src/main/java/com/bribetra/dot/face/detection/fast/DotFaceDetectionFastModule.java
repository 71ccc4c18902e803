/*
 * Describes a face module for the DETECTION_FAST id through the DotFaceModule interface. It
 * exposes a fixed list of six model entries, an empty dependency list and a version string.
 * Instances come only from the static factory, and each instance builds its own model list once,
 * at construction.
 */
package com.bribetra.dot.face.detection.fast;

import com.bribetra.dot.face.iface.IFaceModel;
import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.face.modules.DotFaceModuleCategory;
import com.bribetra.dot.face.modules.DotFaceModuleId;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DotFaceDetectionFastModule implements DotFaceModule {

  /**
   * Each entry pairs a raw model resource with its companion sha1 resource and a solver file name.
   * Arrays.asList gives a fixed-size list, so callers of the getter cannot add or remove entries.
   */
  private final List<IFaceModel> iFaceModels = Arrays.asList(
      IFaceModel.of(R.raw.face_attribute_eye_status, R.raw.face_attribute_eye_status_sha1,
          "face-attribute-eye-status.solver"),
      IFaceModel.of(R.raw.face_attribute_glass_status, R.raw.face_attribute_glass_status_sha1,
          "face-attribute-glass-status.solver"),
      IFaceModel.of(R.raw.face_attribute_mouth_status, R.raw.face_attribute_mouth_status_sha1,
          "face-attribute-mouth-status.solver"),
      IFaceModel.of(R.raw.face_detector_eye_validation, R.raw.face_detector_eye_validation_sha1,
          "face-detector-eye-validation.solver"),
      IFaceModel.of(R.raw.face_detector_face_regressor, R.raw.face_detector_face_regressor_sha1,
          "face-detector-face-regressor.solver"),
      IFaceModel.of(R.raw.face_detector_landmarks_fast, R.raw.face_detector_landmarks_fast_sha1,
          "face-detector-landmarks-fast.solver")
  );
  /**
   * No other module category is required, and Collections.emptyList is immutable.
   */
  private final List<DotFaceModuleCategory> dependencies = Collections.emptyList();

  private DotFaceDetectionFastModule() {
  }

  @Override
  public DotFaceModuleId getId() {
    return DotFaceModuleId.DETECTION_FAST;
  }

  @Override
  public List<IFaceModel> getIFaceModels() {
    return iFaceModels;
  }

  @Override
  public List<DotFaceModuleCategory> getDependencies() {
    return dependencies;
  }

  @Override
  public String getVersionName() {
    return "7.0.0";
  }

  /**
   * The constructor is private, so this factory is the only way to get an instance.
   */
  public static DotFaceDetectionFastModule of() {
    return new DotFaceDetectionFastModule();
  }
}
