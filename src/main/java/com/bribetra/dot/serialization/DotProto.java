/*
 * Builds the descriptor and reflective accessor table at class load for a message whose fields are
 * named Token, Iv, SchemaVersion and Bytes, from serialized descriptor data with no imported
 * files. Unlike DocumentProto, it keeps no file descriptor and exposes only these two
 * package-level fields.
 */
package com.bribetra.dot.serialization;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class DotProto {
    static final Descriptors.Descriptor
    descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
    internalFieldAccessorTable;
    static {
        String[] descriptorData = {
                "\n(com/bribetra/dot/serialization/dot.pr" +
                        "oto\022\003dot\"J\n\007Content\022\r\n\005token\030\001 \001(\014\022\n\n\002iv" +
                        "\030\002 \001(\014\022\025\n\rschemaVersion\030\003 \001(\005\022\r\n\005bytes\030\004 " +
                        "\001(\014B-\n\036com.bribetra.dot.serializationB" +
                        "\tDotProtosP\001b\006proto3"
        };
        // Index 0 takes the first message type declared in the data.
        descriptor =
                Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                                new Descriptors.FileDescriptor[]{
                                }).getMessageTypes().get(0);
        internalFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                descriptor,
                new String[]{"Token", "Iv", "SchemaVersion", "Bytes",});
    }

}
