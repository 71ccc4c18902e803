package com.bribetra.dot.face.passiveliveness;

import com.bribetra.dot.face.iface.IFaceModel;
import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.face.modules.DotFaceModuleCategory;
import com.bribetra.dot.face.modules.DotFaceModuleId;

import java.util.Collections;
import java.util.List;

/**
 * Describes the passive liveness module. Its model entry pairs a raw model resource with its
 * matching _sha1 raw resource and a solver file name. It works on faces found by a detection
 * module.
 */
public class DotFacePassiveLivenessModule implements DotFaceModule {

  private final List<IFaceModel> iFaceModels = Collections.singletonList(
      IFaceModel.of(R.raw.face_attribute_passive_liveness, R.raw.face_attribute_passive_liveness_sha1,
          "face-attribute-passive-liveness.solver")
  );
  private final List<DotFaceModuleCategory> dependencies =
      Collections.singletonList(DotFaceModuleCategory.DETECTION);

  /**
   * Instances are created only through of().
   */
  private DotFacePassiveLivenessModule() {
  }

  @Override
  public DotFaceModuleId getId() {
    return DotFaceModuleId.PASSIVE_LIVENESS;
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

  public static DotFacePassiveLivenessModule of() {
    return new DotFacePassiveLivenessModule();
  }
}
