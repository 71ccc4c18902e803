/*
 * Turns plaintext bytes into one EncryptionOutput per call.
 */
package com.bribetra.dot.bytes

interface Encryptor {
    fun encrypt(plaintext: ByteArray): EncryptionOutput
}
