package com.bribetra.dot.serialization

/**
 * Builds one byte payload from an image; a null metadata value counts as absent.
 */
interface FaceAutoCaptureContentFactory {
    fun create(imageBytes: ByteArray, sourceMetadata: Map<String, Any?>): ByteArray
}
