/*
 * Hashes a whole file stream through a DigestHolder in 32 KiB chunks and returns the digest, which
 * also resets the holder for the next stream.
 */
package com.bribetra.dot.autocapture;

import java.io.FileInputStream;
import java.io.IOException;

public final class StreamDigester {
    private final DigestHolder digestHolder;

    public StreamDigester(DigestHolder digestHolder) {
        this.digestHolder = digestHolder;
    }

    public int getDigestLength() {
        return digestHolder.getDigestLength();
    }

    public byte[] digestStream(FileInputStream fileInputStream) throws IOException {
        byte[] buffer = new byte[8 * 1024 * 4];
        int bytesReadCount;

        // Only the bytes actually read are fed in; read returns -1 at the end of the stream.
        while ((bytesReadCount = fileInputStream.read(buffer)) != -1) {
            digestHolder.update(buffer, bytesReadCount);
        }

        return digestHolder.digest();
    }
}
