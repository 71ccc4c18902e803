/*
 * Defines a protobuf message with an ordered list of images and an optional metadata message,
 * along with its builder, parser and wire encoding. Parsing goes through the static parser into a
 * fresh builder, whose stream merge appends each image record and merges repeated metadata
 * records. It then freezes the result with buildPartial. A built message shares the builder's
 * image list as an unmodifiable view, and one bit in the builder marks when it must copy that list
 * before the next change. Descriptors and the accessor table come from the static initializer of
 * MagnifEyeLivenessProto.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code dot.MagnifEyeLivenessContent}: <code>repeated .dot.Image images = 1;</code>
 * and <code>.dot.Metadata metadata = 2;</code> (the metadata).
 */
public final class MagnifEyeLivenessContent extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Reads through a new builder. On any read failure, the thrown exception carries whatever was
     * parsed so far as its unfinished message. On success the result is built partially, which
     * skips the initialization check; that check always passes here anyway.
     */
    private static final Parser<MagnifEyeLivenessContent> PARSER = new AbstractParser<MagnifEyeLivenessContent>() {
        @Override
        public MagnifEyeLivenessContent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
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
     * Shared empty message with no images and null metadata. Builders compare against it by
     * reference to skip no-op merges and to start toBuilder empty.
     */
    private static final MagnifEyeLivenessContent DEFAULT_INSTANCE = new MagnifEyeLivenessContent();
    /**
     * Never null: it is either the empty list or a list frozen by a builder's buildPartial, so the
     * message never modifies it.
     */
    private List<Image> images_;
    /**
     * null means unset.
     */
    private Metadata metadata_;
    /**
     * Here -1 means not yet checked, 1 true and 0 false; isInitialized only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Only buildPartial calls this, and it fills images_ and metadata_ right afterwards.
     */
    private MagnifEyeLivenessContent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private MagnifEyeLivenessContent() {
        images_ = Collections.emptyList();
    }

    public static MagnifEyeLivenessContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's fields into a fresh builder.
     */
    public static Builder newBuilderFrom(MagnifEyeLivenessContent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFromMessage(prototype);
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
        /**
         * Bit 0x1 marks images_ as this builder's own mutable list.
         */
        private int bitField0_;
        /**
         * Starts as the immutable empty list; ensureImagesIsMutable replaces it with a private
         * ArrayList before the first write.
         */
        private List<Image> images_ = Collections.emptyList();
        private Metadata metadata_;

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MagnifEyeLivenessProto.internalFieldAccessorTable.ensureFieldAccessorsInitialized(
                    MagnifEyeLivenessContent.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // The message has no required fields, so a builder can always build.
            return true;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return MagnifEyeLivenessProto.contentDescriptor;
        }

        @Override
        public MagnifEyeLivenessContent getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder clear() {
            super.clear();
            // Clearing the ownership bit means the next add copies the list, rather than writing
            // into the immutable empty list.
            bitField0_ = 0;
            images_ = Collections.emptyList();
            metadata_ = null;
            return this;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A message of this type is merged field by field; any other message goes to the
            // superclass merge.
            if (other instanceof MagnifEyeLivenessContent) {
                return mergeFromMessage((MagnifEyeLivenessContent) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Appends the other message's images after these and merges its metadata into this one.
         */
        public Builder mergeFromMessage(MagnifEyeLivenessContent other) {
            // Merging the default instance would change nothing, so it returns without calling
            // onChanged.
            if (other == DEFAULT_INSTANCE) return this;
            if (!other.images_.isEmpty()) {
                // Copies first, so a list already shared with a built message is never altered.
                ensureImagesIsMutable();
                images_.addAll(other.images_);
            }
            if (other.metadata_ != null) {
                // An unset metadata takes the other's instance by reference; otherwise both are
                // combined through Metadata's builder.
                metadata_ = metadata_ == null ? other.metadata_ : metadata_.toBuilder().mergeContent(other.metadata_).buildPartial();
            }
            super.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public MagnifEyeLivenessContent build() {
            MagnifEyeLivenessContent result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MagnifEyeLivenessContent buildPartial() {
            MagnifEyeLivenessContent result = new MagnifEyeLivenessContent(this);
            // The list is frozen and shared with the message; the next add on this builder copies it.
            if ((bitField0_ & 0x00000001) != 0) {
                images_ = Collections.unmodifiableList(images_);
                bitField0_ &= ~0x00000001;
            }
            // Example: a builder with two images builds message A; a later addImages copies those
            // two into a new list, so A keeps two images while the builder holds three.
            result.images_ = images_;
            result.metadata_ = metadata_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 = (1 << 3) | 2: one more image.
                        case 10: {
                            // Each image record is read as a whole message and then appended, so
                            // images keep their wire order.
                            Image image = input.readMessage(Image.parser(), extensionRegistry);
                            ensureImagesIsMutable();
                            images_.add(image);
                            break;
                        }
                        // 18 = (2 << 3) | 2: a repeated occurrence merges into the earlier metadata.
                        case 18: {
                            Metadata.Builder builder = metadata_ == null
                                    ? Metadata.newBuilder() : metadata_.toBuilder();
                            input.readMessage(builder, extensionRegistry);
                            metadata_ = builder.buildPartial();
                            break;
                        }
                        default: {
                            // Unknown tags are stored in the builder's unknown fields; a false
                            // return ends the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the protobuf exception wraps one.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so listeners learn about the fields merged before
                // the error.
                onChanged();
            }
            return this;
        }

        private void ensureImagesIsMutable() {
            // Copies only when the builder does not yet own the list, so a run of adds pays for
            // one copy.
            if ((bitField0_ & 0x00000001) == 0) {
                images_ = new ArrayList<>(images_);
                bitField0_ |= 0x00000001;
            }
        }

        public Builder addImages(Image value) {
            // Rejecting null keeps null out of the image list, where writeTo would otherwise hit
            // it.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureImagesIsMutable();
            images_.add(value);
            onChanged();
            return this;
        }

        public Builder setMetadata(Metadata value) {
            if (value == null) {
                throw new NullPointerException();
            }
            metadata_ = value;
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
        // Writes images as field 1 in list order, then metadata as field 2 only when it is set,
        // then unknown fields; getSerializedSize must count exactly these records.
        for (int i = 0; i < images_.size(); i++) {
            output.writeMessage(1, images_.get(i));
        }
        if (metadata_ != null) {
            output.writeMessage(2, metadata_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        // Here -1 means not yet computed; a built message does not change, so the first result is
        // reused.
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < images_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, images_.get(i));
        }
        if (metadata_ != null) {
            size += CodedOutputStream.computeMessageSize(2, metadata_);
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
        if (!(obj instanceof MagnifEyeLivenessContent)) {
            // Objects of another type are left to the superclass comparison.
            return super.equals(obj);
        }
        MagnifEyeLivenessContent other = (MagnifEyeLivenessContent) obj;

        if (!images_.equals(other.images_)) return false;
        // Compares presence first, so a null metadata is never dereferenced by the equals call
        // below.
        if ((metadata_ != null) != (other.metadata_ != null)) return false;
        if (metadata_ != null && !metadata_.equals(other.metadata_)) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that really works out to 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + MagnifEyeLivenessProto.contentDescriptor.hashCode();
        if (!images_.isEmpty()) {
            // Field numbers are mixed in only for fields that are present, so an empty image list
            // and unset metadata leave the hash at its descriptor and unknown-field parts.
            hash = (37 * hash) + 1;
            hash = (53 * hash) + images_.hashCode();
        }
        if (metadata_ != null) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + metadata_.hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public MagnifEyeLivenessContent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        // Supplies a fresh empty message, with an empty image list and null metadata, to the
        // superclass.
        return new MagnifEyeLivenessContent();
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MagnifEyeLivenessProto.internalFieldAccessorTable.ensureFieldAccessorsInitialized(
                MagnifEyeLivenessContent.class, Builder.class);
    }

    @Override
    public Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance starts an empty builder. Any other message is copied in through
        // mergeFromMessage, which gives the builder its own copy of the image list but shares the
        // metadata instance.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFromMessage(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        // The given parent is handed to the superclass, which tells it when this builder changes.
        return new Builder(parent);
    }

    @Override
    public Parser<MagnifEyeLivenessContent> getParserForType() {
        return PARSER;
    }
}
