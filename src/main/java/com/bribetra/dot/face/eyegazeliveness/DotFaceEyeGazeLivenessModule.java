package com.bribetra.dot.face.eyegazeliveness;

import com.bribetra.dot.face.iface.IFaceModel;
import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.face.modules.DotFaceModuleCategory;
import com.bribetra.dot.face.modules.DotFaceModuleId;

import java.util.Collections;
import java.util.List;

/**
 * Describes the eye gaze liveness module. Its model entry pairs a raw model resource with its matching _sha1
 * raw resource and a solver file name. It works on faces found by a detection module.
 */
public class DotFaceEyeGazeLivenessModule implements DotFaceModule {

  private final List<IFaceModel> iFaceModels = Collections.singletonList(
      IFaceModel.of(R.raw.face_liveness_eye_gaze, R.raw.face_liveness_eye_gaze_sha1, "face-liveness-eye-gaze.solver")
  );
  private final List<DotFaceModuleCategory> dependencies =
      Collections.singletonList(DotFaceModuleCategory.DETECTION);

  /**
   * Instances are created only through of().
   */
  private DotFaceEyeGazeLivenessModule() {
  }

  @Override
  public DotFaceModuleId getId() {
    return DotFaceModuleId.EYE_GAZE_LIVENESS;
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

  public static DotFaceEyeGazeLivenessModule of() {
    return new DotFaceEyeGazeLivenessModule();
  }
}
