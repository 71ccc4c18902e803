package com.bribetra.dot.serialization

import com.bribetra.dot.bytes.ProtoSchemaFactory
import com.bribetra.dot.serialization2.ContentSerializer
import com.bribetra.dot.serialization2.FaceContentFactory
import com.bribetra.dot.serialization2.HybridMessageEncryptor

object FaceAutoCaptureContentFactoryOfFactory {
    private const val PROTO_CONTENT_SCHEMA_VERSION = 3

    /**
     * Builds a new serializer and encryptor chain on every call, so repeated calls return
     * independent instances.
     */
    fun create(): FaceAutoCaptureContentFactory {
        return FaceContentFactory(
            ContentSerializer(
                HybridMessageEncryptor(ProtoSchemaFactory.create())
            )
        )
    }
}
