package com.bribetra.dot.serialization;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class FaceProto {
    static final Descriptors.Descriptor faceContentDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable faceContentFieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n)com/bribetra/dot/serialization/face.proto\u0012\u0003dot\u001a*com/bribetra/dot/serialization/types.proto\u001a-com/bribetra/dot/serialization/metadata.proto\"I\n\u000bFaceContent\u0012\u0019\n\u0005image\u0018\u0001 \u0001(\u000b2\n.dot.Image\u0012\u001f\n\bmetadata\u0018\u0002 \u0001(\u000b2\r.dot.MetadataB.\n\u001ecom.bribetra.dot.serializationB\nFaceProtosP\u0001b\u0006proto3"},
                new Descriptors.FileDescriptor[]{TypesProto.getDescriptor(), MetadataProto.getDescriptor()});
        faceContentDescriptor = FaceProto.getDescriptor().getMessageTypes().get(0);
        faceContentFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                faceContentDescriptor,
                new String[]{"Image", "Metadata"});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

}
