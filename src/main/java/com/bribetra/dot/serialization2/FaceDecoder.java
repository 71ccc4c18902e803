package com.bribetra.dot.serialization2;

/**
 * Implementations turn a raw byte array into an EncryptedMessage.
 */
public interface FaceDecoder {

    EncryptedMessage parse(final byte[] bytes);
}
