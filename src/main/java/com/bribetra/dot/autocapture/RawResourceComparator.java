/*
 * Checks a file against a digest stored as raw bytes in a resource. It reads digest-length bytes
 * from the resource, digests the file through StreamDigester and compares the two byte for byte. A
 * missing file gives false, and read errors propagate as IOException.
 */
package com.bribetra.dot.autocapture;

import android.content.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class RawResourceComparator implements ContentMatcher {
    private final Resources resources;
    private final StreamDigester digester;

    public RawResourceComparator(Resources resources, StreamDigester digester) {
        this.resources = resources;
        this.digester = digester;
    }

    public boolean matchesResource(int resourceId, File file) throws IOException {
        if (!file.exists()) {
            return false;
        }
        // Read the digest stored in the resource and compare it with the digest of the file
        byte[] resourceDigest = new byte[digester.getDigestLength()];
        try (InputStream inputStream = resources.openRawResource(resourceId)) {
            int length = 0;
            int read;
            // Loops because read may return fewer bytes than requested; if the resource is shorter
            // than the digest, the remaining bytes stay zero.
            while (length < resourceDigest.length
                    && (read = inputStream.read(resourceDigest, length, resourceDigest.length - length)) > 0) {
                length += read;
            }
        }
        byte[] fileDigest;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            fileDigest = digester.digestStream(fileInputStream);
        }
        return Arrays.equals(resourceDigest, fileDigest);
    }
}
