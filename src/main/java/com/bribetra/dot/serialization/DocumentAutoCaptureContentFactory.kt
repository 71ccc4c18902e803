package com.bribetra.dot.serialization

/**
 * Builds one byte payload from an image; metadata values are non-null.
 */
interface DocumentAutoCaptureContentFactory {
    fun create(imageBytes: ByteArray, sourceMetadata: Map<String, Any>): ByteArray
}
