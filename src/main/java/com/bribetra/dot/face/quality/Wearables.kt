package com.bribetra.dot.face.quality

/**
 * Either result may be null, so check each field before use.
 */
data class Wearables(
    /**
     * Glasses detection result
     */
    val glasses: Glasses?,
    /**
     * Mask detection result
     */
    val mask: FaceAttribute?
)
