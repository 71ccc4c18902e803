/*
 * Builds the face content factory by nesting an EncryptorFactory encryptor inside
 * HybridMessageEncryptor, ContentSerializer and FaceContentFactory, innermost first.
 */
package com.bribetra.dot.serialization

import com.bribetra.dot.bytes.EncryptorFactory

object FaceAutoCaptureContentFactoryOfFactory {
    private const val PROTO_CONTENT_SCHEMA_VERSION = 3

    fun create(): FaceAutoCaptureContentFactory {
        return FaceContentFactory(
            ContentSerializer(
                HybridMessageEncryptor(EncryptorFactory.create())
            )
        )
    }
}
