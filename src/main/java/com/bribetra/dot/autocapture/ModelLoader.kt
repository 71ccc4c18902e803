package com.bribetra.dot.autocapture

/**
 * The IFaceModelDeployerFactory that FaceHandler2 gives its IFaceModelManager.
 */
class ModelLoader : IFaceModelDeployerFactory
