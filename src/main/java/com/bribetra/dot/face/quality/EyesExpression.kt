package com.bribetra.dot.face.quality

/**
 * Each eye's attribute, or null when that eye was not checked.
 */
data class EyesExpression (
    val rightEye: FaceAttribute?,
    val leftEye: FaceAttribute?
)
