/*
 * Holds a protobuf message with a platform enum (field 1), an optional session token string (field
 * 5) and a oneof whose one member is an AndroidMetadata (field 3). Bytes come in through PARSER,
 * which fills a Builder tag by tag in mergeFrom and then calls buildPartial to copy the builder's
 * fields into an immutable Metadata. Going out, getSerializedSize and writeTo must test the same
 * presence conditions so the memoized size matches the bytes written. The builder and message use
 * different presence bits for the session token, and buildPartial and mergeContent translate
 * between them.
 */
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.Objects;

public final class Metadata extends
        GeneratedMessageV3 implements
        MessageOrBuilder {
    /**
     * Besides serving as the empty message, this instance is compared by identity in toBuilder and
     * mergeContent to skip copying.
     */
    private static final Metadata DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Metadata();
    }

    /**
     * On any failure the partly read message is attached to the thrown
     * InvalidProtocolBufferException, so callers can inspect what was decoded before the error;
     * plain IOExceptions are wrapped so only that one exception type leaves the parser.
     */
    private static final    Parser<Metadata> PARSER = new AbstractParser<Metadata>() {
        @Override
        public Metadata parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = Metadata.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(
                        builder.buildPartial());
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Three-state cache: -1 means not yet checked, 1 initialized, 0 not initialized; the code here
     * only ever stores -1 or 1.
     */
    private byte    memoizedIsInitialized;
    /**
     * In the built message bit 0x1 marks sessionToken as present; the builder uses 0x1 for platform and
     * 0x2 for sessionToken, and buildPartial maps the builder's 0x2 onto this 0x1.
     */
    private int     bitField0_;
    /**
     * 3 means the metadata field holds an AndroidMetadata; 0 means it is not set.
     */
    private int     metadataCase_;
    /**
     * Holds the AndroidMetadata only while metadataCase_ is 3; otherwise its content is not read.
     */
    private Object  metadata;
    private int     platform = 0;
    /**
     * Holds either a String or a ByteString; getSessionToken decodes a ByteString once and caches the
     * String back here, and volatile makes that cached write visible to other threads.
     */
    private volatile Object sessionToken = "";

    /**
     * Used for DEFAULT_INSTANCE and newInstance, so every field starts at its empty value and no
     * presence bit is set.
     */
    private Metadata() {
        memoizedIsInitialized = -1;
        metadataCase_ = 0;
        platform = 0;
        sessionToken = "";
    }

    /**
     * Fields keep their initializer values here; buildPartial overwrites them from the builder
     * afterwards.
     */
    private Metadata(
            GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
    }

    /**
     * Returns the default instance of this message type.
     *
     * @return the default instance
     */
    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns a new builder initialized with the values of this instance.
     *
     * @return The new builder.
     */
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a bare builder; any other instance
        // is copied in through mergeContent.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeContent(this);
    }

    /**
     * Returns the parser.
     *
     * @return the parser
     */
    @Override
    public Parser<Metadata> getParserForType() {
        return PARSER;
    }

    /**
     * Returns the parsed unknown fields of this message.
     *
     * @return unknown field.
     */
    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Return true if initialized.
     */
    @Override
    public boolean isInitialized() {
        // The result is cached, so later calls return after one field read; since the code never
        // caches 0, this always ends up returning true.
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
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective accessors to this class and its Builder on first use; later calls
        // return the already prepared table.
        return MetadataProto
                .metadataFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Metadata.class, Builder.class);
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new Metadata();
    }

    /**
     * Returns the default instance of this message type.
     *
     * @return the default instance
     */
    @Override
    public Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Gets the value of the {@code sessionToken} field as a {@code String}.
     *
     * @return The sessionToken.
     */
    private String getSessionToken() {
        Object ref = this.sessionToken;
        if (ref instanceof String) {
            return ((String) ref);
        } else {
            String s = ((ByteString) ref).toStringUtf8();
            this.sessionToken = s;
            return s;
        }
    }

    /**
     * Gets the value of the {@code metadata} field as a {@code AndroidMetadata}.
     *
     * @return The metadata.
     */
    private AndroidMetadata getMetadata() {
        // Falls back to the AndroidMetadata default instance when the oneof is unset, so callers
        // never receive null.
        if (metadataCase_ == 3) {
            return (AndroidMetadata) metadata;
        }
        return AndroidMetadata.getDefaultInstance();
    }

    /**
     * Returns a builder for the specified type.
     *
     * @return a new builder instance
     */
    @Override
    public Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    protected Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Serialized size in bytes.
     */
    @Override
    public int getSerializedSize() {
        // The base class holds -1 here until the size is computed once; the value is cached for
        // the message's lifetime, which relies on the message being immutable.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // The platform is skipped when it equals Platform.WEB's number; writeTo applies the same
        // test so the cached size matches the bytes written.
        if (this.platform != Platform.WEB.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, this.platform);
        }
        if (metadataCase_ == 3) {
            size += CodedOutputStream
                    .computeMessageSize(
                            3, (AndroidMetadata) metadata);
        }
        if ((bitField0_ & 0x00000001) != 0) {
            // sessionToken may still be a ByteString or a String; this helper sizes either form
            // without forcing a UTF-8 decode.
            size += GeneratedMessageV3.computeStringSize(5, sessionToken);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in the order 1, 3, 5, and unknown fields come last, so fields parsed
        // but not recognized are written back out.
        if (this.platform != Platform.WEB.getNumber()) {
            output.writeEnum(1, this.platform);
        }
        if (metadataCase_ == 3) {
            output.writeMessage(3, (AndroidMetadata) metadata);
        }
        if ((bitField0_ & 0x00000001) != 0) {
            GeneratedMessageV3.writeString(output, 5, sessionToken);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Metadata)) {
            // Objects of other message types are compared by the base class rather than being
            // rejected outright.
            return super.equals(obj);
        }
        Metadata other = (Metadata) obj;

        // The platform is compared by raw number, so two unrecognized enum numbers still count as
        // different values.
        if (this.platform != other.platform) {
            return false;
        }
        if (((bitField0_ & 0x00000001) != 0)
                != ((other.bitField0_ & 0x00000001) != 0)) {
            return false;
        }
        if ((bitField0_ & 0x00000001) != 0) {
            if (!getSessionToken().equals(other.getSessionToken())) {
                return false;
            }
        }
        // Oneof case in its encoded form: 1 for metadata, 2 for not set, 0 otherwise
        int metadataCase = metadataCase_ != 0 ? (metadataCase_ != 3 ? 0 : 1) : 2;
        int otherMetadataCase = other.metadataCase_ != 0 ? (other.metadataCase_ != 3 ? 0 : 1) : 2;
        if (!OneofCaseHelper.equalsCase(metadataCase, otherMetadataCase)) {
            return false;
        }
        // This point is reached only when both sides have the same oneof case, so only the
        // AndroidMetadata payloads remain to be compared.
        switch (metadataCase_) {
            case 3:
                if (!getMetadata().equals(other.getMetadata())) {
                    return false;
                }
                break;
            case 0:
            default:
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks "not computed", so a hash that happens to come out as 0 is recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each present field mixes its field number with 37 and then its value with 53; for
        // example, the platform step turns h into 53*(37*h+1)+platform. The platform is mixed in
        // even when it holds its default value.
        int hash = 41;
        hash = (19 * hash)
                + MetadataProto.metadataDescriptor.hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + platform;
        if ((bitField0_ & 0x00000001) != 0) {
            hash = (37 * hash) + 5;
            hash = (53 * hash) + getSessionToken().hashCode();
        }
        switch (metadataCase_) {
            case 3:
                hash = (37 * hash) + 3;
                hash = (53 * hash) + getMetadata().hashCode();
                break;
            case 0:
            default:
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static final class Builder
            extends GeneratedMessageV3.Builder<Builder>
            implements MessageOrBuilder {
        /**
         * The builder's presence bits: 0x1 for platform, 0x2 for sessionToken.
         */
        private int     bitField0_;
        private int     metadataCase_ = 0;
        /**
         * While metadataBuilder is null the oneof value lives here; once the field builder exists
         * it owns the value and this stays null.
         */
        private AndroidMetadata metadata;
        private int     platform = 0;
        private Object sessionToken = "";
        private SingleFieldBuilderV3<
                AndroidMetadata, AndroidMetadata.Builder, MessageOrBuilder>
                metadataBuilder;

        private Builder() {
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MetadataProto
                    .metadataFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Metadata.class, Builder.class);
        }

        @Override
        public Builder clear() {
            // metadataBuilder is cleared but kept, so later edits keep going through the same
            // field builder.
            super.clear();
            bitField0_ = 0;
            platform = 0;
            sessionToken = "";
            if (metadataBuilder != null) {
                metadataBuilder.clear();
            }
            metadataCase_ = 0;
            metadata = null;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MetadataProto
                    .metadataDescriptor;
        }

        @Override
        public Metadata
        getDefaultInstanceForType() {
            return Metadata.getDefaultInstance();
        }

        @Override
        public Metadata build() {
            // Because Metadata.isInitialized always returns true here, the exception branch is
            // never taken in practice.
            Metadata result = buildPartial();
            if (!result.isInitialized()) {
                throw GeneratedMessageV3.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Metadata
        buildPartial() {
            Metadata result
                    = new Metadata(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            // If the builder has no bits set, the result keeps its initializer values: platform 0
            // and an empty session token marked absent.
            if (from_bitField0_ != 0) {
                if ((from_bitField0_ & 0x00000001) != 0) {
                    result.platform = platform;
                }
                if ((from_bitField0_ & 0x00000002) != 0) {
                    result.sessionToken = sessionToken;
                    to_bitField0_ |= 0x00000001;
                }
                result.bitField0_ |= to_bitField0_;
            }
            result.metadataCase_ = metadataCase_;
            // When a field builder exists, this.metadata is null, so the following branch replaces
            // it with the field builder's built message.
            result.metadata = this.metadata;
            if (metadataCase_ == 3
                    && metadataBuilder != null) {
                result.metadata = metadataBuilder.build();
            }
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index,
                Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof Metadata) {
                return mergeContent((Metadata) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeContent(Metadata other) {
            // Merging the default instance changes nothing, so it returns early without triggering
            // onChanged.
            if (other == Metadata.getDefaultInstance()) {
                return this;
            }
            // A platform of 0 in the source is treated as unset and leaves this builder's platform
            // untouched.
            if (other.platform != 0) {
                setPlatformValue(other.platform);
            }
            if ((other.bitField0_ & 0x00000001) != 0) {
                // The message's presence bit 0x1 for the token becomes the builder's bit 0x2.
                sessionToken = other.sessionToken;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            // Oneof case in its encoded form: 1 for metadata, 2 for not set, 0 otherwise
            int otherMetadataCase = other.metadataCase_ != 0 ? (other.metadataCase_ != 3 ? 0 : 1) : 2;
            if (OneofCaseHelper.toIndex(otherMetadataCase) == 0) {
                // mergeMetadata combines the incoming AndroidMetadata with any value this builder
                // already holds instead of replacing it.
                mergeMetadata(other.getMetadata());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry throws NullPointerException before any bytes are read.
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            try {
                while (!done) {
                    // A tag is (fieldNumber << 3) | wireType, so 8 is field 1 as a varint, 26 is
                    // field 3 length-delimited and 42 is field 5 length-delimited; 0 signals the
                    // end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            platform = input.readEnum();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 26:
                            // Reading into the field builder merges repeated occurrences of field
                            // 3 into one AndroidMetadata rather than keeping only the last.
                            input.readMessage(getMetadataFieldBuilder().getBuilder(), extensionRegistry);
                            metadataCase_ = 3;
                            break;
                        case 42: {
                            // Invalid UTF-8 makes this read throw instead of storing a damaged
                            // token.
                            sessionToken = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        default: {
                            // Unrecognized tags are kept as unknown fields; a false return, as for
                            // an end-group tag, stops the loop.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse error only wraps an underlying IOException, that original exception
                // is rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so fields already merged before the error are
                // still reported as changed.
                onChanged();
            }
            return this;
        }

        @Override
        public Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * Sets the {@code platform} field to {@code ANDROID}.
         */
        public void setAndroidPlatform() {
            Platform value = Platform.ANDROID;
            bitField0_ |= 0x00000001;
            platform = value.getNumber();
            onChanged();
        }

        /**
         * Set the value of the {@code platform} field as a {@code int}.
         *
         * @param value The enum value to set.
         */
        public void setPlatformValue(int value) {
            // Any int is accepted, including numbers that no Platform constant uses, and it is
            // written out as is.
            platform = value;
            bitField0_ |= 0x00000001;
            onChanged();
        }

        /**
         * Set the value of the {@code sessionToken} field as a {@code String}.
         *
         * @param value The sessionToken to set.
         */
        public void setSessionToken(String value) {
            this.sessionToken = value;
            bitField0_ |= 0x00000002;
            onChanged();
        }

        /**
         * Implements the builder to set the value of the {@code metadata} field as a {@code AndroidMetadata}.
         *
         * @param value The metadata to set.
         */
        public void setMetadata(
                AndroidMetadata value) {
            // When a field builder already exists, the value must go through it, because the
            // metadata field stays null from then on.
            if (metadataBuilder == null) {
                metadata = value;
                onChanged();
            } else {
                metadataBuilder.setMessage(value);
            }
            metadataCase_ = 3;
        }

        /**
         * Implements the builder to merge a value into the value of the {@code metadata} field from a {@code AndroidMetadata}.
         *
         * @param value The metadata to merge.
         */
        public void mergeMetadata(AndroidMetadata value) {
            if (metadataBuilder == null) {
                // An existing non-default value is combined with the new one; if the oneof was
                // unset or held the default, the new value simply replaces it.
                if (metadataCase_ == 3
                        && metadata != AndroidMetadata.getDefaultInstance()) {
                    metadata = AndroidMetadata.newBuilderFrom(metadata).mergeMetadata(value).buildPartial();
                } else {
                    metadata = value;
                }
                onChanged();
            } else {
                // With a field builder present, merging happens only if the oneof already holds
                // metadata; otherwise the value is installed as is.
                if (metadataCase_ == 3) {
                    metadataBuilder.mergeFrom(value);
                } else {
                    metadataBuilder.setMessage(value);
                }
            }
            metadataCase_ = 3;
        }

        private SingleFieldBuilderV3<
                AndroidMetadata, AndroidMetadata.Builder, MessageOrBuilder>
                getMetadataFieldBuilder() {
            // The field builder is seeded with the current value, or with the default when the
            // oneof is unset, and then metadata is nulled so the field builder is the only owner
            // of the value.
            if (metadataBuilder == null) {
                if (!(metadataCase_ == 3)) {
                    metadata = AndroidMetadata.getDefaultInstance();
                }
                metadataBuilder
                        = new SingleFieldBuilderV3<>(
                        metadata,
                        getParentForChildren(),
                        isClean());
                metadata = null;
            }
            // Asking for the field builder selects the metadata oneof case even if nothing is
            // written into it afterwards.
            metadataCase_ = 3;
            onChanged();
            return metadataBuilder;
        }
    }
}
