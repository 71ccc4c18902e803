package com.bribetra.dot.face.quality

/**
 * isPreconditionsMet defaults to true when a caller passes only the score.
 */
data class FaceAttribute(
    val score: Double,
    // indicates if all preconditions to calculate the score value are met
    val isPreconditionsMet: Boolean = true
)
