package com.bribetra.dot.face.quality

/**
 * FaceAspects contains properties of the face such as the distance between eyes.
 */
data class FaceAspects(
    /**
     * Inter-ocular distance.
     */
    val eyeDistance: Int
)
