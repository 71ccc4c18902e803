/*
 * Bundles nullable eye, mouth and neutral results; neutral is not publicly readable.
 */
package com.bribetra.dot.face.quality

data class Expression(
    val eyes: EyesExpression?,
    val mouth: FaceAttribute?,
    private val neutral: FaceAttribute?
)
