package com.bribetra.dot.serialization

/**
 * Builds one byte payload from an image; metadata values are non-null.
 */
interface FaceAutoCaptureContentFactory {
    fun create(imageBytes: ByteArray, sourceMetadata: Map<String, Any>): ByteArray
}
