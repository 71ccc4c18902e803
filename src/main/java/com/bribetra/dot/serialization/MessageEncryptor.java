package com.bribetra.dot.serialization;

/**
 * Implementations encrypt a raw byte array into an EncryptedMessage.
 */
public interface MessageEncryptor {

    EncryptedMessage encrypt(final byte[] bytes);
}
