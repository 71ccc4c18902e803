/*
 * Holds a face record made of two optional sub-messages, an image and metadata, and converts it to
 * and from the protobuf wire format. Readers go through PARSER, which fills a FaceContentBuilder
 * through its tag loop and then calls buildPartial. Writers call writeTo and getSerializedSize,
 * which emit only the fields that are set. The builder records which fields are set in bitField0_,
 * and buildPartial copies only those fields into a new instance. Equality and hashing treat an
 * unset field differently from one set to its type's default.
 */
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
 * Protobuf type {@code com.bribetra.dot.serialization.FaceContent}
 */
public final class FaceContent extends GeneratedMessageV3 implements
        MessageOrBuilder {
    /**
     * Shared empty message with both fields null; newBuilder and newBuilderForType start from it,
     * and mergeFrom2 returns at once when given it as a source.
     */
    private static final FaceContent DEFAULT_INSTANCE = new FaceContent();
    /**
     * Parses by merging into a fresh builder and building without an initialization check; on any
     * failure the exception carries what was read so far as the unfinished message.
     */
    private static final Parser<FaceContent> PARSER = new AbstractParser<FaceContent>() {
        @Override
        public FaceContent parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            FaceContent.FaceContentBuilder builder = FaceContent.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Missing-field errors and raw I/O errors are both turned into
                // InvalidProtocolBufferException, so callers of the parser see a single exception
                // type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    /**
     * Null means field 1 was absent; getImage substitutes Image's default instance, while writeTo,
     * equals and hashCode test this null directly.
     */
    private Image image;
    private Metadata metadata;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;

    // Use FaceContent.newBuilder() to construct.
    private FaceContent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private FaceContent() {
    }

    /**
     * Protobuf type {@code com.bribetra.dot.serialization.FaceContent}
     */
    public static final class FaceContentBuilder extends
            GeneratedMessageV3.Builder<FaceContentBuilder> implements
            MessageOrBuilder {
        /**
         * Bit 0x1 marks image as set and bit 0x2 marks metadata; buildPartial0 copies a field only
         * when its bit is on, so an unflagged field stays null in the result.
         */
        private int bitField0_;
        /**
         * Holds the image directly until getImageFieldBuilder first runs; after that imageBuilder_
         * owns the value and image_ is reset to null, so at most one of the pair carries it.
         */
        private Image image_;
        private SingleFieldBuilderV3<
                Image, Image.ImageBuilder, MessageOrBuilder> imageBuilder_;
        private Metadata metadata_;
        private SingleFieldBuilderV3<
                Metadata, Metadata.Builder, MessageOrBuilder> metadataBuilder_;

        // Construct using FaceContent.newBuilder()
        private FaceContentBuilder() {
        }

        private FaceContentBuilder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public final Descriptors.Descriptor
        getDescriptorForType() {
            return FaceProto.faceContentDescriptor;
        }

        /**
         * The accessor table from FaceProto backs the reflective setField and clearField calls;
         * ensureFieldAccessorsInitialized binds it to these two classes.
         */
        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FaceProto.faceContentFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FaceContent.class, FaceContentBuilder.class);
        }

        /**
         * No field of this message is required, so a builder can always be built.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public FaceContent getDefaultInstanceForType() {
            return FaceContent.DEFAULT_INSTANCE;
        }

        /**
         * Drops both the plain values and any nested field builders, so the next access to either
         * field starts again from that type's default instance.
         */
        @Override
        public FaceContentBuilder clear() {
            super.clear();
            bitField0_ = 0;
            image_ = null;
            if (imageBuilder_ != null) {
                imageBuilder_.dispose();
                imageBuilder_ = null;
            }
            metadata_ = null;
            if (metadataBuilder_ != null) {
                metadataBuilder_.dispose();
                metadataBuilder_ = null;
            }
            return this;
        }

        @Override
        public FaceContentBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public FaceContentBuilder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public FaceContentBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public FaceContentBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public FaceContentBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public FaceContentBuilder clone() {
            return super.clone();
        }

        @Override
        public FaceContentBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public FaceContentBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public FaceContentBuilder mergeFrom(Message other) {
            // A same-type message takes the field-aware mergeFrom2 path; any other message goes to
            // the base class's reflective merge.
            if (other instanceof FaceContent) {
                return this.mergeFrom2((FaceContent) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * FaceContent.isInitialized only ever returns true, so this gives the same result as
         * buildPartial and the throw branch is not taken.
         */
        @Override
        public FaceContent build() {
            FaceContent result = this.buildPartial();
            if (!result.isInitialized()) {
                throw GeneratedMessageV3.Builder.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Merges field by field: each sub-message that is set in other is merged into this
         * builder's one, unset ones are left alone, and unknown fields are appended.
         */
        public FaceContentBuilder mergeFrom2(FaceContent other) {
            if (other == FaceContent.getDefaultInstance()) {
                return this;
            }

            if (other.image != null) {
                mergeImage(other.getImage());
            }

            if (other.metadata != null) {
                mergeMetadata(other.getMetadata());
            }

            super.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
        }

        /**
         * When no bit is on, buildPartial0 is skipped and both fields of the result stay null,
         * reading back as defaults through the getters.
         */
        @Override
        public FaceContent buildPartial() {
            FaceContent result = new FaceContent(this);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }
            this.onBuilt();
            return result;
        }

        @Override
        public FaceContentBuilder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag packs the field number and wire type as (field << 3) | type; 0
                    // marks the end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 is (1 << 3) | 2, field 1 length-delimited. readMessage merges into
                        // the existing nested builder, so a repeated occurrence of the field
                        // combines with earlier data instead of replacing it.
                        case 10: {
                            input.readMessage(
                                    getImageFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        // 18 is (2 << 3) | 2, field 2 length-delimited, handled the same way for
                        // metadata.
                        case 18: {
                            input.readMessage(
                                    getMetadataFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        default: {
                            // Unrecognized fields are kept in the unknown field set; false comes
                            // back only for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Unwraps so that an I/O failure reaches the caller as the IOException it started
                // as.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent builder still learns about the fields read
                // before the error.
                onChanged();
            }
            return this;
        }

        /**
         * Takes each flagged field from its nested builder if one exists, otherwise from the plain
         * value; building the nested builder fixes its current contents into a message.
         */
        private void buildPartial0(FaceContent result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.image = imageBuilder_ == null
                        ? image_
                        : imageBuilder_.build();
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.metadata = metadataBuilder_ == null
                        ? metadata_
                        : metadataBuilder_.build();
            }
        }

        /**
         * <code>.dot.Image image = 1;</code>
         */
        public FaceContentBuilder setImage(Image value) {
            // On the plain-value path null is rejected here; otherwise the value is handed to the
            // nested builder's setMessage, replacing its contents.
            if (imageBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                image_ = value;
            } else {
                imageBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>.dot.Image image = 1;</code>
         */
        public void mergeImage(Image value) {
            // Merges only when a non-default image is already set; otherwise the incoming value
            // just replaces it. A fresh builder receiving an image therefore stores it in image_
            // without creating a nested builder.
            if (imageBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0) &&
                        image_ != null &&
                        image_ != Image.getDefaultInstance()) {
                    getImageBuilder().mergeFrom3(value);
                } else {
                    image_ = value;
                }
            } else {
                imageBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000001;
            onChanged();

        }

        /**
         * <code>.dot.Image image = 1;</code>
         */
        public Image.ImageBuilder getImageBuilder() {
            // Handing out a mutable builder marks the field as set even if the caller never writes
            // to it, so the built message will carry an image, possibly the default one.
            bitField0_ |= 0x00000001;
            onChanged();
            return getImageFieldBuilder().getBuilder();
        }

        /**
         * <code>.dot.Image image = 1;</code>
         */
        private SingleFieldBuilderV3<
                Image, Image.ImageBuilder, MessageOrBuilder>
        getImageFieldBuilder() {
            // Lazily moves the plain value into a SingleFieldBuilderV3, seeded with it or with
            // Image's default, then clears image_ so the nested builder is the only owner from
            // then on.
            if (imageBuilder_ == null) {
                imageBuilder_ = new SingleFieldBuilderV3<>(
                        image_ == null ? Image.getDefaultInstance() : image_,
                        getParentForChildren(),
                        isClean());
                image_ = null;
            }
            return imageBuilder_;
        }

        /**
         * <code>.dot.Metadata metadata = 2;</code>
         */
        public FaceContentBuilder setMetadata(Metadata value) {
            // Same rules as setImage, using bit 0x2.
            if (metadataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                metadata_ = value;
            } else {
                metadataBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>.dot.Metadata metadata = 2;</code>
         */
        public void mergeMetadata(Metadata value) {
            // Same rules as mergeImage: it merges into a non-default metadata already set and
            // otherwise stores the incoming value.
            if (metadataBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0) &&
                        metadata_ != null &&
                        metadata_ != Metadata.getDefaultInstance()) {
                    getMetadataBuilder().mergeContent(value);
                } else {
                    metadata_ = value;
                }
            } else {
                metadataBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000002;
            onChanged();

        }

        /**
         * <code>.dot.Metadata metadata = 2;</code>
         */
        public Metadata.Builder getMetadataBuilder() {
            // Marks metadata as set before handing out the builder, so the built message carries
            // metadata even if nothing is written to it.
            bitField0_ |= 0x00000002;
            onChanged();
            return getMetadataFieldBuilder().getBuilder();
        }

        /**
         * <code>.dot.Metadata metadata = 2;</code>
         */
        private SingleFieldBuilderV3<
                Metadata, Metadata.Builder, MessageOrBuilder>
        getMetadataFieldBuilder() {
            // Same lazy move as getImageFieldBuilder; metadata_ is null once the nested builder
            // exists.
            if (metadataBuilder_ == null) {
                metadataBuilder_ = new SingleFieldBuilderV3<>(
                        metadata_ == null ? Metadata.getDefaultInstance() : metadata_,
                        getParentForChildren(),
                        isClean());
                metadata_ = null;
            }
            return metadataBuilder_;
        }

    }

    /**
     * <code>.dot.Image image = 1;</code>
     *
     * @return The image.
     */
    public Image getImage() {
        // Never returns null: an absent image reads as Image's default, so only the field itself
        // tells unset from empty.
        return image == null ? Image.getDefaultInstance() : image;
    }

    /**
     * <code>.dot.Metadata metadata = 2;</code>
     *
     * @return The metadata.
     */
    public Metadata getMetadata() {
        return metadata == null ? Metadata.getDefaultInstance() : metadata;
    }

    /**
     * With no required fields, the first call caches 1 and every later call returns true from the
     * cache.
     */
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
        // Fields are written in field-number order and only when present, followed by any unknown
        // fields kept from parsing.
        if (this.image != null) {
            output.writeMessage(1, getImage());
        }
        if (this.metadata != null) {
            output.writeMessage(2, getMetadata());
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize caches the result, with -1 meaning not yet computed; computeMessageSize
        // counts the tag, the length prefix and the nested body.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (this.image != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, getImage());
        }
        if (this.metadata != null) {
            size += CodedOutputStream
                    .computeMessageSize(2, getMetadata());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // An object that is not a FaceContent falls back to the base comparison. Presence is
        // compared before content, so an unset image differs from one set to Image's default even
        // though both getters return the same value.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FaceContent)) {
            return super.equals(obj);
        }
        FaceContent other = (FaceContent) obj;

        if ((this.image != null) != (other.image != null)) {
            return false;
        }
        if (this.image != null) {
            if (!getImage()
                    .equals(other.getImage())) {
                return false;
            }
        }
        if ((this.metadata != null) != (other.metadata != null)) {
            return false;
        }
        if (this.metadata != null) {
            if (!getMetadata()
                    .equals(other.getMetadata())) {
                return false;
            }
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A value of 0 marks the cache as empty, so a hash that is itself 0 is recomputed on each
        // call. Each present field mixes in its number and then its value: for an image, hash
        // becomes 37*hash + 1, then 53*hash + the image's hash; absent fields add nothing.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + FaceProto.faceContentDescriptor.hashCode();
        if (this.image != null) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getImage()
                    .hashCode();
        }
        if (this.metadata != null) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getMetadata()
                    .hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Gives an empty builder, since toBuilder on the default instance skips the merge.
     */
    public static FaceContentBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's set fields and unknown fields into a new builder through mergeFrom2.
     */
    public static FaceContentBuilder newBuilder(FaceContent prototype) {
        return DEFAULT_INSTANCE.toBuilder()
                .mergeFrom2(prototype);
    }

    public static FaceContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return FaceProto.faceContentFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        FaceContent.class, FaceContentBuilder.class);
    }

    @Override
    public FaceContentBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public FaceContentBuilder toBuilder() {
        // The default instance has nothing to copy, so it gets a bare builder; any other instance
        // is merged in with mergeFrom2, which on a fresh builder stores its sub-message objects
        // directly.
        return this == DEFAULT_INSTANCE
                ? new FaceContentBuilder() : new FaceContentBuilder()
                .mergeFrom2(this);
    }

    /**
     * Used when this message sits inside another builder; onChanged calls then report edits to
     * that parent.
     */
    @Override
    protected FaceContentBuilder newBuilderForType(
            BuilderParent parent) {
        return new FaceContentBuilder(parent);
    }

    @Override
    public Parser<FaceContent> getParserForType() {
        return PARSER;
    }

    @Override
    public FaceContent getDefaultInstanceForType() {
        return FaceContent.DEFAULT_INSTANCE;
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new FaceContent();
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }
}
