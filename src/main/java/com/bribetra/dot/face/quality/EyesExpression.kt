package com.bribetra.dot.face.quality

/**
 * Both fields are private, so code outside this class cannot read either eye's attribute.
 */
data class EyesExpression (
    private val rightEye: FaceAttribute?,
    private val leftEye: FaceAttribute?
)
