package com.bribetra.dot.serialization;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class AndroidProto {

    static final Descriptors.Descriptor dynamicCameraFramePropertiesEntryDescriptor;
    static final Descriptors.Descriptor androidMetadataDescriptor;
    private static Descriptors.FileDescriptor fileDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable androidMetadataFieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static {
        fileDescriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(new String[] {"\n" +
                        ",com/bribetra/dot/serialization/android.proto\u0012\u0003dot\u001a*com/bribetra/dot/serialization/types.proto\"\u008c\u0002\n" +
                        "\u000fAndroidMetadata\u0012\u0015\n" +
                        "\rsupportedAbis\u0018\u0001 \u0003(\t\u0012\u0013\n" +
                        "\u0006device\u0018\u0002 \u0001(\tH\u0000\u0088\u0001\u0001\u0012\u000f\n" +
                        "\u0007digests\u0018\u0003 \u0003(\f\u0012\\\n" +
                        "\u001cdynamicCameraFrameProperties\u0018\u0004 \u0003(\u000b26.dot.AndroidMetadata.DynamicCameraFramePropertiesEntry\u001aS\n" +
                        "!DynamicCameraFramePropertiesEntry\u0012\u000b\n" +
                        "\u0003key\u0018\u0001 \u0001(\t\u0012\u001d\n" +
                        "\u0005value\u0018\u0002 \u0001(\u000b2\u000e.dot.Int32List:\u00028\u0001B\t\n" +
                        "\u0007_deviceB1\n" +
                        "\u001ecom.bribetra.dot.serializationB\rAndroidProtosP\u0001b\u0006proto3"},
                        new Descriptors.FileDescriptor[] {TypesProto.getDescriptor()});

        androidMetadataDescriptor = AndroidProto.getDescriptor().getMessageTypes().get(0);

        String[] fieldNames = {"SupportedAbis", "Device", "Digests", "DynamicCameraFrameProperties", "Device"};
        androidMetadataFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(AndroidProto.androidMetadataDescriptor, fieldNames);

        dynamicCameraFramePropertiesEntryDescriptor = AndroidProto.androidMetadataDescriptor.getNestedTypes().get(0);
        fieldNames = new String[] {"Key", "Value"};
        new GeneratedMessageV3.FieldAccessorTable(AndroidProto.dynamicCameraFramePropertiesEntryDescriptor, fieldNames);
    }
}
