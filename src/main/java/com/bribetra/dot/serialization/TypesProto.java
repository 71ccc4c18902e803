/*
 * Parses the serialized descriptor for the shared types file when the class loads. The file
 * imports nothing, so its dependency array is empty. The class keeps the first and second message
 * types of the file, each with its own accessor table naming one field. It exposes the file
 * descriptor so that other descriptor classes, such as SmileLivenessProto, can list it as a
 * dependency.
 */
package com.bribetra.dot.serialization;

import com.google.protobuf.Descriptors;

public final class TypesProto {
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        String[] descriptorData = {
                "\n*com/bribetra/dot/serialization/types.proto\022\003dot\"\026\n\005Image\022\r\n\005bytes\030\001 \001(\014\"\032\n\tI"
                        + "nt32List\022\r\n\005items\030\001 \003(\005*)\n\010Platform\022\007\n\003WEB\020\000\022\013\n\007ANDR"
                        + "OID\020\001\022\007\n\003IOS\020\002B/\n\036com.bribetra.dot.serializationB\013T"
                        + "ypesProtosP\001b\006proto3"
        };

        Descriptors.FileDescriptor[] dependencies = {
        };

        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, dependencies);
    }

    /**
     * Indexes 0 and 1 follow the order in which the messages are declared in the serialized data;
     * each table's field name must match its message's field.
     */
    static final com.google.protobuf.Descriptors.Descriptor imageDescriptor = descriptor.getMessageTypes().get(0);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable imageAccessorTable =
            new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(imageDescriptor, new String[]{"Bytes",});
    static final com.google.protobuf.Descriptors.Descriptor int32ListDescriptor =
            descriptor.getMessageTypes().get(1);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable int32ListAccessorTable =
            new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(int32ListDescriptor, new String[]{"Items",});

    /** Returns the file descriptor of types.proto. */
    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        // Dependent classes read this during their own static initialization, which first loads
        // this class and runs its static block.
        return descriptor;
    }
}
