package com.bribetra.dot.bytes

/**
 * The RSA-wrapped symmetric key, the IV and the ciphertext of one encryption.
 */
class EncryptionOutput(
    val key: ByteArray,
    val initializationVector: ByteArray,
    val content: ByteArray
)
