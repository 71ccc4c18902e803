/*
 * Declares how one byte payload is built from distant, medium and close-up face images plus source
 * metadata.
 */
package com.bribetra.dot.serialization

interface MagnifEyeLivenessContentFactory {
    fun create(
        distantFaceImageBytes: ByteArray,
        mediumFaceImageBytes: ByteArray,
        closeUpFaceImageBytes: ByteArray,
        sourceMetadata: Map<String, Any?>
    ): ByteArray
}
