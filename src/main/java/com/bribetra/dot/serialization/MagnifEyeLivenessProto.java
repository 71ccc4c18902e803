package com.bribetra.dot.serialization;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Proto definition of MagnifEye Liveness data.
 *
 */
public final class MagnifEyeLivenessProto {
    private static  Descriptors.FileDescriptor
        descriptor;
    static final  Descriptors.Descriptor
        contentDescriptor;
    static final  GeneratedMessageV3.FieldAccessorTable
        internalFieldAccessorTable;
    public static  Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    static {
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            new String[]{
                "\n" +
                    "6com/bribetra/dot/serialization/magnifeyeliveness.proto" +
                    "\u0012\u0003dot\u001a*com/bribetra/dot/serialization/types.p" +
                    "roto\u001a-com/bribetra/dot/serialization/metadata.proto\"W" +
                    "\n" +
                    "\u0018MagnifEyeLivenessContent\u0012\u001a\n" +
                    "\u0006images\u0018\u0001 \u0003(\u000b2" +
                    "\n" +
                    ".dot.Image\u0012\u001f\n" +
                    "\bmetadata\u0018\u0002 \u0001(\u000b2\r.dot.MetadataB;\n" +
                    "\u001ecom.bribetra.dot.serializationB\u0017MagnifEyeLivenessProtosP\u0001b\u0006proto3"
            },
            new Descriptors.FileDescriptor[]{
                TypesProto.getDescriptor(),
                MetadataProto.getDescriptor()
            });
        contentDescriptor = getDescriptor().getMessageTypes().get(0);
        internalFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            contentDescriptor,
            new String[]{
                "Images",
                "Metadata"
            });
    }
}
