/*
 * Wraps a MessageDigest, exposing partial-array updates, the final digest and its length; digest()
 * also resets the digest for reuse.
 */
package com.bribetra.dot.autocapture;

import java.security.MessageDigest;

public final class DigestHolder {
    private final MessageDigest messageDigest;

    public DigestHolder(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    public void update(byte[] bytes, int count) {
        messageDigest.update(bytes, 0, count);
    }

    public byte[] digest() {
        return messageDigest.digest();
    }

    public int getDigestLength() {
        return messageDigest.getDigestLength();
    }
}
