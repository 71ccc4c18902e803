package com.bribetra.dot.serialization;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Message with four fields: token (1, bytes), iv (2, bytes), schemaVersion (3, int32) and bytes
 * (4, bytes). Fields do not change after build, which is what lets size and hash be cached.
 */
public final class Content extends GeneratedMessageV3 implements MessageOrBuilder {
    private static final Content DEFAULT_INSTANCE = new Content();
    private static final Parser<Content> PARSER = new AbstractParser() {
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            ContentBuilder builder = Content.DEFAULT_INSTANCE.toBuilder();
            try {
                builder.mergeFrom(codedInputStream, extensionRegistryLite);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // Every failure path rethrows InvalidProtocolBufferException carrying whatever
                // fields were read before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Plain I/O errors are wrapped so callers only ever see
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    
    private int schemaVersion_;
    /**
     * Tri-state cache: -1 not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;
    private ByteString token_;
    private ByteString iv_;
    private ByteString bytes_;

    @Override 
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Content)) {
            // Other Message types fall back to the base class comparison.
            return super.equals(object);
        }

        Content other = (Content)object;
        if (!this.token_.equals(other.token_)) return false;
        if (!this.iv_.equals(other.iv_)) return false;
        if (this.schemaVersion_ != other.schemaVersion_) return false;
        if (!this.bytes_.equals(other.bytes_)) return false;
        // Unknown fields count, so two messages with the same known fields but different unread
        // extras are unequal.
        if (!this.unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override 
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override 
    public final int getSerializedSize() {
        int memoizedSize = this.memoizedSize;
        // -1 means not computed yet.
        if (memoizedSize != -1) {
            return memoizedSize;
        }

        // Fields holding their default (empty bytes, zero int) are left out. This must match
        // writeTo or the size will disagree with the bytes written. For example, a 5-byte token
        // costs 1 tag byte, 1 length byte and 5 data bytes, 7 in all.
        int serializedSize = this.token_.isEmpty() ? 0 
                : 0 + CodedOutputStream.computeBytesSize(1, this.token_);

        if (!this.iv_.isEmpty()) {
            serializedSize += CodedOutputStream.computeBytesSize(2, this.iv_);
        }
        if (this.schemaVersion_ != 0) {
            // A negative schemaVersion value is sign-extended to a 10-byte varint, so with its tag it
            // costs 11 bytes.
            serializedSize += CodedOutputStream.computeInt32Size(3, this.schemaVersion_);
        }
        if (!this.bytes_.isEmpty()) {
            serializedSize += CodedOutputStream.computeBytesSize(4, this.bytes_);
        }
        // Unknown fields are added so they survive a parse and re-serialize round trip.
        this.memoizedSize = serializedSize += this.unknownFields.getSerializedSize();
        return serializedSize;
    }

    @Override 
    public final int hashCode() {
        int memoizedHashCode = this.memoizedHashCode;
        // Zero means not computed, so a hash that really is 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }

        // Mixes the descriptor, then each field number and value in field order. Unknown fields
        // are mixed in last.
        int hashCode = (779 + DotProto.descriptor.hashCode()) * 37 + 1;
        hashCode = hashCode * 53 + this.token_.hashCode();
        hashCode = (hashCode * 37 + 2) * 53 + this.iv_.hashCode();
        hashCode = (hashCode * 37 + 3) * 53 + this.schemaVersion_;
        hashCode = (hashCode * 37 + 4) * 53 + this.bytes_.hashCode();
        hashCode = hashCode * 29 + this.unknownFields.hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    @Override 
    public final Message.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Writes in ascending field number and skips defaults under the same conditions as
     * getSerializedSize.
     */
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.token_.isEmpty()) {
            codedOutputStream.writeBytes(1, this.token_);
        }
        if (!this.iv_.isEmpty()) {
            codedOutputStream.writeBytes(2, this.iv_);
        }
        if (this.schemaVersion_ != 0) {
            codedOutputStream.writeInt32(3, this.schemaVersion_);
        }
        if (!this.bytes_.isEmpty()) {
            codedOutputStream.writeBytes(4, this.bytes_);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    @Override 
    protected final Message.Builder newBuilderForType(BuilderParent builderParent) {
        return new ContentBuilder(builderParent);
    }

    private Content() {
        this.schemaVersion_ = 0;
        this.memoizedIsInitialized = -1;
        this.token_ = ByteString.EMPTY;
        this.iv_ = ByteString.EMPTY;
        this.bytes_ = ByteString.EMPTY;
    }

    /**
     * Starts every field at its default. buildPartial then overwrites only the fields whose
     * builder bit is set.
     */
    private Content(Builder builder) {
        super(builder);

        this.token_ = ByteString.EMPTY;
        this.iv_ = ByteString.EMPTY;
        this.schemaVersion_ = 0;
        this.bytes_ = ByteString.EMPTY;
        this.memoizedIsInitialized = -1;
    }

    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        } else if (b == 0) {
            return false;
        }

        // There are no required fields, so the check always passes and the result is cached as
        // true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    protected final Object newInstance(UnusedPrivateParameter unusedPrivateParameter) {
        return new Content();
    }

    public static ContentBuilder createBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public final ContentBuilder toBuilder() {
        // Merging the default instance would change nothing, so a fresh builder is returned
        // directly.
        return this == DEFAULT_INSTANCE ? new ContentBuilder() 
                : new ContentBuilder().mergeFromProto(this);
    }

    public final Parser<Content> getParserForType() {
        return PARSER;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        return DotProto.internalFieldAccessorTable.ensureFieldAccessorsInitialized(
                Content.class, com.bribetra.dot.serialization.Content.ContentBuilder.class);
    }

    public static final class ContentBuilder extends Builder 
    implements MessageOrBuilder {
        /**
         * Set-field mask: 1 token, 2 iv, 4 schemaVersion, 8 bytes.
         */
        private int bitField0_;
        private int schemaVersion_;
        private ByteString token_;
        private ByteString iv_;
        private ByteString bytes_;

        @Override
        public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
            return (ContentBuilder) super.addRepeatedField(fieldDescriptor, value);
        }

        @Override
        public final GeneratedMessageV3.Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return (ContentBuilder) super.clearField(fieldDescriptor);
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return Content.DEFAULT_INSTANCE;
        }

        @Override
        public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
            return (ContentBuilder) super.setField(fieldDescriptor, value);
        }

        @Override
        public final GeneratedMessageV3.Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index,
                Object value) {
            return (ContentBuilder) super.setRepeatedField(fieldDescriptor, index, value);
        }

        @Override
        public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (ContentBuilder) super.setUnknownFields(unknownFieldSet);
        }

        public final GeneratedMessageV3.Builder clear() {
            super.clear();
            // The mask must be cleared too, or buildPartial would copy the reset values as if they
            // had been set.
            this.bitField0_ = 0;
            this.token_ = ByteString.EMPTY;
            this.iv_ = ByteString.EMPTY;
            this.schemaVersion_ = 0;
            this.bytes_ = ByteString.EMPTY;
            return this;
        }

        @Override
        public final GeneratedMessageV3.Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return (ContentBuilder) super.clearOneof(oneofDescriptor);
        }

        @Override
        public final GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (ContentBuilder) super.mergeUnknownFields(unknownFieldSet);
        }

        public final GeneratedMessageV3.Builder clone() {
            return (ContentBuilder) super.clone();
        }

        private ContentBuilder() {
            this.token_ = ByteString.EMPTY;
            this.iv_ = ByteString.EMPTY;
            this.bytes_ = ByteString.EMPTY;
        }

        private ContentBuilder(BuilderParent builderParent) {
            super(builderParent);

            this.token_ = ByteString.EMPTY;
            this.iv_ = ByteString.EMPTY;
            this.bytes_ = ByteString.EMPTY;
        }

        public final AbstractMessage.Builder mergeFrom(Message message) {
            if (message instanceof Content) {
                return mergeFromProto((Content) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public final ContentBuilder mergeFromProto(Content other) {
            // The default instance has nothing to merge.
            if (other == Content.DEFAULT_INSTANCE) {
                return this;
            }
            // Only values that are not the shared EMPTY instance are copied, so default fields
            // never overwrite the target. A separate empty ByteString still gets copied but stays
            // empty.
            if (other.token_ != ByteString.EMPTY) {
                setToken(other.token_);
            }
            if (other.iv_ != ByteString.EMPTY) {
                setIv(other.iv_);
            }
            if (other.schemaVersion_ != 0) {
                setSchemaVersion(other.schemaVersion_);
            }
            if (other.bytes_ != ByteString.EMPTY) {
                setBytes(other.bytes_);
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final ContentBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry is rejected before any input is consumed.
            if (extensionRegistryLite == null) {
                throw new NullPointerException();
            }

            boolean done = false;
            try {
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = codedInputStream.readTag();
                        // Tag = (field number << 3) | wire type
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 is field 1 with wire type 2 (length-delimited): 1<<3|2. Likewise
                            // 18 is 2<<3|2, 24 is 3<<3|0 (varint) and 34 is 4<<3|2.
                            case 10:
                                // A field that appears twice keeps its last value.
                                this.token_ = codedInputStream.readBytes();
                                this.bitField0_ |= 1;
                                break;
                            case 18:
                                this.iv_ = codedInputStream.readBytes();
                                this.bitField0_ |= 2;
                                break;
                            case 24:
                                this.schemaVersion_ = codedInputStream.readInt32();
                                this.bitField0_ |= 4;
                                break;
                            case 34:
                                this.bytes_ = codedInputStream.readBytes();
                                this.bitField0_ |= 8;
                                break;
                            default:
                                // Unrecognised tags are kept as unknown fields. A false return,
                                // such as on an end-group tag, stops parsing.
                                if (!this.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Hands back the underlying IOException when this exception only wraps
                        // one.
                        throw e.unwrapIOException();
                    }
                }
            } finally {
                // Runs even when parsing throws, so fields already read are still reported as
                // changed.
                onChanged();
            }
            return this;
        }

        public final Descriptors.Descriptor getDescriptorForType() {
            return DotProto.descriptor;
        }

        public final boolean isInitialized() {
            return true;
        }

        protected final FieldAccessorTable internalGetFieldAccessorTable() {
            return DotProto.internalFieldAccessorTable.ensureFieldAccessorsInitialized(
                    Content.class, com.bribetra.dot.serialization.Content.ContentBuilder.class);
        }

        /**
         * No initialization check is made here. ByteString values are shared with the builder, not
         * copied.
         */
        public final Content buildPartial() {
            Content dotMessage = new Content(this);
            if (this.bitField0_ != 0) {
                if ((this.bitField0_ & 1) != 0) {
                    dotMessage.token_ = this.token_;
                }
                if ((this.bitField0_ & 2) != 0) {
                    dotMessage.iv_ = this.iv_;
                }
                if ((this.bitField0_ & 4) != 0) {
                    dotMessage.schemaVersion_ = this.schemaVersion_;
                }
                if ((this.bitField0_ & 8) != 0) {
                    dotMessage.bytes_ = this.bytes_;
                }
            }
            this.onBuilt();
            return dotMessage;
        }

        public final Content build() {
            Content dotMessage = this.buildPartial();
            if (!dotMessage.isInitialized()) {
                // Not reached in practice, because isInitialized always returns true.
                throw newUninitializedMessageException(dotMessage);
            }
            return dotMessage;
        }

        public final ContentBuilder setSchemaVersion(int n) {
            this.schemaVersion_ = n;
            // The bit is set even for 0, but writeTo still omits a zero schemaVersion value.
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public final ContentBuilder setBytes(ByteString byteString) {
            // Null is rejected. Use ByteString.EMPTY to clear the field.
            if (byteString == null) {
                throw new NullPointerException();
            }
            this.bytes_ = byteString;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
        }

        public final ContentBuilder setIv(ByteString byteString) {
            if (byteString == null) {
                throw new NullPointerException();
            }
            this.iv_ = byteString;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        public final ContentBuilder setToken(ByteString byteString) {
            if (byteString == null) {
                throw new NullPointerException();
            }
            this.token_ = byteString;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }
    }
}
