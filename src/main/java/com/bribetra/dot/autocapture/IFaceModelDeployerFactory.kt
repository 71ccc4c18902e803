package com.bribetra.dot.autocapture

/**
 * The source of IFace model deployment that IFaceModelManager is built with. It declares no
 * members: IFaceModelManager deploys through ModelFileInstaller itself.
 */
interface IFaceModelDeployerFactory
