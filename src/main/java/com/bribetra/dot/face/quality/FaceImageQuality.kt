package com.bribetra.dot.face.quality

/**
 * Image Quality properties.
 */
data class FaceImageQuality(
    /** Image Quality assessing: sharpness estimator. */
    val sharpness: FaceAttribute?,
    /** Image Quality assessing: brightness estimator. */
    val brightness: FaceAttribute?,
    /** Image Quality assessing: contrast estimator. */
    val contrast: FaceAttribute?,
    /** Image Quality assessing: uniqueIntensityLevels estimator. */
    val uniqueIntensityLevels: FaceAttribute?,
    /** Image Quality assessing: shadow estimator. */
    val shadow: FaceAttribute?,
    /** Image Quality assessing: specularity estimator. */
    val specularity: FaceAttribute?,
    /** Image Quality assessing: backgroundUniformity estimator. */
    val backgroundUniformity: FaceAttribute?,
)
