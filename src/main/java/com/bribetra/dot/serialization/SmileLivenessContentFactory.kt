/*
 * Declares how one byte payload is built from neutral and smiling face images plus metadata.
 */
package com.bribetra.dot.serialization

interface SmileLivenessContentFactory {
    fun create(
        neutralExpressionFaceImageBytes: ByteArray,
        smileExpressionFaceImageBytes: ByteArray,
        sourceMetadata: Map<String, Any?>
    ): ByteArray
}
