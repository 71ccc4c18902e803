package com.bribetra.dot.serialization;

/**
 * Implementations turn a raw byte array into an EncryptedMessage.
 */
public interface FaceDecoder {

    EncryptedMessage parse(final byte[] bytes);
}
