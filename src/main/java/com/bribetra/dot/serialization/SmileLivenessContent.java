package com.bribetra.dot.serialization;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Immutable message with three optional message fields: neutralExpressionFaceImage and smileExpressionFaceImage of type Image,
 * and metadata of type Metadata. A null field means unset. Getters still return the
 * type's default instance, so callers must use the null check (or builder bits) to tell unset from
 * empty.
 */
public final class SmileLivenessContent extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Has all fields null. It is the prototype for every builder and is returned by
     * getDefaultInstanceForType.
     */
    private static final SmileLivenessContent defaultInstance = new SmileLivenessContent();
    private static final Parser<SmileLivenessContent> parser = new AbstractParser<SmileLivenessContent>() {

        public SmileLivenessContent parsePartialFrom(CodedInputStream codedInputStream,
                                       ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            // Parsing starts from an empty builder, so the result holds only what the stream
            // supplied.
            SmileLivenessContent.Builder builder = SmileLivenessContent.defaultInstance.toBuilder();

            try {
                builder.mergeFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // Every failure path attaches the partially built message, so callers can still
                // see the fields read before the error.
                throw invalidProtocolBufferException.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException uninitializedMessageException) {
                throw uninitializedMessageException.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException ioException) {
                // Plain I/O errors are wrapped, so callers of this parser only ever see
                // InvalidProtocolBufferException.
                throw (new InvalidProtocolBufferException(ioException)).setUnfinishedMessage(builder.buildPartial());
            }

            return builder.buildPartial();
        }
    };
    private Image neutralExpressionFaceImage;

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SmileLivenessContent)) {
            return super.equals(other);
        } else {
            SmileLivenessContent otherMessage = (SmileLivenessContent) other;
            // Presence must match before values are compared. A field set to an empty Image is
            // not equal to an unset field, even though both getters return equal defaults.
            if (this.neutralExpressionFaceImage != null != (otherMessage.neutralExpressionFaceImage != null)) {
                return false;
            } else if (this.neutralExpressionFaceImage != null && !this.getNeutralExpressionFaceImage().equals(otherMessage.getNeutralExpressionFaceImage())) {
                return false;
            } else if (this.smileExpressionFaceImage != null != (otherMessage.smileExpressionFaceImage != null)) {
                return false;
            } else if (this.smileExpressionFaceImage != null && !this.getSmileExpressionFaceImage().equals(otherMessage.getSmileExpressionFaceImage())) {
                return false;
            } else if (this.metadata != null != (otherMessage.metadata != null)) {
                return false;
            } else if (this.metadata != null && !this.getMetadata().equals(otherMessage.getMetadata())) {
                return false;
            } else {
                // Unknown fields take part in equality, so two messages with identical known
                // fields can still differ.
                return this.unknownFields.equals(otherMessage.unknownFields);
            }
        }
    }

    public Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    public int getSerializedSize() {
        // -1 means the size has not been computed yet. The message never changes after build, so
        // the first result is cached for good.
        int cacheSize = this.memoizedSize;
        if (cacheSize != -1) {
            return cacheSize;
        } else {
            cacheSize = 0;
            // An unset field contributes zero bytes. This must test the same fields as writeTo, or
            // the size will disagree with the bytes actually written.
            if (this.neutralExpressionFaceImage != null) {
                cacheSize += CodedOutputStream.computeMessageSize(1, this.getNeutralExpressionFaceImage());
            }

            if (this.smileExpressionFaceImage != null) {
                cacheSize += CodedOutputStream.computeMessageSize(2, this.getSmileExpressionFaceImage());
            }

            if (this.metadata != null) {
                cacheSize += CodedOutputStream.computeMessageSize(3, this.getMetadata());
            }

            // Unknown fields are counted and written back, so fields this class does not know
            // survive a parse-and-reserialize round trip.
            cacheSize += this.unknownFields.getSerializedSize();
            this.memoizedSize = cacheSize;
            return cacheSize;
        }
    }

    public int hashCode() {
        int hashCode = this.memoizedHashCode;
        // 0 means not yet computed. A real hash of 0 is simply recomputed on each call, which is
        // slower but still correct.
        if (hashCode != 0) {
            return hashCode;
        } else {
            hashCode = 779 + SmileLivenessProto.smileLivenessContentDescriptor.hashCode();
            if (this.neutralExpressionFaceImage != null) {
                // The field numbers passed (1, 2, 3) are the same numbers used in writeTo and
                // getSerializedSize.
                hashCode = HashCombiner.combine(hashCode, 37, 1, 53) + this.getNeutralExpressionFaceImage().hashCode();
            }

            if (this.smileExpressionFaceImage != null) {
                hashCode = HashCombiner.combine(hashCode, 37, 2, 53) + this.getSmileExpressionFaceImage().hashCode();
            }

            if (this.metadata != null) {
                hashCode = HashCombiner.combine(hashCode, 37, 3, 53) + this.getMetadata().hashCode();
            }

            hashCode = hashCode * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }
    }

    public Builder newBuilderForType() {
        return defaultInstance.toBuilder();
    }

    /**
     * Fields go out in field-number order, followed by unknown fields. Unset fields are omitted
     * entirely.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.neutralExpressionFaceImage != null) {
            output.writeMessage(1, this.getNeutralExpressionFaceImage());
        }

        if (this.smileExpressionFaceImage != null) {
            output.writeMessage(2, this.getSmileExpressionFaceImage());
        }

        if (this.metadata != null) {
            output.writeMessage(3, this.getMetadata());
        }

        this.unknownFields.writeTo(output);
    }

    protected SmileLivenessContent.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parentBuilder) {
        return new Builder(parentBuilder);
    }

    /**
     * -1 means unknown, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    private SmileLivenessContent() {

    }

    private SmileLivenessContent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static SmileLivenessContent.Builder newBuilderFrom(SmileLivenessContent source) {
        return defaultInstance.toBuilder().mergeAndroidMetadata(source);
    }

    public static SmileLivenessContent getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    private Metadata metadata;
    private Image smileExpressionFaceImage;

    public Metadata getMetadata() {
        return this.metadata == null ? Metadata.getDefaultInstance() : this.metadata;
    }

    public Image getNeutralExpressionFaceImage() {
        return this.neutralExpressionFaceImage == null ? Image.getDefaultInstance() : this.neutralExpressionFaceImage;
    }

    public Image getSmileExpressionFaceImage() {
        return this.smileExpressionFaceImage == null ? Image.getDefaultInstance() : this.smileExpressionFaceImage;
    }

    public SmileLivenessContent.Builder toBuilder() {
        // A builder for the default instance starts empty directly, because merging an all-null
        // message would change nothing.
        return this == defaultInstance ? new SmileLivenessContent.Builder() : (new SmileLivenessContent.Builder()).mergeAndroidMetadata(this);
    }

    public Parser<SmileLivenessContent> getParserForType() {
        return parser;
    }

    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return SmileLivenessProto.smileLivenessContentAccessorTable.ensureFieldAccessorsInitialized(SmileLivenessContent.class, Builder.class);
    }

    public final boolean isInitialized() {
        // There are no required fields. After the first call this is always cached as 1, so the
        // method always returns true.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new SmileLivenessContent();
    }

    public static final class Builder extends GeneratedMessageV3.Builder<SmileLivenessContent.Builder> implements MessageOrBuilder {
        private int bitField0;
        private Image neutralExpressionFaceImage;
        private SingleFieldBuilderV3<Image, Image.ImageBuilder, MessageOrBuilder> neutralExpressionFaceImageFieldBuilder;
        private Image smileExpressionFaceImage;
        private SingleFieldBuilderV3<Image, Image.ImageBuilder, MessageOrBuilder> smileExpressionFaceImageFieldBuilder;
        private Metadata metadata;
        private SingleFieldBuilderV3<Metadata, Metadata.Builder, MessageOrBuilder> metadataFieldBuilder;

        private SingleFieldBuilderV3<Metadata, Metadata.Builder, MessageOrBuilder> getMetadataFieldBuilder() {
            // Created lazily. It is seeded with the current plain value, or the default if the
            // field is unset. From then on the field builder owns the value and the plain field is
            // nulled.
            Object message;
            if (this.metadataFieldBuilder == null) {
                message = this.metadata;
                if (this.metadataFieldBuilder != null) {
                    message = this.metadataFieldBuilder.getMessage();
                } else if (message == null) {
                    message = Metadata.getDefaultInstance();
                }

                this.metadataFieldBuilder = new SingleFieldBuilderV3<>((Metadata) message, this.getParentForChildren(), this.isClean());
                this.metadata = null;
            }

            return this.metadataFieldBuilder;
        }

        private SingleFieldBuilderV3<Image, Image.ImageBuilder, MessageOrBuilder> getNeutralExpressionFaceImageFieldBuilder() {
            Object message;
            if (this.neutralExpressionFaceImageFieldBuilder == null) {
                message = this.neutralExpressionFaceImage;
                if (this.neutralExpressionFaceImageFieldBuilder != null) {
                    message = (Image) this.neutralExpressionFaceImageFieldBuilder.getMessage();
                } else if (message == null) {
                    message = Image.getDefaultInstance();
                }

                this.neutralExpressionFaceImageFieldBuilder = new SingleFieldBuilderV3<>((Image) message, this.getParentForChildren(), this.isClean());
                this.neutralExpressionFaceImage = null;
            }

            return this.neutralExpressionFaceImageFieldBuilder;
        }

        private SingleFieldBuilderV3<Image, Image.ImageBuilder, MessageOrBuilder> getSmileExpressionFaceImageFieldBuilder() {
            Object message;
            if (this.smileExpressionFaceImageFieldBuilder == null) {
                message = this.smileExpressionFaceImage;
                if (this.smileExpressionFaceImageFieldBuilder != null) {
                    message = (Image) this.smileExpressionFaceImageFieldBuilder.getMessage();
                } else if (message == null) {
                    message = Image.getDefaultInstance();
                }

                this.smileExpressionFaceImageFieldBuilder = new SingleFieldBuilderV3<>((Image) message, this.getParentForChildren(), this.isClean());
                this.smileExpressionFaceImage = null;
            }

            return this.smileExpressionFaceImageFieldBuilder;
        }

        public SmileLivenessContent.Builder mergeAndroidMetadata(SmileLivenessContent other) {
            // Merging the default instance returns at once, without even calling onChanged.
            if (other == SmileLivenessContent.defaultInstance) {
                return this;
            } else {
                // Only fields set in other are merged. Fields unset there keep this builder's
                // current values.
                if (other.neutralExpressionFaceImage != null) {
                    this.mergeNeutralExpressionFaceImage(other.getNeutralExpressionFaceImage());
                }

                if (other.smileExpressionFaceImage != null) {
                    this.mergeSmileExpressionFaceImage(other.getSmileExpressionFaceImage());
                }

                if (other.metadata != null) {
                    this.mergeMetadata(other.getMetadata());
                }

                SmileLivenessContent.Builder b = (SmileLivenessContent.Builder) this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public SmileLivenessContent.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (SmileLivenessContent.Builder) super.addRepeatedField(field, value);
        }

        public SmileLivenessContent buildPartial() {
            SmileLivenessContent result = new SmileLivenessContent(this);
            // Bit 1 is neutralExpressionFaceImage, bit 2 is smileExpressionFaceImage and bit 4 is metadata. A field whose bit is
            // clear stays null in the result, so it reads as default and is not serialized.
            int from_bitField0_ = this.bitField0;
            if (from_bitField0_ != 0) {
                if (((from_bitField0_ & 1) != 0)) {
                    // Once a field builder exists it holds the value, and the plain field has
                    // already been nulled.
                    result.neutralExpressionFaceImage = this.neutralExpressionFaceImageFieldBuilder == null ? this.neutralExpressionFaceImage : this.neutralExpressionFaceImageFieldBuilder.build();
                }

                if (((from_bitField0_ & 2) != 0)) {
                    result.smileExpressionFaceImage = this.smileExpressionFaceImageFieldBuilder == null ? this.smileExpressionFaceImage : this.smileExpressionFaceImageFieldBuilder.build();
                }

                if (((from_bitField0_ & 4) != 0)) {
                    result.metadata = this.metadataFieldBuilder == null ? this.metadata : this.metadataFieldBuilder.build();
                }
            }

            this.onBuilt();
            return result;
        }

        public SmileLivenessContent.Builder clearField(Descriptors.FieldDescriptor field) {
            return (SmileLivenessContent.Builder) super.clearField(field);
        }

        public SmileLivenessContent getDefaultInstanceForType() {
            return SmileLivenessContent.defaultInstance;
        }

        public SmileLivenessContent.Builder mergeFrom(Message other) {
            if (other instanceof SmileLivenessContent) {
                return this.mergeAndroidMetadata((SmileLivenessContent) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public SmileLivenessContent.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (SmileLivenessContent.Builder) super.setField(field, value);
        }

        public SmileLivenessContent.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (SmileLivenessContent.Builder) super.setRepeatedField(field, index, value);
        }

        public SmileLivenessContent.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (SmileLivenessContent.Builder) super.setUnknownFields(unknownFields);
        }

        public SmileLivenessContent.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (SmileLivenessContent.Builder) super.clearOneof(oneof);
        }

        public SmileLivenessContent.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (SmileLivenessContent.Builder) super.mergeUnknownFields(unknownFields);
        }

        public SmileLivenessContent.Builder clone() {
            return (SmileLivenessContent.Builder) super.clone();
        }

        private Builder() {

        }

    public boolean isInitialized() {
        return true;
    }

    private Builder(GeneratedMessageV3.BuilderParent builderParent) {
        super(builderParent);
    }

    public SmileLivenessContent.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        if (extensionRegistry == null) {
            // Throwing null raises a NullPointerException, so a null registry is rejected before
            // anything is read.
            throw null;
        } else {
            boolean done = false;

            while(!done) {
                try {
                    try {
                        // A tag is (field number << 3) | wire type. Length-delimited fields use
                        // wire type 2, so 10 = 1<<3|2 for neutralExpressionFaceImage, 18 = 2<<3|2 for smileExpressionFaceImage
                        // and 26 = 3<<3|2 for metadata. Tag 0 marks the end of input.
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // readMessage merges into the existing sub-builder, so a field
                                // repeated in the stream is merged rather than replaced.
                                input.readMessage(this.getNeutralExpressionFaceImageFieldBuilder().getBuilder(), extensionRegistry);
                                this.bitField0 |= 1;
                                break;
                            case 18:
                                input.readMessage(this.getSmileExpressionFaceImageFieldBuilder().getBuilder(), extensionRegistry);
                                this.bitField0 |= 2;
                                break;
                            case 26:
                                input.readMessage(this.getMetadataFieldBuilder().getBuilder(), extensionRegistry);
                                this.bitField0 |= 4;
                                break;
                            default:
                                // A false return ends the loop. Any other unrecognized tag is kept
                                // as an unknown field.
                                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // If the parse error wraps an IOException, the underlying I/O error is
                        // rethrown instead.
                        throw invalidProtocolBufferException.unwrapIOException();
                    }
                } catch (Throwable throwable) {
                    // Fields merged before the failure stay in the builder, so listeners are
                    // notified before the exception propagates.
                    this.onChanged();
                    throw throwable;
                }
            }

            this.onChanged();
            return this;
        }
    }

        public SmileLivenessContent build() {
            SmileLivenessContent result = this.buildPartial();
            // isInitialized always returns true here, so build never throws and behaves like
            // buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        public void mergeNeutralExpressionFaceImage(Image value) {
            if (this.neutralExpressionFaceImageFieldBuilder == null) {
                // The value is merged into the existing one only when the field is already set to
                // a non-default message. Otherwise value is stored as is, so merging into an unset
                // field acts like a set.
                if (((this.bitField0 & 1) != 0) && this.neutralExpressionFaceImage != null && this.neutralExpressionFaceImage != Image.getDefaultInstance()) {
                    this.getNeutralExpressionFaceImageBuilder().mergeFrom3(value);
                } else {
                    this.neutralExpressionFaceImage = value;
                }
            } else {
                // With a field builder in place, all changes go through it, because the plain
                // field is null by then.
                this.neutralExpressionFaceImageFieldBuilder.mergeFrom(value);
            }

            this.bitField0 |= 1;
            this.onChanged();
        }

        public void mergeMetadata(Metadata value) {
            if (this.metadataFieldBuilder == null) {
                if (((this.bitField0 & 4) != 0) && this.metadata != null && this.metadata != Metadata.getDefaultInstance()) {
                    this.getMetadataBuilder().mergeFrom(value);
                } else {
                    this.metadata = value;
                }
            } else {
                this.metadataFieldBuilder.mergeFrom(value);
            }

            this.bitField0 |= 4;
            this.onChanged();
        }

        public SmileLivenessContent.Builder setMetadata(Metadata value) {
            if (this.metadataFieldBuilder == null) {
                // This null check covers only the plain-field path.
                if (value == null) {
                    throw new NullPointerException();
                }

                this.metadata = value;
            } else {
                this.metadataFieldBuilder.setMessage(value);
            }

            this.bitField0 |= 4;
            this.onChanged();
            return this;
        }

        public void mergeSmileExpressionFaceImage(Image value) {
            if (this.smileExpressionFaceImageFieldBuilder == null) {
                if (((this.bitField0 & 2) != 0) && this.smileExpressionFaceImage != null && this.smileExpressionFaceImage != Image.getDefaultInstance()) {
                    this.getSmileExpressionFaceImageBuilder().mergeFrom3(value);
                } else {
                    this.smileExpressionFaceImage = value;
                }
            } else {
                this.smileExpressionFaceImageFieldBuilder.mergeFrom(value);
            }

            this.bitField0 |= 2;
            this.onChanged();
        }

        public SmileLivenessContent.Builder clear() {
            super.clear();
            // Clearing the bits alone would be enough for buildPartial to drop the fields.
            // Disposing the field builders as well makes later reads and merges start from
            // defaults.
            this.bitField0 = 0;
            this.neutralExpressionFaceImage = null;
            if (this.neutralExpressionFaceImageFieldBuilder != null) {
                this.neutralExpressionFaceImageFieldBuilder.dispose();
                this.neutralExpressionFaceImageFieldBuilder = null;
            }

            this.smileExpressionFaceImage = null;
            if (this.smileExpressionFaceImageFieldBuilder != null) {
                this.smileExpressionFaceImageFieldBuilder.dispose();
                this.smileExpressionFaceImageFieldBuilder = null;
            }

            this.metadata = null;
            if (this.metadataFieldBuilder != null) {
                this.metadataFieldBuilder.dispose();
                this.metadataFieldBuilder = null;
            }

            return this;
        }

        public SmileLivenessContent.Builder setNeutralExpressionFaceImage(Image value) {
            if (this.neutralExpressionFaceImageFieldBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.neutralExpressionFaceImage = value;
            } else {
                this.neutralExpressionFaceImageFieldBuilder.setMessage(value);
            }

            this.bitField0 |= 1;
            this.onChanged();
            return this;
        }

        public SmileLivenessContent.Builder setSmileExpressionFaceImage(Image value) {
            if (this.smileExpressionFaceImageFieldBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.smileExpressionFaceImage = value;
            } else {
                this.smileExpressionFaceImageFieldBuilder.setMessage(value);
            }

            this.bitField0 |= 2;
            this.onChanged();
            return this;
        }

        public Metadata.Builder getMetadataBuilder() {
            // Asking for the sub-builder marks metadata as present even if nothing is changed. The
            // field is then written as an empty message.
            this.bitField0 |= 4;
            this.onChanged();
            return (Metadata.Builder)this.getMetadataFieldBuilder().getBuilder();
        }

        public Image.ImageBuilder getNeutralExpressionFaceImageBuilder() {
            // This marks neutralExpressionFaceImage as present, the same way getMetadataBuilder marks metadata.
            this.bitField0 |= 1;
            this.onChanged();
            return (Image.ImageBuilder)this.getNeutralExpressionFaceImageFieldBuilder().getBuilder();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return SmileLivenessProto.smileLivenessContentDescriptor;
        }

        public Image.ImageBuilder getSmileExpressionFaceImageBuilder() {
            // This marks smileExpressionFaceImage as present, the same way getMetadataBuilder marks metadata.
            this.bitField0 |= 2;
            this.onChanged();
            return (Image.ImageBuilder)this.getSmileExpressionFaceImageFieldBuilder().getBuilder();
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SmileLivenessProto.smileLivenessContentAccessorTable.ensureFieldAccessorsInitialized(SmileLivenessContent.class, Builder.class);
        }

    }
}
