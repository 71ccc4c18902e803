package com.bribetra.dot.face.modules;

import com.bribetra.dot.face.iface.IFaceModel;

import java.util.List;

/**
 * A module of the face library: its id, the IFace model files it deploys, the module categories
 * it depends on and its version name, which must equal the core version.
 */
public interface DotFaceModule {

  DotFaceModuleId getId();

  List<IFaceModel> getIFaceModels();

  List<DotFaceModuleCategory> getDependencies();

  String getVersionName();
}
