/*
 * Holds a message with one repeated 32-bit integer field and converts it to and from the protobuf
 * wire format. PARSER hands incoming bytes to the Builder's stream mergeFrom, which accepts items
 * both one tag per value and as a packed run; buildPartial then freezes the builder's list and
 * shares it with the new message. Bit 0x1 of bitField0_ tells the builder whether its list is its
 * own mutable copy, so any later change copies the list first and leaves built messages untouched.
 * writeTo depends on getSerializedSize having stored the packed byte length first.
 */
package com.bribetra.dot.serialization;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Protobuf type {@code dot.Int32List}: <code>repeated int32 items = 1;</code>, written packed.
 */
public final class Int32List extends GeneratedMessageV3 implements MessageOrBuilder {
    private static final Parser<Int32List> PARSER = new AbstractParser<Int32List>() {
        @Override
        public Int32List parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Every failure path below still builds whatever was read before the error and
            // attaches it to the thrown exception.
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
    private static final Int32List DEFAULT_INSTANCE = new Int32List();
    /**
     * In a message built from a Builder this stays unassigned until buildPartial sets it, right
     * after the constructor returns.
     */
    private Internal.IntList items_;
    /**
     * Byte length of the packed items, set by getSerializedSize and read by writeTo.
     */
    private int itemsMemoizedSerializedSize = -1;
    /**
     * -1 means not yet computed, 0 false and 1 true; nothing sets 0, so the first isInitialized
     * call caches 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Leaves items_ unset; buildPartial assigns it before the message is handed out.
     */
    private Int32List(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private Int32List() {
        items_ = emptyIntList();
    }

    public static Int32List getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
        /**
         * Bit 0x1 marks items_ as this builder's own mutable list.
         */
        private int bitField0_;
        /**
         * Starts as the shared empty list with bit 0x1 clear, so the first write makes a private
         * copy.
         */
        private Internal.IntList items_ = emptyIntList();

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TypesProto.int32ListAccessorTable.ensureFieldAccessorsInitialized(
                    Int32List.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return TypesProto.int32ListDescriptor;
        }

        @Override
        public Int32List getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            items_ = emptyIntList();
            return this;
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof Int32List) {
                return mergeFrom((Int32List) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Appends rather than replaces: a builder holding [1, 2] merged with a message holding [3]
         * ends with [1, 2, 3].
         */
        public Builder mergeFrom(Int32List other) {
            if (other == DEFAULT_INSTANCE) return this;
            if (!other.items_.isEmpty()) {
                ensureItemsIsMutable();
                items_.addAll(other.items_);
                onChanged();
            }
            super.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Int32List build() {
            Int32List result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Int32List buildPartial() {
            Int32List result = new Int32List(this);
            // The list is frozen and shared with the message; the next add on this builder copies it.
            if ((bitField0_ & 0x00000001) != 0) {
                items_.makeImmutable();
                bitField0_ &= ~0x00000001;
            }
            result.items_ = items_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
                        // 8 = (1 << 3) | 0: one unpacked item.
                        case 8: {
                            // Reads a plain varint, so a negative value arrives as ten bytes and
                            // still decodes to the same int.
                            int v = input.readInt32();
                            ensureItemsIsMutable();
                            items_.addInt(v);
                            break;
                        }
                        // 10 = (1 << 3) | 2: packed items.
                        case 10: {
                            // The limit confines the loop to the declared packed length, and the
                            // old limit it returns is restored below. For example, a length of 3
                            // followed by bytes 01 02 03 adds the items 1, 2 and 3.
                            int limit = input.pushLimit(input.readRawVarint32());
                            ensureItemsIsMutable();
                            // A packed run with length 0 adds nothing but still makes the list
                            // mutable.
                            while (input.getBytesUntilLimit() > 0) {
                                items_.addInt(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.unwrapIOException();
            } finally {
                onChanged();
            }
            return this;
        }

        /**
         * Copy-on-write: while the bit is clear, items_ may be the empty list or one already
         * shared with a built message, so it is copied before any change.
         */
        private void ensureItemsIsMutable() {
            if ((bitField0_ & 0x00000001) == 0) {
                items_ = mutableCopy(items_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Appends each value in iteration order after the existing items.
         */
        public Builder addAllItems(Iterable<? extends Integer> values) {
            ensureItemsIsMutable();
            addAll(values, items_);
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
        // Called for its side effect: it fills itemsMemoizedSerializedSize, which is the length
        // prefix written below; without it the field could still be -1.
        getSerializedSize();
        if (items_.size() > 0) {
            // Writes the raw tag byte 10, meaning field 1 length-delimited, followed by the packed
            // byte count.
            output.writeUInt32NoTag(10);
            output.writeUInt32NoTag(itemsMemoizedSerializedSize);
        }
        // Items are written with no tags of their own. An empty list writes neither a tag nor a
        // length, so this loop and the header both produce nothing.
        for (int i = 0; i < items_.size(); i++) {
            output.writeInt32NoTag(items_.getInt(i));
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        int dataSize = 0;
        for (int i = 0; i < items_.size(); i++) {
            // Each item costs its varint length: values 0 to 127 take one byte, 300 takes two, and
            // any negative value takes ten.
            dataSize += CodedOutputStream.computeInt32SizeNoTag(items_.getInt(i));
        }
        size = dataSize;
        // A non-empty list adds one tag byte and the varint length of the packed bytes.
        if (!items_.isEmpty()) {
            // Worked example: items [1, 300] give dataSize 1 + 2 = 3, and the total is 3 + 1 tag
            // byte + 1 length byte = 5.
            size += 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize);
        }
        // Stored even when the list is empty, in which case it is 0 and writeTo does not use it.
        itemsMemoizedSerializedSize = dataSize;
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Int32List)) {
            return super.equals(obj);
        }
        Int32List other = (Int32List) obj;

        // Compares the items in order, so [1, 2] and [2, 1] differ.
        if (!items_.equals(other.items_)) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 also means not computed, so a hash that works out to 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + TypesProto.int32ListDescriptor.hashCode();
        // An empty list adds nothing to the hash, so an empty message hashes the same as one with
        // the field unset.
        if (!items_.isEmpty()) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + items_.hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Int32List getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new Int32List();
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TypesProto.int32ListAccessorTable.ensureFieldAccessorsInitialized(
                Int32List.class, Builder.class);
    }

    @Override
    public Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Builder toBuilder() {
        // Any instance except the default one has its items and unknown fields copied into the
        // fresh builder through the append-style mergeFrom.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    public Parser<Int32List> getParserForType() {
        return PARSER;
    }
}
