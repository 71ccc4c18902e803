package com.bribetra.dot.serialization2

import com.bribetra.dot.bytes.He

internal class HybridMessageEncryptor(
    private val he: He,
) : FaceDecoder {
    /**
     * Maps em.k, em.i and em.c to key, initializationVector and content, in that order.
     */
    override fun parse(plaintext: ByteArray): EncryptedMessage = he.e(plaintext).let { em -> EncryptedMessage(em.k, em.i, em.c) }
}
