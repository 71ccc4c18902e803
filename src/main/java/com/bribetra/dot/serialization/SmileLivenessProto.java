/*
 * Parses the serialized descriptor of the smile liveness file when the class loads, resolving it
 * against the types and metadata file descriptors, and returns it through getDescriptor. It keeps
 * the first message type of that file, together with a reflection accessor table. The table's
 * three camel-case names line up by position with that message's fields.
 */
package com.bribetra.dot.serialization;

import com.google.protobuf.Descriptors;

public final class SmileLivenessProto {
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        String[] descriptorData = {
                "\n2com/bribetra/dot/serialization/smileliveness.proto\022\003dot\032*com/bribetra/dot/serial"
                        + "ization/types.proto\032-com/bribetra/dot/serialization/metadata.proto\"\225\001\n\024SmileLivenessC"
                        + "ontent\022.\n\032neutralExpressionFaceImage\030\001 \001(\0132\n.dot.Image\022,\n\030smileExpression"
                        + "FaceImage\030\002 \001(\0132\n.dot.Image\022\037\n\010metadata\030\003"
                        + " \001(\0132\r.dot.MetadataB7\n\036com.bribetra.dot.serialization"
                        + "B\023SmileLivenessProtosP\001b\006proto3"
        };

        // Both dependency classes are loaded by these calls, so their descriptors exist before
        // this file is resolved against them.
        Descriptors.FileDescriptor[] dependencies = {
                TypesProto.getDescriptor(),
                MetadataProto.getDescriptor()
        };

        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, dependencies);
    }

    /**
     * This initializer follows the static block in textual order, so it reads descriptor after the
     * block has set it; placed above the block, it would see null.
     */
    static final com.google.protobuf.Descriptors.Descriptor smileLivenessContentDescriptor =
            descriptor.getMessageTypes().get(0);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable smileLivenessContentAccessorTable =
            new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(smileLivenessContentDescriptor,
                    new String[]{"NeutralExpressionFaceImage", "SmileExpressionFaceImage", "Metadata",});

    /** Returns the file descriptor of smileliveness.proto. */
    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        // Other descriptor classes, such as BlobProto, call this to list this file as a
        // dependency.
        return descriptor;
    }
}
