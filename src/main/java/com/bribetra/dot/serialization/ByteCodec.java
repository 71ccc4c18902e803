/*
 * Declares conversions from raw bytes or a key-value map into image and metadata objects.
 */
package com.bribetra.dot.serialization;

import java.util.Map;

public interface ByteCodec {
    public abstract Image toImage(byte[] bytes);
    public Metadata toMetadata(Map<String, ? extends Object> map);
    public abstract byte[] transform(byte[] bytes);
}
