/*
 * Implements a protobuf message and its builder by hand on top of GeneratedMessageV3. Builder
 * gathers values through adders, merges or wire parsing. buildPartial then hands its lists and map
 * to a new immutable message, clearing ownership bits so the builder copies before it writes
 * again. PARSER parses through a fresh builder. The message writes fields 1 to 4 in number order,
 * then unknown fields, and memoizes its size and hash. Reflective access goes through the
 * descriptor and accessor table held in AndroidProto.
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Immutable message with repeated strings (field 1), an optional device (2), repeated bytes
 * (3) and a string-to-Int32List map (4). Constructors are private, so instances come from
 * Builder, PARSER or the default instance.
 */
public final class AndroidMetadata extends GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {
    /**
     * Built once at class load with the no-arg constructor. newBuilder, toBuilder and the
     * reflective getters all start from it.
     */
    private static final AndroidMetadata DEFAULT_INSTANCE = new AndroidMetadata();
    /**
     * Parsing always goes through a builder, so the wire-reading logic lives only in
     * Builder.mergeFrom.
     */
    private static final Parser<AndroidMetadata> PARSER = new AbstractParser<AndroidMetadata>() {
        @Override
        public AndroidMetadata parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // toBuilder on the default instance returns an empty Builder without merging, so each
            // parse starts from no state.
            final Builder builder = DEFAULT_INSTANCE.toBuilder();

            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (final InvalidProtocolBufferException e) {
                // On a malformed stream the fields read so far are built and attached to the
                // exception, so callers can still inspect the partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (final UninitializedMessageException e) {
                // Converted to the parser's declared exception type, with the partial message
                // attached in the same way.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (final IOException e) {
                // Any other I/O failure is wrapped, so every failure path reaches the caller as
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }

            // buildPartial skips the initialization check. Since isInitialized always returns true
            // here, the result matches what build would return.
            return builder.buildPartial();
        }

    };

    /**
     * The message uses only bit 0x01, set when a device was set, even an empty one. The
     * builder uses a different bit layout.
     */
    private int presenceBits;
    /**
     * Holds either a String or a ByteString. getDevice swaps a ByteString for its decoded
     * String, and volatile makes the stored String visible to other threads.
     */
    private volatile Object device_ = "";
    /**
     * Either the shared EMPTY list or an unmodifiable view handed over by a builder. The message
     * never changes it after construction.
     */
    private LazyStringList supportedAbis_;
    /**
     * Either the shared empty list or an unmodifiable list handed over by a builder.
     */
    private List<ByteString> digests_;
    /**
     * Stays null when the builder that made this message never set bit 0x08. The private getter
     * substitutes an empty MapField in that case.
     */
    private MapField<String, Int32List> dynamicCameraFrameProperties_;
    /**
     * -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used for DEFAULT_INSTANCE and newInstance. Every field is an empty value here, so the
     * defaults serialize to zero bytes.
     */
    private AndroidMetadata() {
        supportedAbis_ = LazyStringArrayList.EMPTY;
        device_ = "";
        digests_ = Collections.emptyList();
    }

    /**
     * Only buildPartial calls this. It assigns supportedAbis_ and digests_ right after, which
     * leaves them null until then.
     */
    private AndroidMetadata(final GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilderFrom(final AndroidMetadata prototype) {
        // Merging into a fresh builder copies every field the prototype has set, as described for
        // mergeMetadata.
        return DEFAULT_INSTANCE.toBuilder().mergeMetadata(prototype);
    }

    public static AndroidMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @SuppressWarnings({ "rawtypes" })
    @Override
    protected MapField internalGetMapField(final int number) {
        // Reflection asks by field number, and 4 is the only map field, so any other number
        // throws.
        switch (number) {
        case 4:
            return getDynamicCameraFrameProperties();
        default:
            throw new RuntimeException("Invalid map field number: " + number);
        }
    }

    private com.google.protobuf.MapField<String, Int32List> getDynamicCameraFrameProperties() {
        // Returning an empty MapField instead of null lets writeTo, hashCode and equals treat a
        // never-set map like an empty one.
        return dynamicCameraFrameProperties_ == null
                ? com.google.protobuf.MapField.emptyMapField(DefaultEntryHolder.defaultEntry)
                : dynamicCameraFrameProperties_;
    }

    // Returns the device as a string, caching the decoded form of a ByteString.
    private String getDevice() {
        final Object ref = device_;
        if (ref instanceof String) {
            return (String) ref;
        }
        final String s = ((ByteString) ref).toStringUtf8();
        device_ = s;
        return s;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return AndroidProto.androidMetadataFieldAccessorTable.ensureFieldAccessorsInitialized(
                AndroidMetadata.class, Builder.class);
    }

    @Override
    public Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    public AndroidMetadata getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        // The memo avoids repeating the check. With no required fields the first call stores 1 and
        // returns true.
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
    protected Object newInstance(final UnusedPrivateParameter unused) {
        return new AndroidMetadata();
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public Parser<AndroidMetadata> getParserForType() {
        return PARSER;
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips mergeMetadata. Any other instance
        // is merged into a new builder.
        return this == DEFAULT_INSTANCE
                ? new Builder()
                : new Builder().mergeMetadata(this);
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        for (int i = 0; i < supportedAbis_.size(); i++) {
            // writeString accepts either a String or a ByteString, so getRaw avoids decoding
            // entries stored as bytes.
            writeString(output, 1, supportedAbis_.getRaw(i));
        }

        // Presence comes from the bit, not from content, so an explicitly set empty device is
        // still written as field 2.
        if ((presenceBits & 0x01) != 0) {
            writeString(output, 2, device_);
        }

        for (int i = 0; i < digests_.size(); i++) {
            output.writeBytes(3, digests_.get(i));
        }

        // Each map entry is written as its own field-4 message holding a key and an Int32List
        // value.
        serializeStringMapTo(output, getDynamicCameraFrameProperties(), DefaultEntryHolder.defaultEntry, 4);
        // Unknown fields kept from parsing are written last, so a message can be passed through
        // without losing data it does not understand.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call. This is only safe because the message is
        // immutable.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        int entries = 0;
        for (int i = 0; i < supportedAbis_.size(); i++) {
            entries += computeStringSizeNoTag(supportedAbis_.getRaw(i));
        }
        // Field 1 has the tag byte 10, so each entry adds exactly one tag byte. For "x86" and
        // "arm", each is 1 length byte plus 3 data bytes, giving entries 8 and a size of 8 + 2 =
        // 10.
        size = entries + supportedAbis_.size();
        if ((presenceBits & 0x01) != 0) {
            size += computeStringSize(2, device_);
        }

        entries = 0;
        for (int i = 0; i < digests_.size(); i++) {
            entries += CodedOutputStream.computeBytesSizeNoTag(digests_.get(i));
        }
        // The tag for field 3 is also one byte, 26, so one byte per digest is added on top of
        // their length-prefixed sizes.
        size += entries + digests_.size();

        for (final Map.Entry<String, Int32List> entry : getDynamicCameraFrameProperties().getMap().entrySet()) {
            // Each entry is sized the same way writeTo writes it: as an entry message built from
            // the key and value.
            final com.google.protobuf.MapEntry<String, Int32List> attribute = DefaultEntryHolder.defaultEntry
                    .newBuilderForType()
                    .setKey(entry.getKey())
                    .setValue(entry.getValue())
                    .build();
            size += CodedOutputStream.computeMessageSize(4, attribute);
        }

        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. A real hash of zero would simply be recomputed on every
        // call.
        int hash = memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        hash = 41;
        // Mixing in the descriptor keeps messages of different types that hold the same field
        // values from hashing alike.
        hash = 19 * hash + AndroidProto.androidMetadataDescriptor.hashCode();

        // Fields at their defaults contribute nothing, so a message with no ABIs hashes the same
        // as one whose list was never touched. This matches equals.
        if (supportedAbis_.size() > 0) {
            hash = 37 * hash + 1;
            hash = 53 * hash + supportedAbis_.hashCode();
        }

        if ((presenceBits & 0x01) != 0) {
            hash = 37 * hash + 2;
            hash = 53 * hash + getDevice().hashCode();
        }

        if (digests_.size() > 0) {
            hash = 37 * hash + 3;
            hash = 53 * hash + digests_.hashCode();
        }

        if (!getDynamicCameraFrameProperties().getMap().isEmpty()) {
            hash = 37 * hash + 4;
            hash = 53 * hash + getDynamicCameraFrameProperties().hashCode();
        }

        hash = 29 * hash + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AndroidMetadata)) {
            // Falls back to the superclass's reflective comparison for other message types.
            return super.equals(obj);
        }
        final AndroidMetadata other = (AndroidMetadata) obj;

        if (!supportedAbis_.equals(other.supportedAbis_)) {
            return false;
        }
        // Differing presence is unequal even when both device values are empty. That way a set ""
        // differs from an unset device.
        if ((presenceBits & 0x01) != (other.presenceBits & 0x01)) {
            return false;
        }
        // getDevice may decode a ByteString and cache the String on either message, which is
        // harmless on immutable instances.
        if ((presenceBits & 0x01) != 0 && !getDevice().equals(other.getDevice())) {
            return false;
        }

        if (!digests_.equals(other.digests_)) {
            return false;
        }

        // The private getter gives an empty MapField for a null map, so a missing map equals an
        // empty one.
        if (!getDynamicCameraFrameProperties().equals(other.getDynamicCameraFrameProperties())) {
            return false;
        }

        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    /**
     * Mutable counterpart of AndroidMetadata. Bit 0x01 means supportedAbis_ is this builder's own copy,
     * 0x02 that a device was set, 0x04 that digests_ is its own copy, and 0x08 that the
     * map was touched.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements com.google.protobuf.MessageOrBuilder {

        private int presenceBits;
        private Object device_ = "";
        /**
         * Starts as the shared EMPTY list with bit 0x01 clear, so the first add copies it instead
         * of writing into the shared list.
         */
        private LazyStringList supportedAbis_ = LazyStringArrayList.EMPTY;
        private List<ByteString> digests_ = Collections.emptyList();
        /**
         * Null until the map is first needed. getMutableDynamicCameraFrameProperties creates it on
         * demand.
         */
        private com.google.protobuf.MapField<String, Int32List> dynamicCameraFrameProperties_;

        private Builder() {
        }

        private Builder(final GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @SuppressWarnings({ "rawtypes" })
        @Override
        protected com.google.protobuf.MapField internalGetMapField(final int number) {
            switch (number) {
            case 4:
                return getDynamicCameraFrameProperties();
            default:
                throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        @SuppressWarnings({ "rawtypes" })
        @Override
        protected com.google.protobuf.MapField internalGetMutableMapField(final int number) {
            switch (number) {
            case 4:
                return getMutableDynamicCameraFrameProperties();
            default:
                throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        private com.google.protobuf.MapField<String, Int32List> getDynamicCameraFrameProperties() {
            return dynamicCameraFrameProperties_ == null
                    ? com.google.protobuf.MapField.emptyMapField(DefaultEntryHolder.defaultEntry)
                    : dynamicCameraFrameProperties_;
        }

        private com.google.protobuf.MapField<String, Int32List> getMutableDynamicCameraFrameProperties() {
            // Created lazily, so builders that never use the map allocate nothing.
            if (dynamicCameraFrameProperties_ == null) {
                dynamicCameraFrameProperties_ = MapField.newMapField(DefaultEntryHolder.defaultEntry);
            }
            // The MapField is immutable after buildPartial gave it to a message or after
            // mergeMetadata adopted a message's map. Copying here keeps that message unchanged.
            if (!dynamicCameraFrameProperties_.isMutable()) {
                dynamicCameraFrameProperties_ = dynamicCameraFrameProperties_.copy();
            }
            // Setting 0x08 even on read-for-write access makes buildPartial hand over this map.
            // The map may be empty.
            presenceBits |= 0x08;
            onChanged();
            return dynamicCameraFrameProperties_;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return AndroidProto.androidMetadataFieldAccessorTable.ensureFieldAccessorsInitialized(
                    AndroidMetadata.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder is always complete.
            return true;
        }

        @Override
        public AndroidMetadata getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public AndroidMetadata build() {
            final AndroidMetadata result = buildPartial();
            if (!result.isInitialized()) {
                // Cannot happen for this type, because isInitialized always returns true. The
                // check keeps build consistent with the Message contract.
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AndroidMetadata buildPartial() {
            final AndroidMetadata result = new AndroidMetadata(this);

            int from_bitField = presenceBits;

            // When the builder owns its list, the message gets an unmodifiable view of that list
            // and the builder gives up ownership. A later add then copies the list first.
            if ((from_bitField & 0x01) != 0) {
                supportedAbis_ = supportedAbis_.getUnmodifiableView();
                presenceBits = (presenceBits & ~0x01);
            }
            // Without the ownership bit, the list is EMPTY or adopted from another message. Both
            // are already read-only, so they are shared as they are.
            result.supportedAbis_ = supportedAbis_;
            // Same handover as for supportedAbis_: the message wraps the list, and the builder
            // clears 0x04 so its next addDigests copies it.
            if ((from_bitField & 0x04) != 0) {
                digests_ = Collections.unmodifiableList(digests_);
                presenceBits = (presenceBits & ~0x04);
            }
            result.digests_ = digests_;

            // The builder marks a set device with 0x02, the message with 0x01.
            int to_bitField = 0;
            if ((from_bitField & 0x02) != 0) {
                result.device_ = device_;
                to_bitField |= 0x01;
            }

            if ((from_bitField & 0x08) != 0) {
                // Without bit 0x08 the message's map stays null and reads as empty.
                result.dynamicCameraFrameProperties_ = getDynamicCameraFrameProperties();
                // The message shares this MapField. Making it immutable means the next
                // getMutableDynamicCameraFrameProperties on this builder works on a copy.
                result.dynamicCameraFrameProperties_.makeImmutable();
            }
            result.presenceBits |= to_bitField;

            // Tells the superclass that this builder's state has been built, so a later change
            // notifies the parent again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
            return (Builder) super.setField(field, value);
        }

        @Override
        public Builder clearField(final Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Throws NullPointerException at once for a null registry, before any input is
            // consumed.
            extensionRegistry.getClass();

            boolean processComplete = false;
            try {
                while (!processComplete) {
                    final int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of the input, which ends the loop normally.
                        case 0:
                            processComplete = true;
                            break;
                        // Tag 10 is field 1 with length-delimited wire type, (1 << 3) | 2. Tags
                        // 18, 26 and 34 follow the same rule for fields 2, 3 and 4.
                        case 10: {
                            // Rejects strings that are not valid UTF-8, as proto3 requires.
                            final String s = input.readStringRequireUtf8();
                            if ((presenceBits & 0x01) == 0) {
                                // Bit 0x01 clear means supportedAbis_ is the shared EMPTY list or a
                                // list shared with a built message. The first add therefore copies
                                // into a list this builder owns.
                                supportedAbis_ = new LazyStringArrayList(supportedAbis_);
                                presenceBits |= 0x01;
                            }
                            supportedAbis_.add(s);
                            break;
                        }
                        case 18: {
                            // A repeated field 2 replaces the earlier value, so the last
                            // occurrence wins.
                            device_ = input.readStringRequireUtf8();
                            presenceBits |= 0x02;
                            break;
                        }
                        case 26: {
                            final ByteString bs = input.readBytes();
                            if ((presenceBits & 0x04) == 0) {
                                // Copy-on-first-write, as for supportedAbis_. Without it, adding
                                // to the shared empty list or to a list shared with a message
                                // would throw or change that message.
                                digests_ = new ArrayList<>(digests_);
                                presenceBits |= 4;
                            }
                            digests_.add(bs);
                            break;
                        }
                        case 34: {
                            final com.google.protobuf.MapEntry<String, Int32List> attributeValue = input.readMessage(
                                    DefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                            // A later entry with the same key replaces an earlier one. For key "a"
                            // sent twice, only the second Int32List remains.
                            getMutableDynamicCameraFrameProperties().getMutableMap().put(
                                    attributeValue.getKey(), attributeValue.getValue());
                            presenceBits |= 0x08;
                            break;
                        }
                        default: {
                            // Unknown tags are kept in the builder's unknown fields. A false
                            // return means an end-group tag, which ends this message.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {// end-group tag
                                processComplete = true;
                            }
                            break;
                        }
                    }
                }
            } catch (final InvalidProtocolBufferException e) {
                // A wrapped IOException is rethrown as the original IOException. Otherwise the
                // parse exception itself is rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure, because fields read before an error have already
                // changed the builder.
                onChanged();
            }
            return this;
        }

        @Override
        public Builder mergeFrom(final Message other) {
            if (other instanceof AndroidMetadata) {
                // Same-type merges take the direct path and avoid field-by-field reflection.
                return mergeMetadata((AndroidMetadata) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public void setDevice(final String device) {
            device_ = device;
            // Bit 0x02 makes buildPartial copy the value and set the message's presence bit, even
            // for an empty string.
            presenceBits |= 0x02;
            onChanged();
        }

        public void addSupportedAbis(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // The copy happens before the add, so a list shared with EMPTY or with a built message
            // is never modified.
            if ((presenceBits & 0x01) == 0) {
                supportedAbis_ = new LazyStringArrayList(supportedAbis_);
                presenceBits |= 0x01;
            }
            // A null value throws before any state changes, so a rejected add leaves the builder
            // as it was.
            supportedAbis_.add(value);
            onChanged();
        }

        public void addDigests(final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Ownership of digests_ is tracked with bit 0x04, which mirrors bit 0x01 for the ABI
            // list.
            if ((presenceBits & 0x04) == 0) {
                digests_ = new ArrayList<>(digests_);
                presenceBits |= 0x04;
            }
            digests_.add(value);
            onChanged();
        }

        /**
         * Keys already present take the new values. getMutableDynamicCameraFrameProperties has already called
         * onChanged.
         */
        public void putAllDynamicCameraFrameProperties(final LinkedHashMap<String, Int32List> values) {
            // Inserts in the map's iteration order. Values given for the same key replace what was
            // there.
            getMutableDynamicCameraFrameProperties().getMutableMap().putAll(values);
            presenceBits |= 0x08;
        }

        /**
         * Merging the default instance changes nothing. If this builder's list is empty, it adopts
         * the other message's list without copying and clears the ownership bit, so the next add
         * copies first. Otherwise the other message's values are appended after these. A device
         * set in the other message replaces this one.
         */
        public Builder mergeMetadata(final AndroidMetadata other) {
            if (other == AndroidMetadata.getDefaultInstance()) {
                return this;
            }

            // An empty list in the other message is skipped, which leaves this builder's list and
            // ownership bit as they were.
            if (!other.supportedAbis_.isEmpty()) {
                if (supportedAbis_.isEmpty()) {
                    supportedAbis_ = other.supportedAbis_;
                    presenceBits = (presenceBits & ~0x01);
                } else {
                    if ((presenceBits & 0x01) == 0) {
                        supportedAbis_ = new LazyStringArrayList(supportedAbis_);
                        presenceBits |= 0x01;
                    }
                    supportedAbis_.addAll(other.supportedAbis_);
                }
                onChanged();
            }
            // The other message's presence bit is tested, not its content, so an explicitly set
            // empty device still overwrites this one.
            if ((other.presenceBits & 0x01) != 0) {
                device_ = other.device_;
                presenceBits |= 0x02;
                onChanged();
            }
            if (!other.digests_.isEmpty()) {
                if (digests_.isEmpty()) {
                    digests_ = other.digests_;
                    presenceBits = (presenceBits & ~0x04);
                } else {
                    if ((presenceBits & 0x04) == 0) {
                        digests_ = new ArrayList<>(digests_);
                        presenceBits |= 0x04;
                    }
                    digests_.addAll(other.digests_);
                }
                onChanged();
            }

            // Called even when the other map is empty. This marks the map as touched and gives the
            // builder a mutable copy.
            getMutableDynamicCameraFrameProperties().mergeFrom(
                    other.getDynamicCameraFrameProperties());
            presenceBits |= 0x08;

            // Unknown fields from the other message are merged into this builder's own unknown
            // fields.
            super.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder clear() {
            super.clear();
            presenceBits = 0;
            supportedAbis_ = LazyStringArrayList.EMPTY;
            presenceBits = 0;
            device_ = "";
            digests_ = Collections.emptyList();
            // Clearing through the mutable getter sets bit 0x08 again. The next build therefore
            // hands over an empty map that the builder does not share.
            getMutableDynamicCameraFrameProperties().clear();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return AndroidProto.androidMetadataDescriptor;
        }
    }

    /**
     * As a holder class, the default map entry is created on first use of map code, not when
     * AndroidMetadata loads. Keys default to "" and values to the default Int32List.
     */
    private static final class DefaultEntryHolder {
        /**
         * Serves as the prototype that parses, sizes and creates map entries with a string key and
         * a message value.
         */
        static final com.google.protobuf.MapEntry<String, Int32List> defaultEntry = com.google.protobuf.MapEntry.newDefaultInstance(
                AndroidProto.dynamicCameraFramePropertiesEntryDescriptor,
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.MESSAGE,
                Int32List.getDefaultInstance());
    }
}
