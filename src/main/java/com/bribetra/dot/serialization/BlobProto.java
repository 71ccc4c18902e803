/*
 * Builds the Blob descriptor and the reflection table for Blob and its Builder when the class
 * loads. The serialized descriptor data is parsed together with the file descriptors of the four
 * content types. Calling each getDescriptor loads those classes, so they are ready before this
 * file is built. The first message type of the resulting file becomes descriptor, and
 * accessorTable is derived from it.
 */
package com.bribetra.dot.serialization;

import com.google.protobuf.Descriptors;

public final class BlobProto {
    static final com.google.protobuf.Descriptors.Descriptor descriptor;

    static {
        String[] descriptorData = {
                "\n)com/bribetra/dot/serialization/blob.proto\022\003dot\032-com/bribetra/dot/serialization"
                        + "/document.proto\032)com/bribetra/dot/serialization/face.proto\0326com"
                        + "/bribetra/dot/serialization/magnifeyeliveness.proto\0322com/bribet"
                        + "ra/dot/serialization/smileliveness.proto\"\346\001\n\004Blob\022/\n\017documentCont"
                        + "ent\030\001 \001(\0132\024.dot.DocumentContentH\000\022\'\n\013faceContent\030\002 \001(\0132\020.dot.FaceContentH\000\022A"
                        + "\n\030magnifeyeLivenessContent\030\003 \001(\0132\035.dot.MagnifEyeLivenessContentH\000\0229\n\024smi"
                        + "leLivenessContent\030\004 \001(\0132\031.dot.SmileLivenessContentH\000B\006\n\004blobB.\n\036c"
                        + "om.bribetra.dot.serializationB\nBlobProtosP\001b\006proto3"
        };

        Descriptors.FileDescriptor[] dependencies = {
                DocumentProto.getDescriptor(),
                FaceProto.getDescriptor(),
                MagnifEyeLivenessProto.getDescriptor(),
                SmileLivenessProto.getDescriptor()
        };

        // The message types are listed in declaration order, and Blob is the only one taken, at
        // index 0.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, dependencies)
                .getMessageTypes().get(0);
    }

    /**
     * Static initializers run in textual order, so descriptor is set before this line runs. The
     * names are matched by position to the descriptor's fields and then its oneofs, so their order
     * must stay in step with the field numbers.
     */
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable accessorTable =
            new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(descriptor,
                    new String[]{"DocumentContent", "FaceContent", "MagnifeyeLivenessContent", "SmileLivenessContent",
                            "Blob",});
}
