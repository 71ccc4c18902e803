package com.bribetra.dot.bytes

object ProtoSchemaFactory {
    fun create(): Encryptor = HybridEncryptor()
}
