package com.bribetra.dot.autocapture

/**
 * The IFaceModelDeployerFactory that FaceLibraryEngine gives its IFaceModelManager.
 */
class ModelLoader : IFaceModelDeployerFactory
