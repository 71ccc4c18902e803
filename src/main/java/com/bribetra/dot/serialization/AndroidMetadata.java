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
 * Immutable message with three optional message fields: supportedAbis and device of type Image2,
 * and digests of type MagnifEyeLivenessContent. A null field means unset. Getters still return the
 * type's default instance, so callers must use the null check (or builder bits) to tell unset from
 * empty.
 */
public final class AndroidMetadata extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Has all fields null. It is the prototype for every builder and is returned by
     * getDefaultInstanceForType.
     */
    private static final AndroidMetadata defaultInstance = new AndroidMetadata();
    private static final Parser<AndroidMetadata> parser = new AbstractParser<AndroidMetadata>() {

        public AndroidMetadata parsePartialFrom(CodedInputStream codedInputStream,
                                       ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            // Parsing starts from an empty builder, so the result holds only what the stream
            // supplied.
            AndroidMetadata.Builder builder = AndroidMetadata.defaultInstance.toBuilder();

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
    private Image2 supportedAbis;

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AndroidMetadata)) {
            return super.equals(other);
        } else {
            AndroidMetadata otherMessage = (AndroidMetadata) other;
            // Presence must match before values are compared. A field set to an empty Image2 is
            // not equal to an unset field, even though both getters return equal defaults.
            if (this.supportedAbis != null != (otherMessage.supportedAbis != null)) {
                return false;
            } else if (this.supportedAbis != null && !this.getSupportedAbis().equals(otherMessage.getSupportedAbis())) {
                return false;
            } else if (this.device != null != (otherMessage.device != null)) {
                return false;
            } else if (this.device != null && !this.getDevice().equals(otherMessage.getDevice())) {
                return false;
            } else if (this.digests != null != (otherMessage.digests != null)) {
                return false;
            } else if (this.digests != null && !this.getDigests().equals(otherMessage.getDigests())) {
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
            if (this.supportedAbis != null) {
                cacheSize += CodedOutputStream.computeMessageSize(1, this.getSupportedAbis());
            }

            if (this.device != null) {
                cacheSize += CodedOutputStream.computeMessageSize(2, this.getDevice());
            }

            if (this.digests != null) {
                cacheSize += CodedOutputStream.computeMessageSize(3, this.getDigests());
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
            if (this.supportedAbis != null) {
                // The field numbers passed (1, 2, 3) are the same numbers used in writeTo and
                // getSerializedSize.
                hashCode = HashCombiner.combine(hashCode, 37, 1, 53) + this.getSupportedAbis().hashCode();
            }

            if (this.device != null) {
                hashCode = HashCombiner.combine(hashCode, 37, 2, 53) + this.getDevice().hashCode();
            }

            if (this.digests != null) {
                hashCode = HashCombiner.combine(hashCode, 37, 3, 53) + this.getDigests().hashCode();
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
        if (this.supportedAbis != null) {
            output.writeMessage(1, this.getSupportedAbis());
        }

        if (this.device != null) {
            output.writeMessage(2, this.getDevice());
        }

        if (this.digests != null) {
            output.writeMessage(3, this.getDigests());
        }

        this.unknownFields.writeTo(output);
    }

    protected AndroidMetadata.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parentBuilder) {
        return new Builder(parentBuilder);
    }

    /**
     * -1 means unknown, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    private AndroidMetadata() {

    }

    private AndroidMetadata(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static AndroidMetadata.Builder newBuilderFrom(AndroidMetadata source) {
        return defaultInstance.toBuilder().mergeAndroidMetadata(source);
    }

    public static AndroidMetadata getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    private MagnifEyeLivenessContent digests;
    private Image2 device;

    public MagnifEyeLivenessContent getDigests() {
        return this.digests == null ? MagnifEyeLivenessContent.getDefaultInstance() : this.digests;
    }

    public Image2 getSupportedAbis() {
        return this.supportedAbis == null ? Image2.getDefaultInstance() : this.supportedAbis;
    }

    public Image2 getDevice() {
        return this.device == null ? Image2.getDefaultInstance() : this.device;
    }

    public AndroidMetadata.Builder toBuilder() {
        // A builder for the default instance starts empty directly, because merging an all-null
        // message would change nothing.
        return this == defaultInstance ? new AndroidMetadata.Builder() : (new AndroidMetadata.Builder()).mergeAndroidMetadata(this);
    }

    public Parser<AndroidMetadata> getParserForType() {
        return parser;
    }

    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return SmileLivenessProto.smileLivenessContentAccessorTable.ensureFieldAccessorsInitialized(AndroidMetadata.class, Builder.class);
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
        return new AndroidMetadata();
    }

    public static final class Builder extends GeneratedMessageV3.Builder<AndroidMetadata.Builder> implements MessageOrBuilder {
        private int bitField0;
        private Image2 supportedAbis;
        private SingleFieldBuilderV3<Image2, Image2.ImageBuilder, MessageOrBuilder> supportedAbisFieldBuilder;
        private Image2 device;
        private SingleFieldBuilderV3<Image2, Image2.ImageBuilder, MessageOrBuilder> deviceFieldBuilder;
        private MagnifEyeLivenessContent digests;
        private SingleFieldBuilderV3<MagnifEyeLivenessContent, MagnifEyeLivenessContent.Builder, MessageOrBuilder> digestsFieldBuilder;

        private SingleFieldBuilderV3<MagnifEyeLivenessContent, MagnifEyeLivenessContent.Builder, MessageOrBuilder> getDigestsFieldBuilder() {
            // Created lazily. It is seeded with the current plain value, or the default if the
            // field is unset. From then on the field builder owns the value and the plain field is
            // nulled.
            Object message;
            if (this.digestsFieldBuilder == null) {
                message = this.digests;
                if (this.digestsFieldBuilder != null) {
                    message = this.digestsFieldBuilder.getMessage();
                } else if (message == null) {
                    message = MagnifEyeLivenessContent.getDefaultInstance();
                }

                this.digestsFieldBuilder = new SingleFieldBuilderV3<>((MagnifEyeLivenessContent) message, this.getParentForChildren(), this.isClean());
                this.digests = null;
            }

            return this.digestsFieldBuilder;
        }

        private SingleFieldBuilderV3<Image2, Image2.ImageBuilder, MessageOrBuilder> getSupportedAbisFieldBuilder() {
            Object message;
            if (this.supportedAbisFieldBuilder == null) {
                message = this.supportedAbis;
                if (this.supportedAbisFieldBuilder != null) {
                    message = (Image2) this.supportedAbisFieldBuilder.getMessage();
                } else if (message == null) {
                    message = Image2.getDefaultInstance();
                }

                this.supportedAbisFieldBuilder = new SingleFieldBuilderV3<>((Image2) message, this.getParentForChildren(), this.isClean());
                this.supportedAbis = null;
            }

            return this.supportedAbisFieldBuilder;
        }

        private SingleFieldBuilderV3<Image2, Image2.ImageBuilder, MessageOrBuilder> getDeviceFieldBuilder() {
            Object message;
            if (this.deviceFieldBuilder == null) {
                message = this.device;
                if (this.deviceFieldBuilder != null) {
                    message = (Image2) this.deviceFieldBuilder.getMessage();
                } else if (message == null) {
                    message = Image2.getDefaultInstance();
                }

                this.deviceFieldBuilder = new SingleFieldBuilderV3<>((Image2) message, this.getParentForChildren(), this.isClean());
                this.device = null;
            }

            return this.deviceFieldBuilder;
        }

        public AndroidMetadata.Builder mergeAndroidMetadata(AndroidMetadata other) {
            // Merging the default instance returns at once, without even calling onChanged.
            if (other == AndroidMetadata.defaultInstance) {
                return this;
            } else {
                // Only fields set in other are merged. Fields unset there keep this builder's
                // current values.
                if (other.supportedAbis != null) {
                    this.mergeSupportedAbis(other.getSupportedAbis());
                }

                if (other.device != null) {
                    this.mergeDevice(other.getDevice());
                }

                if (other.digests != null) {
                    this.mergeDigests(other.getDigests());
                }

                AndroidMetadata.Builder b = (AndroidMetadata.Builder) this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public AndroidMetadata.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (AndroidMetadata.Builder) super.addRepeatedField(field, value);
        }

        public AndroidMetadata buildPartial() {
            AndroidMetadata result = new AndroidMetadata(this);
            // Bit 1 is supportedAbis, bit 2 is device and bit 4 is digests. A field whose bit is
            // clear stays null in the result, so it reads as default and is not serialized.
            int from_bitField0_ = this.bitField0;
            if (from_bitField0_ != 0) {
                if (((from_bitField0_ & 1) != 0)) {
                    // Once a field builder exists it holds the value, and the plain field has
                    // already been nulled.
                    result.supportedAbis = this.supportedAbisFieldBuilder == null ? this.supportedAbis : this.supportedAbisFieldBuilder.build();
                }

                if (((from_bitField0_ & 2) != 0)) {
                    result.device = this.deviceFieldBuilder == null ? this.device : this.deviceFieldBuilder.build();
                }

                if (((from_bitField0_ & 4) != 0)) {
                    result.digests = this.digestsFieldBuilder == null ? this.digests : this.digestsFieldBuilder.build();
                }
            }

            this.onBuilt();
            return result;
        }

        public AndroidMetadata.Builder clearField(Descriptors.FieldDescriptor field) {
            return (AndroidMetadata.Builder) super.clearField(field);
        }

        public AndroidMetadata getDefaultInstanceForType() {
            return AndroidMetadata.defaultInstance;
        }

        public AndroidMetadata.Builder mergeFrom(Message other) {
            if (other instanceof AndroidMetadata) {
                return this.mergeAndroidMetadata((AndroidMetadata) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public AndroidMetadata.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (AndroidMetadata.Builder) super.setField(field, value);
        }

        public AndroidMetadata.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (AndroidMetadata.Builder) super.setRepeatedField(field, index, value);
        }

        public AndroidMetadata.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (AndroidMetadata.Builder) super.setUnknownFields(unknownFields);
        }

        public AndroidMetadata.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (AndroidMetadata.Builder) super.clearOneof(oneof);
        }

        public AndroidMetadata.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (AndroidMetadata.Builder) super.mergeUnknownFields(unknownFields);
        }

        public AndroidMetadata.Builder clone() {
            return (AndroidMetadata.Builder) super.clone();
        }

        private Builder() {

        }

    public boolean isInitialized() {
        return true;
    }

    private Builder(GeneratedMessageV3.BuilderParent builderParent) {
        super(builderParent);
    }

    public AndroidMetadata.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
                        // wire type 2, so 10 = 1<<3|2 for supportedAbis, 18 = 2<<3|2 for device
                        // and 26 = 3<<3|2 for digests. Tag 0 marks the end of input.
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // readMessage merges into the existing sub-builder, so a field
                                // repeated in the stream is merged rather than replaced.
                                input.readMessage(this.getSupportedAbisFieldBuilder().getBuilder(), extensionRegistry);
                                this.bitField0 |= 1;
                                break;
                            case 18:
                                input.readMessage(this.getDeviceFieldBuilder().getBuilder(), extensionRegistry);
                                this.bitField0 |= 2;
                                break;
                            case 26:
                                input.readMessage(this.getDigestsFieldBuilder().getBuilder(), extensionRegistry);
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

        public AndroidMetadata build() {
            AndroidMetadata result = this.buildPartial();
            // isInitialized always returns true here, so build never throws and behaves like
            // buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        public void mergeSupportedAbis(Image2 value) {
            if (this.supportedAbisFieldBuilder == null) {
                // The value is merged into the existing one only when the field is already set to
                // a non-default message. Otherwise value is stored as is, so merging into an unset
                // field acts like a set.
                if (((this.bitField0 & 1) != 0) && this.supportedAbis != null && this.supportedAbis != Image2.getDefaultInstance()) {
                    this.getSupportedAbisBuilder().mergeFrom3(value);
                } else {
                    this.supportedAbis = value;
                }
            } else {
                // With a field builder in place, all changes go through it, because the plain
                // field is null by then.
                this.supportedAbisFieldBuilder.mergeFrom(value);
            }

            this.bitField0 |= 1;
            this.onChanged();
        }

        public void mergeDigests(MagnifEyeLivenessContent value) {
            if (this.digestsFieldBuilder == null) {
                if (((this.bitField0 & 4) != 0) && this.digests != null && this.digests != MagnifEyeLivenessContent.getDefaultInstance()) {
                    this.getDigestsBuilder().mergeFrom(value);
                } else {
                    this.digests = value;
                }
            } else {
                this.digestsFieldBuilder.mergeFrom(value);
            }

            this.bitField0 |= 4;
            this.onChanged();
        }

        public AndroidMetadata.Builder setDigests(MagnifEyeLivenessContent value) {
            if (this.digestsFieldBuilder == null) {
                // This null check covers only the plain-field path.
                if (value == null) {
                    throw new NullPointerException();
                }

                this.digests = value;
            } else {
                this.digestsFieldBuilder.setMessage(value);
            }

            this.bitField0 |= 4;
            this.onChanged();
            return this;
        }

        public void mergeDevice(Image2 value) {
            if (this.deviceFieldBuilder == null) {
                if (((this.bitField0 & 2) != 0) && this.device != null && this.device != Image2.getDefaultInstance()) {
                    this.getDeviceBuilder().mergeFrom3(value);
                } else {
                    this.device = value;
                }
            } else {
                this.deviceFieldBuilder.mergeFrom(value);
            }

            this.bitField0 |= 2;
            this.onChanged();
        }

        public AndroidMetadata.Builder clear() {
            super.clear();
            // Clearing the bits alone would be enough for buildPartial to drop the fields.
            // Disposing the field builders as well makes later reads and merges start from
            // defaults.
            this.bitField0 = 0;
            this.supportedAbis = null;
            if (this.supportedAbisFieldBuilder != null) {
                this.supportedAbisFieldBuilder.dispose();
                this.supportedAbisFieldBuilder = null;
            }

            this.device = null;
            if (this.deviceFieldBuilder != null) {
                this.deviceFieldBuilder.dispose();
                this.deviceFieldBuilder = null;
            }

            this.digests = null;
            if (this.digestsFieldBuilder != null) {
                this.digestsFieldBuilder.dispose();
                this.digestsFieldBuilder = null;
            }

            return this;
        }

        public AndroidMetadata.Builder setSupportedAbis(Image2 value) {
            if (this.supportedAbisFieldBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.supportedAbis = value;
            } else {
                this.supportedAbisFieldBuilder.setMessage(value);
            }

            this.bitField0 |= 1;
            this.onChanged();
            return this;
        }

        public AndroidMetadata.Builder setDevice(Image2 value) {
            if (this.deviceFieldBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.device = value;
            } else {
                this.deviceFieldBuilder.setMessage(value);
            }

            this.bitField0 |= 2;
            this.onChanged();
            return this;
        }

        public MagnifEyeLivenessContent.Builder getDigestsBuilder() {
            // Asking for the sub-builder marks digests as present even if nothing is changed. The
            // field is then written as an empty message.
            this.bitField0 |= 4;
            this.onChanged();
            return (MagnifEyeLivenessContent.Builder)this.getDigestsFieldBuilder().getBuilder();
        }

        public Image2.ImageBuilder getSupportedAbisBuilder() {
            // This marks supportedAbis as present, the same way getDigestsBuilder marks digests.
            this.bitField0 |= 1;
            this.onChanged();
            return (Image2.ImageBuilder)this.getSupportedAbisFieldBuilder().getBuilder();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return SmileLivenessProto.smileLivenessContentDescriptor;
        }

        public Image2.ImageBuilder getDeviceBuilder() {
            // This marks device as present, the same way getDigestsBuilder marks digests.
            this.bitField0 |= 2;
            this.onChanged();
            return (Image2.ImageBuilder)this.getDeviceFieldBuilder().getBuilder();
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SmileLivenessProto.smileLivenessContentAccessorTable.ensureFieldAccessorsInitialized(AndroidMetadata.class, Builder.class);
        }

    }
}
