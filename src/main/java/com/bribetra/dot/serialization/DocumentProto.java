/*
 * Builds the runtime descriptor for DocumentContent once, at class load, from serialized
 * descriptor data and the descriptors of TypesProto and MetadataProto, and pairs it with a
 * reflective accessor table. DocumentContent reads both static fields, so this class and the two
 * it depends on must load without error before DocumentContent's reflective methods work.
 */
package com.bribetra.dot.serialization;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class DocumentProto {
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
    private static  Descriptors.FileDescriptor
    fileDescriptor;
    static final Descriptors.Descriptor
    descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
    internalFieldAccessorTable;
    static {
        String[] descriptorData = {
                "\n-com/bribetra/dot/serialization/docu" +
                        "ment.proto\022\003dot\032*com/bribetra/dot/seri" +
                        "alization/types.proto\032-com/bribetra/d" +
                        "ot/serialization/metadata.proto\"M\n\017Docum" +
                        "entContent\022\031\n\005image\030\001 \001(\0132\n.dot.Image\022\037" +
                        "\n\010metadata\030\002 \001(\0132\r.dot.MetadataB2\n\036com.bri" +
                        "betra.dot.serializationB\016DocumentPr" +
                        "otosP\001b\006proto3"
        };
        fileDescriptor =
                Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                                new Descriptors.FileDescriptor[]{
                                        com.bribetra.dot.serialization.TypesProto.getDescriptor(),
                                        com.bribetra.dot.serialization.MetadataProto.getDescriptor(),
                                });
        // Index 0 picks the first message type declared in the data; DocumentContent's Builder
        // returns it from getDescriptorForType.
        descriptor = fileDescriptor.getMessageTypes().get(0);
        // The library uses these names to look up accessor methods on DocumentContent and its
        // Builder.
        internalFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                descriptor,
                new String[]{"Image", "Metadata",});
    }
}
