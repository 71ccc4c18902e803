package com.bribetra.dot.face.autocapture.quality

/**
 * The face quality attributes that are read only when asked for.
 */
enum class QualityAttributeId {
    PITCH_ANGLE,
    YAW_ANGLE,
    MASK,
    GLASS_STATUS,
    BACKGROUND_UNIFORMITY
}
