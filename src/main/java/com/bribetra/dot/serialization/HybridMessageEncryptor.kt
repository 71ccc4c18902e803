package com.bribetra.dot.serialization

import com.bribetra.dot.bytes.Encryptor

internal class HybridMessageEncryptor(
    private val encryptor: Encryptor,
) : MessageEncryptor {
    /**
     * Maps the output's key, initializationVector and content to the same fields, in that order.
     */
    override fun encrypt(plaintext: ByteArray): EncryptedMessage = encryptor.encrypt(plaintext).let { em -> EncryptedMessage(em.key, em.initializationVector, em.content) }
}
