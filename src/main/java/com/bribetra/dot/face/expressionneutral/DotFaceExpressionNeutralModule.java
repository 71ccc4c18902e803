package com.bribetra.dot.face.expressionneutral;

import com.bribetra.dot.face.iface.IFaceModel;
import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.face.modules.DotFaceModuleCategory;
import com.bribetra.dot.face.modules.DotFaceModuleId;

import java.util.Collections;
import java.util.List;

/**
 * Describes the expression neutral module. Its model entry pairs a raw model resource with its matching _sha1
 * raw resource and a solver file name. It works on faces found by a detection module.
 */
public class DotFaceExpressionNeutralModule implements DotFaceModule {

  private final List<IFaceModel> iFaceModels = Collections.singletonList(
      IFaceModel.of(R.raw.face_attribute_expression_neutral, R.raw.face_attribute_expression_neutral_sha1, "face-attribute-expression-neutral.solver")
  );
  private final List<DotFaceModuleCategory> dependencies =
      Collections.singletonList(DotFaceModuleCategory.DETECTION);

  /**
   * Instances are created only through of().
   */
  private DotFaceExpressionNeutralModule() {
  }

  @Override
  public DotFaceModuleId getId() {
    return DotFaceModuleId.EXPRESSION_NEUTRAL;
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

  public static DotFaceExpressionNeutralModule of() {
    return new DotFaceExpressionNeutralModule();
  }
}
