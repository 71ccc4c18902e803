/*
 * Bundles four groups of face quality results, each null unless given.
 */
package com.bribetra.dot.face.quality

data class FaceQuality(
        val imageQuality: FaceImageQuality? = null,
        val headPose: HeadPose? = null,
        val wearables: Wearables? = null,
        val expression: Expression? = null
)
