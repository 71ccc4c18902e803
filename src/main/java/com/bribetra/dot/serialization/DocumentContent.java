/*
 * Holds an optional Image and an optional Metadata as a protobuf message, and moves that message
 * to and from the wire format. A Builder collects field values and tracks which ones are set in a
 * bit mask. Its buildPartial copies only the set fields into a new immutable instance. PARSER
 * starts a builder from the shared default instance, feeds it tags from a CodedInputStream through
 * mergeFrom, and returns the partial build. writeTo and getSerializedSize emit field 1, then field
 * 2, then unknown fields, and the size and hash are memoized on the instance.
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

public final class DocumentContent
extends com.google.protobuf.GeneratedMessageV3 implements
MessageOrBuilder {
    /**
     * Null means the field was never set. getImage hides this by returning the default instance,
     * so presence checks in writeTo, equals and hashCode read the raw field instead.
     */
    private Image image;
    private Metadata metadata;
    /**
     * -1 means not yet computed, 1 means true and 0 means false; isInitialized only ever stores 1.
     */
    private byte
    memoizedIsInitialized = (byte)-1;

    /**
     * Used by Builder.buildPartial. The superclass takes the builder's unknown fields, and
     * buildPartial0 assigns the field values afterwards.
     */
    private DocumentContent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Leaves both fields null, which is the state of DEFAULT_INSTANCE and of instances made by
     * newInstance.
     */
    private DocumentContent() {
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new DocumentContent();
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective accessor table to this class and Builder on first use; later calls
        // get the already initialized table.
        return DocumentProto.internalFieldAccessorTable.ensureFieldAccessorsInitialized(DocumentContent.class, Builder.class);
    }

    public Image getImage() {
        // Never returns null, so an unset image and an explicitly set default image look the same
        // here; only code in this class can tell them apart, through the raw field.
        return image==null?Image.getDefaultInstance():image;
    }
    public Metadata getMetadata() {
        return metadata==null?Metadata.getDefaultInstance():metadata;
    }

    @Override
    public final boolean isInitialized() {
        // Reuses the memoized answer once computed; nothing in this method sets it to 0.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A field is written whenever it is set, even to its default value, so an explicitly set
        // empty image still produces a tag and a zero-length body.
        if (image != null) {
            output.writeMessage(1, this.getImage());
        }
        if (metadata != null) {
            output.writeMessage(2, this.getMetadata());
        }
        // Unknown fields read during parsing are written back after the known ones, so they
        // survive a round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the superclass, and the instance is immutable, so the first
        // computed size is cached.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (image != null) {
            // computeMessageSize counts the tag, the varint length prefix and the nested bytes;
            // for example, an image whose own size is 5 adds 1 + 1 + 5 = 7.
            size += CodedOutputStream.computeMessageSize(1, this.getImage());
        }
        if (metadata != null) {
            size += CodedOutputStream.computeMessageSize(2, this.getMetadata());
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types go to the superclass's descriptor-based comparison instead of
        // returning false here.
        if (!(obj instanceof DocumentContent)) {
            return super.equals(obj);
        }
        DocumentContent other = (DocumentContent) obj;

        // Presence must match before contents are compared, so an unset image and a set default
        // image are unequal even though getImage returns equal values for both.
        if ((image != null) != (other.image != null)) {
            return false;
        }
        if (image != null) {
            if (!this.getImage().equals(other.getImage())) {
                return false;
            }
        }
        if ((metadata != null) != (other.metadata != null)) {
            return false;
        }
        if (metadata != null) {
            if (!this.getMetadata().equals(other.getMetadata())) {
                return false;
            }
        }
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 doubles as "not computed", so a hash that happens to be 0 is recomputed on every call
        // but is still correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor hash separates message types; each set field then adds its
        // field number followed by its value's hash.
        hash = (19 * hash) + DocumentProto.descriptor.hashCode();
        if (image != null) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getImage().hashCode();
        }
        if (metadata != null) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getMetadata().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped; any other instance is
        // copied in through mergeDocumentContent.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeDocumentContent(this);
    }

    public static Builder newBuilder(DocumentContent prototype) {
        // DEFAULT_INSTANCE.toBuilder returns an empty builder, so the result holds only the
        // prototype's set fields.
        return DEFAULT_INSTANCE.toBuilder().mergeDocumentContent(prototype);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        // The parent is notified through onChanged when this builder changes, which lets an
        // enclosing builder invalidate its own state.
        Builder builder = new Builder(parent);
        return builder;
    }

    public static DocumentContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
    @Override
    public Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }


    public static com.bribetra.dot.serialization.DocumentContent.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Shared empty message; toBuilder and mergeDocumentContent compare against it by reference.
     */
    private static final DocumentContent DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new DocumentContent();
    }

    /**
     * Mutable counterpart of DocumentContent. Each message field lives either as a plain value or,
     * once a nested builder has been requested, inside a SingleFieldBuilderV3, but not both at
     * once.
     */
    public static final class Builder extends
    GeneratedMessageV3.Builder<Builder> implements
    MessageOrBuilder {


        @Override
        public Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return DocumentProto.internalFieldAccessorTable.ensureFieldAccessorsInitialized(DocumentContent.class, Builder.class);
        }

        private Builder() {

        }
        private Builder(BuilderParent parent) {
            super(parent);
        }

        /**
         * Bit 0x1 marks image as set and bit 0x2 marks metadata; a set bit with a null plain value
         * means the value lives in the field builder.
         */
        private int bitField0;
        private Image image;
        private SingleFieldBuilderV3<Image, Image.ImageBuilder, MessageOrBuilder> imageBuilder;

        /**
         * Lazily wraps the current image, or the default one, in a SingleFieldBuilderV3, passing
         * isClean so the wrapper knows whether to report edits to this builder.
         */
        private SingleFieldBuilderV3<Image, Image.ImageBuilder, MessageOrBuilder> getImageFieldBuilder() {
            if ((imageBuilder == null)) {
                imageBuilder =
                        new SingleFieldBuilderV3<>(
                                image == null ? Image.getDefaultInstance() : image, getParentForChildren(), isClean());
                // Clearing the plain reference keeps a single owner, which clear, buildPartial0
                // and mergeImage rely on when they test imageBuilder for null.
                image = null;
            }
            return imageBuilder;
        }
        private Metadata metadata;
        private SingleFieldBuilderV3<Metadata, Metadata.Builder, MessageOrBuilder> metadataBuilder;

        /**
         * Same handoff as getImageFieldBuilder, for metadata.
         */
        private SingleFieldBuilderV3<Metadata, Metadata.Builder, MessageOrBuilder> getMetadataFieldBuilder() {
            if ((metadataBuilder == null)) {
                metadataBuilder =
                        new SingleFieldBuilderV3<>(
                                metadata == null ? Metadata.getDefaultInstance() : metadata, getParentForChildren(), isClean());
                metadata = null;
            }
            return metadataBuilder;
        }

        @Override
        public Builder clear() {
            super.clear();
            // Resets presence for both fields. dispose detaches each field builder, so a nested
            // builder handed out earlier no longer notifies this one.
            bitField0 = 0;
            if (imageBuilder == null) {
                image = null;
            } else {
                imageBuilder.dispose();
                imageBuilder = null;
            }
            if (metadataBuilder == null) {
                metadata = null;
            } else {
                metadataBuilder.dispose();
                metadataBuilder = null;
            }
            return this;
        }
        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DocumentProto.descriptor;
        }
        @Override
        public DocumentContent getDefaultInstanceForType() {
            return DocumentContent.getDefaultInstance();
        }
        @Override
        public DocumentContent build() {
            // The check after buildPartial cannot fail here, because DocumentContent.isInitialized
            // always returns true.
            DocumentContent result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }
        @Override
        public DocumentContent buildPartial() {
            DocumentContent result = new DocumentContent(this);
            // With no bits set, the result keeps both fields null and equals an empty message.
            if (bitField0 != 0) {
                buildPartial0(result);
            }
            // onBuilt marks this builder clean, so the next change is reported to a parent again.
            onBuilt();
            return result;
        }

        private void buildPartial0(DocumentContent result) {
            int from_bitField0 = bitField0;
            if (((from_bitField0 & 0x00000001) != 0)) {
                // Takes the value from whichever holder currently owns it; a field builder yields
                // a built message rather than its live builder.
                result.image = (imageBuilder == null)
                        ? image
                        : imageBuilder.build();
            }
            if (((from_bitField0 & 0x00000002) != 0)) {
                result.metadata = (metadataBuilder == null)
                        ? metadata
                        : metadataBuilder.build();
            }
        }
        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }
        @Override
        public Builder setField(Descriptors.FieldDescriptor field,Object value) {
            return (Builder) super.setField(field, value);
        }
        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }
        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field,int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field,Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
            // Same-type messages take the field-aware path; anything else falls back to the
            // superclass's descriptor-driven merge.
            if (other instanceof DocumentContent) {
                return mergeDocumentContent((DocumentContent)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeDocumentContent(DocumentContent other) {
            // Merging the default instance changes nothing, so it returns without calling
            // onChanged.
            if (other == DocumentContent.getDefaultInstance()) return this;
            // Only fields set on other are merged, so an unset field there never clears a field
            // already set here.
            if (other.image != null) {
                mergeImage(other.getImage());
            }
            if (other.metadata != null) {
                mergeMetadata(other.getMetadata());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is passed on to the nested readMessage calls and to parseUnknownField,
            // and must not be null.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input. A tag is the field number shifted left 3,
                    // plus the wire type, so 10 = (1<<3)|2 is field 1 length-delimited and 18 =
                    // (2<<3)|2 is field 2.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Reads straight into the nested builder, so a repeated field 1 in the
                            // input merges into the earlier image instead of replacing it.
                            input.readMessage(
                                    getImageFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0 |= 0x00000001;
                            break;
                        } case 18: {
                            input.readMessage(
                                    getMetadataFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0 |= 0x00000002;
                            break;
                        } default: {
                            // Unrecognized tags are kept as unknown fields; parseUnknownField
                            // returns false on an end-group tag, which also ends the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the exception wraps an IOException, callers receive that original I/O
                // failure.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent builder learns about the fields merged before
                // the error.
                onChanged();
            }
            return this;
        }
        /**
         * A null value is rejected on the plain path; when imageBuilder exists, the value replaces
         * that builder's message instead, keeping a single owner.
         */
        public Builder setImage(Image value) {
            if (imageBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                image = value;
            } else {
                imageBuilder.setMessage(value);
            }
            bitField0 |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * Merges only into an image that is already set and not the default one; otherwise value
         * is adopted as is, without creating a field builder.
         */
        public void mergeImage(Image value) {

            if (imageBuilder == null) {
                // getImageBuilder moves the stored image into a field builder, so later merges
                // take the else branch.
                if (((bitField0 & 0x00000001) != 0) && image != null && image != Image.getDefaultInstance()) {
                    getImageBuilder().mergeFrom(value);
                } else {
                    image = value;
                }
            } else {
                imageBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000001;

            onChanged();
        }
        /**
         * Marks image as set even if the returned builder is never edited, so the built message
         * will then carry an image, possibly the default one.
         */
        public Image.ImageBuilder getImageBuilder() {
            bitField0 |= 0x00000001;
            onChanged();
            return getImageFieldBuilder().getBuilder();
        }
        /**
         * Same ownership rule as setImage, using bit 0x2.
         */
        public Builder setMetadata(Metadata value) {
            if (metadataBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                metadata = value;
            } else {
                metadataBuilder.setMessage(value);
            }
            bitField0 |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * Follows mergeImage's pattern for metadata, merging into an existing non-default value
         * through getMetadataBuilder and otherwise adopting value directly.
         */
        public void mergeMetadata(Metadata value) {

            if (metadataBuilder == null) {
                if (((bitField0 & 0x00000002) != 0) && metadata != null && metadata != Metadata.getDefaultInstance()) {
                    getMetadataBuilder().mergeContent(value);
                } else {
                    metadata = value;
                }
            } else {
                metadataBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000002;

            onChanged();
        }
        /**
         * Like getImageBuilder, sets the presence bit before any edit happens.
         */
        public Metadata.Builder getMetadataBuilder() {
            bitField0 |= 0x00000002;
            onChanged();
            return getMetadataFieldBuilder().getBuilder();
        }
    }

    /**
     * Shared parser; each call works on a fresh builder taken from DEFAULT_INSTANCE.
     */
    private static final Parser<DocumentContent>
    PARSER = new AbstractParser<DocumentContent>() {
        @Override
        public DocumentContent parsePartialFrom(CodedInputStream input,
                                                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = DEFAULT_INSTANCE.toBuilder();
            try {
                // Every failure path attaches what was read so far as the unfinished message, so
                // callers can inspect partial data from the exception.
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted so that every failure leaves as InvalidProtocolBufferException
                // carrying the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Returns a partial build; the library's parseFrom wrappers check isInitialized on top
            // of it.
            return builder.buildPartial();
        }
    };

    @Override
    public Parser<DocumentContent> getParserForType() {
        return PARSER;
    }
}
