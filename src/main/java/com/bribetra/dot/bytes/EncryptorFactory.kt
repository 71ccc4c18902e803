/*
 * Each create call returns a new HybridEncryptor behind the Encryptor interface.
 */
package com.bribetra.dot.bytes

object EncryptorFactory {
    fun create(): Encryptor = HybridEncryptor()
}
