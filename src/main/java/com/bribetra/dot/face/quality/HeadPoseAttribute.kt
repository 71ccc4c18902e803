/*
 * Pairs an angle with a flag that defaults to true when omitted.
 */
package com.bribetra.dot.face.quality

data class HeadPoseAttribute(
        val angle: Float,
        val isPreconditionsMet: Boolean = true
)
