package com.bribetra.dot.serialization;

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
 * Protobuf type {@code dot.Image}
 */
public final class Image extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * On failure, the bytes read so far are attached to the exception as an unfinished message.
     */
    private static final Parser<Image> PARSER = new AbstractParser<Image>() {
        @Override
        public Image parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            ImageBuilder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    /**
     * Shared empty image. mergeFrom3 and toBuilder compare against it by reference.
     */
    private static final Image DEFAULT_INSTANCE = new Image();
    /**
     * <code>bytes data = 1;</code>
     */
    private ByteString data_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false, 1 means true. Both
     * constructors set it to -1.
     */
    private byte memoizedIsInitialized;

    // Use Image.newBuilder() to construct.
    private Image(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        // Starts empty. buildPartial0 overwrites data_ only when the builder marked it set.
        data_ = ByteString.EMPTY;
        memoizedIsInitialized = -1;
    }

    private Image() {
        memoizedIsInitialized = -1;
        data_ = ByteString.EMPTY;
    }

    public static Image getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ImageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<Image> parser() {
        return PARSER;
    }

    public static final class ImageBuilder
            extends GeneratedMessageV3.Builder<ImageBuilder>
            implements MessageOrBuilder {

        /**
         * Bit 0x1 marks data as set.
         */
        private int bitField0_;
        private ByteString data_ = ByteString.EMPTY;

        // Construct using Image.newBuilder()
        private ImageBuilder() {

        }

        private ImageBuilder(BuilderParent builderParent) {
            super(builderParent);

        }

        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return TypesProto.imageAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Image.class, ImageBuilder.class);
        }

        public final boolean isInitialized() {
            return true;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return TypesProto.imageDescriptor;
        }

        public Image getDefaultInstanceForType() {
            return Image.DEFAULT_INSTANCE;
        }

        public ImageBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public ImageBuilder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public ImageBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public ImageBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public ImageBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        public ImageBuilder clear() {
            super.clear();
            bitField0_ = 0;
            data_ = ByteString.EMPTY;
            return this;
        }

        public ImageBuilder clone() {
            return super.clone();
        }

        public ImageBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public ImageBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public ImageBuilder mergeFrom(Message other) {
            if (other instanceof Image) {
                return mergeFrom3((Image) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public ImageBuilder mergeFrom3(Image other) {
            if (other == Image.getDefaultInstance()) return this;
            // Compares by reference with ByteString.EMPTY, so a different empty ByteString is
            // still copied. The value stays empty either way, but the bit gets set.
            if (other.data_ != ByteString.EMPTY) {
                setData(other.data_);
            }
            super.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public Image build() {
            Image result = buildPartial();
            if (!result.isInitialized()) {
                throw GeneratedMessageV3.Builder.newUninitializedMessageException(result);
            }
            return result;

        }

        public Image buildPartial() {
            Image result = new Image(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        public ImageBuilder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 = (1 << 3) | 2, which is field 1, length-delimited. A later
                        // occurrence replaces the earlier bytes.
                        case 10: {
                            data_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        }// case 10
                        default: {
                            // Unrecognised fields are kept. A false result means an end-group tag
                            // ended this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the wrapped IOException when the failure came from the stream.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so listeners see the partly read data.
                onChanged();
            }
            return this;
        }

        private void buildPartial0(Image result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // The ByteString is shared, not copied, which works because ByteString is
                // immutable.
                result.data_ = data_;
            }
        }

        /**
         * null is rejected. An empty value is accepted but, like an unset field, is not
         * serialized.
         */
        public ImageBuilder setData(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            data_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

    }
    @Override
    public boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Empty data is skipped, so an unset field and one set to empty bytes produce the same
        // output and parse back as equal.
        if (!data_.isEmpty()) {
            output.writeBytes(1, data_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // The size is tag byte + varint length + bytes. For example, 3 bytes of data give 1 + 1 +
        // 3 = 5.
        if (!data_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(1, this.data_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Image)) {
            return super.equals(obj);
        }
        Image other = (Image) obj;

        // Compares byte contents. Data has no presence, so empty and unset are equal.
        if (!data_
                .equals(other.data_)) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 doubles as "not computed", so a hash of 0 is recomputed on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + TypesProto.imageDescriptor.hashCode();
        // Unlike in FaceContent, field 1 is always mixed in, because bytes have no presence.
        hash = (37 * hash) + 1;
        hash = (53 * hash) + data_
                .hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public final Image getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new Image();
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return TypesProto.imageAccessorTable
                .ensureFieldAccessorsInitialized(
                        Image.class, ImageBuilder.class);
    }

    @Override
    public ImageBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public ImageBuilder toBuilder() {
        // The default instance gets a plain empty builder. Any other instance copies its data and
        // unknown fields into the new builder.
        return this == DEFAULT_INSTANCE
                ? new ImageBuilder() : new ImageBuilder().mergeFrom3(this);
    }

    @Override
    protected ImageBuilder newBuilderForType(
            BuilderParent parent) {
        return new ImageBuilder(parent);
    }

    @Override
    public Parser<Image> getParserForType() {
        return PARSER;
    }

}
