package com.bribetra.dot.serialization;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class MetadataProto {

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;
    static final Descriptors.Descriptor metadataDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable metadataFieldAccessorTable;

    static {
        final String[] descriptorData = { "\n-com/bribetra/dot/serialization/metadata.proto\u0012\u0003dot\u001a,com/bribetra/dot/serialization/android.proto\u001a*com/bribetra/dot/serialization/types.proto\"\u008c\u0001\n\bMetadata\u0012\u001f\n\bplatform\u0018\u0001 \u0001(\u000e2\r.dot.Platform\u0012\u0019\n\fsessionToken\u0018\u0005 \u0001(\tH\u0001\u0088\u0001\u0001\u0012'\n\u0007android\u0018\u0003 \u0001(\u000b2\u0014.dot.AndroidMetadataH\u0000B\n\n\bmetadataB\u000f\n\r_sessionTokenB2\n\u001ecom.bribetra.dot.serializationB\u000eMetadataProtosP\u0001b\u0006proto3" };
        fileDescriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
                        AndroidProto.getDescriptor(),
                        TypesProto.getDescriptor(),
                });
        metadataDescriptor = getDescriptor().getMessageTypes().get(0);
        metadataFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(metadataDescriptor,
                new String[] { "Platform", "SessionToken", "Android", "Metadata", "SessionToken", });
    }
}
