/*
 * Holds at most one of four nested content messages (document, face, MagnifEye liveness or smile
 * liveness) and implements protobuf serialization, equality, hashing and parsing for them.
 * valueCase_ records which one is held: 1 to 4 for a content type and 0 when none is set.
 * Instances are produced by the nested Builder, which stores either a plain message in value or a
 * lazily created SingleFieldBuilderV3 for each case, and copies the matching one out in
 * buildPartial. Parsing goes through PARSER into Builder.mergeFrom(CodedInputStream), which maps
 * wire tags to cases. Field metadata and reflective accessors come from BlobProto.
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

public final class Blob extends GeneratedMessageV3 implements MessageOrBuilder {
  // Use Blob.newBuilder() to construct.
  private Blob(GeneratedMessageV3.Builder<?> builder) {
    // Unknown fields and change-tracking state come from the builder through the superclass;
    // buildPartial then fills valueCase_ and value on the result.
    super(builder);
  }
  private Blob() {
    // Case 0 means no content is set, and DEFAULT_INSTANCE is built through this constructor, so
    // it holds nothing.
    valueCase_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // The protobuf runtime calls this when it needs a fresh empty instance; the parameter only
    // marks the call as internal to the library.
    return new Blob();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors on Blob and Builder on first
    // use and returns the same table on later calls.
    return com.bribetra.dot.serialization.BlobProto.accessorTable
        .ensureFieldAccessorsInitialized(
            Blob.class, Builder.class);
  }

  /**
   * When valueCase_ is non-zero, value must hold an instance of the matching type: 1
   * DocumentContent, 2 FaceContent, 3 MagnifEyeLivenessContent, 4 SmileLivenessContent.
   */
  private int valueCase_;
  @SuppressWarnings("serial")
  private Object value;

  /**
   * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No fields are checked here, so the cache is set to 1 and the result is true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Only the field that matches valueCase_ is written, with its field number as the tag, so at
    // most one content message appears in the output; unknown fields kept from parsing are written
    // after it.
    if (valueCase_ == 1) {
      output.writeMessage(1, (DocumentContent) value);
    }
    if (valueCase_ == 2) {
      output.writeMessage(2, (FaceContent) value);
    }
    if (valueCase_ == 3) {
      output.writeMessage(3, (MagnifEyeLivenessContent) value);
    }
    if (valueCase_ == 4) {
      output.writeMessage(4, (SmileLivenessContent) value);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The size is computed once and cached in memoizedSize, where -1 means it has not been
    // computed yet.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (valueCase_ == 1) {
      // computeMessageSize counts the tag, the length prefix and the nested bytes; for field 1 the
      // tag is the single byte 10, followed by a varint length and then the content.
      size += CodedOutputStream.computeMessageSize(1, (DocumentContent) value);
    }
    if (valueCase_ == 2) {
      size += CodedOutputStream.computeMessageSize(2, (FaceContent) value);
    }
    if (valueCase_ == 3) {
      size += CodedOutputStream.computeMessageSize(3, (MagnifEyeLivenessContent) value);
    }
    if (valueCase_ == 4) {
      size += CodedOutputStream.computeMessageSize(4, (SmileLivenessContent) value);
    }
    // Unknown fields are also written by writeTo, so their size must be counted here as well.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // An argument that is not a Blob is passed to the superclass comparison instead of returning
    // false directly.
    if (!(obj instanceof Blob)) {
      return super.equals(obj);
    }
    Blob other = (Blob) obj;

    // Cases are compared by their 1-based position, where "no value set" comes last as 5
    int thisCase = valueCase_;
    int otherCase = other.valueCase_;
    // The mapping keeps cases 1 to 4 as they are and turns 0 into 5, giving equalsCase a non-zero
    // code; any other number would become 0 and make equalsCase throw. For example, an empty Blob
    // (5) compared with one holding a face (2) returns false here.
    if (!OneofCaseHelper.equalsCase(
        thisCase != 0 ? thisCase != 1 ? thisCase != 2 ? thisCase != 3 ? thisCase != 4 ? 0 : 4 : 3 : 2 : 1 : 5,
        otherCase != 0 ? otherCase != 1 ? otherCase != 2 ? otherCase != 3 ? otherCase != 4 ? 0 : 4 : 3 : 2 : 1 : 5)) return false;
    // The cases are already known to be equal at this point, so each branch compares against the
    // other message's content of the same type.
    switch (valueCase_) {
      case 1:
        if (!((DocumentContent) value)
            .equals(other.valueCase_ == 1 ? (DocumentContent) other.value : DocumentContent.getDefaultInstance())) return false;
        break;
      case 2:
        if (!((FaceContent) value)
            .equals(other.valueCase_ == 2 ? (FaceContent) other.value : FaceContent.getDefaultInstance())) return false;
        break;
      case 3:
        if (!((MagnifEyeLivenessContent) value)
            .equals(other.valueCase_ == 3 ? (MagnifEyeLivenessContent) other.value : MagnifEyeLivenessContent.getDefaultInstance())) return false;
        break;
      case 4:
        if (!((SmileLivenessContent) value)
            .equals(other.valueCase_ == 4 ? (SmileLivenessContent) other.value : SmileLivenessContent.getDefaultInstance())) return false;
        break;
      case 0:
      default:
    }
    // Two Blobs with the same content still differ if they carried different unknown fields.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash has not been computed, so a message whose hash comes out
    // as 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor's hash ties the result to this message type.
    hash = (19 * hash) + BlobProto.descriptor.hashCode();
    switch (valueCase_) {
      case 1:
        // The case number is added before the content, so the same hash of content under two
        // different cases gives different results.
        hash = (37 * hash) + 1;
        hash = (53 * hash) + ((DocumentContent) value).hashCode();
        break;
      case 2:
        hash = (37 * hash) + 2;
        hash = (53 * hash) + ((FaceContent) value).hashCode();
        break;
      case 3:
        hash = (37 * hash) + 3;
        hash = (53 * hash) + ((MagnifEyeLivenessContent) value).hashCode();
        break;
      case 4:
        hash = (37 * hash) + 4;
        hash = (53 * hash) + ((SmileLivenessContent) value).hashCode();
        break;
      case 0:
      default:
    }
    // Unknown fields count toward the hash, matching their part in equals.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Mutable builder for Blob. While a nested field builder exists for the current case, that
   * builder owns the content and value is null; otherwise value holds the message directly.
   */
  public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements
          MessageOrBuilder {

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.bribetra.dot.serialization.BlobProto.accessorTable
          .ensureFieldAccessorsInitialized(
              Blob.class, Builder.class);
    }

    // Construct using Blob.newBuilder()
    private Builder() {

    }

    private Builder(
        GeneratedMessageV3.BuilderParent parent) {
      // The parent is passed when this builder is nested inside another builder, so that onChanged
      // reaches it.
      super(parent);

    }
    @Override
    public Builder clear() {
      // Each nested field builder that has been created is cleared, then the case is reset to 0
      // and value to null, which leaves an empty Blob.
      super.clear();
      if (documentContentBuilder_ != null) {
        documentContentBuilder_.clear();
      }
      if (faceContentBuilder_ != null) {
        faceContentBuilder_.clear();
      }
      if (magnifeyeLivenessContentBuilder_ != null) {
        magnifeyeLivenessContentBuilder_.clear();
      }
      if (smileLivenessContentBuilder_ != null) {
        smileLivenessContentBuilder_.clear();
      }
      valueCase_ = 0;
      value = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.bribetra.dot.serialization.BlobProto.descriptor;
    }

    @Override
    public Blob getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public Blob build() {
      Blob result = buildPartial();
      // Blob.isInitialized returns true here, so build gives the same result as buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Blob buildPartial() {
      Blob result = new Blob(this);
      // The plain value is copied first. If a nested builder exists for the current case, its
      // built message replaces that value, because value is null while such a builder owns the
      // content.
      result.valueCase_ = valueCase_;
      result.value = this.value;
      if (valueCase_ == 1 && documentContentBuilder_ != null) {
        result.value = documentContentBuilder_.build();
      }
      if (valueCase_ == 2 && faceContentBuilder_ != null) {
        result.value = faceContentBuilder_.build();
      }
      if (valueCase_ == 3 && magnifeyeLivenessContentBuilder_ != null) {
        result.value = magnifeyeLivenessContentBuilder_.build();
      }
      if (valueCase_ == 4 && smileLivenessContentBuilder_ != null) {
        result.value = smileLivenessContentBuilder_.build();
      }
      // onBuilt marks the builder clean, so the next change notifies a parent builder through
      // onChanged.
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
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder setUnknownFields(
        UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
    @Override
    public Builder mergeUnknownFields(
        UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A Blob goes to the typed overload, which reads fields directly; any other message falls
      // back to the reflection-based merge in the superclass.
      if (other instanceof Blob) {
        return mergeFrom((Blob)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Blob other) {
      // Merging the default instance changes nothing, so the method returns at once.
      if (other == DEFAULT_INSTANCE) return this;
      // Zero-based position of the other's case; "no value set" is position 4
      int otherCase = other.valueCase_;
      // For example, case 3 maps to 3 and toIndex returns 2, which merges the MagnifEye liveness
      // content. Case 0 maps to 5 and index 4, which reaches default and leaves this builder's
      // content as it was.
      switch (OneofCaseHelper.toIndex(
          otherCase != 0 ? otherCase != 1 ? otherCase != 2 ? otherCase != 3 ? otherCase != 4 ? 0 : 4 : 3 : 2 : 1 : 5)) {
        case 0: {
          mergeDocumentContent((DocumentContent) other.value);
          break;
        }
        case 1: {
          mergeFaceContent((FaceContent) other.value);
          break;
        }
        case 2: {
          mergeMagnifeyeLivenessContent((MagnifEyeLivenessContent) other.value);
          break;
        }
        case 3: {
          mergeSmileLivenessContent((SmileLivenessContent) other.value);
          break;
        }
        default: {
          break;
        }
      }
      // Unknown fields are merged whether or not a content field was merged.
      super.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // The builder has no required fields, so it reports itself initialized without any checks.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by 3 plus the wire type. All four fields are
          // length-delimited (type 2), so fields 1 to 4 arrive as 10, 18, 26 and 34. readTag
          // returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // readMessage merges into the nested builder, so a repeated field 1 is merged into
              // the content read earlier; getting the field builder also switches the case to 1.
              input.readMessage(
                  getDocumentContentFieldBuilder().getBuilder(),
                  extensionRegistry);
              valueCase_ = 1;
              break;
            } // case 10
            case 18: {
              input.readMessage(
                  getFaceContentFieldBuilder().getBuilder(),
                  extensionRegistry);
              valueCase_ = 2;
              break;
            } // case 18
            case 26: {
              input.readMessage(
                  getMagnifeyeLivenessContentFieldBuilder().getBuilder(),
                  extensionRegistry);
              valueCase_ = 3;
              break;
            } // case 26
            case 34: {
              input.readMessage(
                  getSmileLivenessContentFieldBuilder().getBuilder(),
                  extensionRegistry);
              valueCase_ = 4;
              break;
            } // case 34
            default: {
              // Unrecognised tags are stored as unknown fields; a false result means an end-group
              // tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // An IOException that was wrapped in InvalidProtocolBufferException is rethrown unwrapped,
        // so callers see the original I/O error.
        throw e.unwrapIOException();
      } finally {
        // This runs even when parsing fails, so a parent builder is told about whatever was merged
        // before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * These are the builder's own case and plain value. value is null while the nested builder for
     * the current case exists.
     */
    private int valueCase_ = 0;
    private GeneratedMessageV3 value;

    /**
     * The builder is created lazily by getDocumentContentFieldBuilder, and from then on it holds
     * the content for case 1 instead of value.
     */
    private SingleFieldBuilderV3<
        DocumentContent, DocumentContent.Builder, MessageOrBuilder> documentContentBuilder_;
    /**
     * <code>.dot.DocumentContent documentContent = 1;</code>
     */
    public Builder setDocumentContent(DocumentContent value) {
      // Without a nested builder the message is stored directly and onChanged is called here;
      // otherwise setMessage updates the nested builder, which handles change notification itself.
      if (documentContentBuilder_ == null) {
        this.value = value;
        onChanged();
      } else {
        documentContentBuilder_.setMessage(value);
      }
      // Setting the case to 1 replaces any previous case, because buildPartial only reads the
      // nested builder that matches valueCase_.
      valueCase_ = 1;
      return this;
    }
    /**
     * <code>.dot.DocumentContent documentContent = 1;</code>
     */
    public void mergeDocumentContent(DocumentContent value) {
      // Without a nested builder, non-default content already held under case 1 is combined with
      // the incoming message into a new message; in every other situation the incoming message
      // simply replaces value.
      if (documentContentBuilder_ == null) {
        if (valueCase_ == 1
            && this.value != DocumentContent.getDefaultInstance()) {
          this.value = DocumentContent.newBuilder((DocumentContent) this.value)
              .mergeDocumentContent(value)
              .buildPartial();
        } else {
          this.value = value;
        }
        onChanged();
      } else {
        // With a nested builder, the message is merged into it only when case 1 is current;
        // otherwise setMessage replaces whatever the builder held before.
        if (valueCase_ == 1) {
          documentContentBuilder_.mergeFrom(value);
        } else {
          documentContentBuilder_.setMessage(value);
        }
      }
      valueCase_ = 1;
    }
    /**
     * <code>.dot.DocumentContent documentContent = 1;</code>
     */
    private SingleFieldBuilderV3<
        DocumentContent, DocumentContent.Builder, MessageOrBuilder>
        getDocumentContentFieldBuilder() {
      // On the first call the nested builder is seeded with the current case 1 message, or with
      // the default instance if another case is active. Ownership then passes to it by nulling
      // value, and this builder becomes its parent, so nested edits call onChanged here.
      if (documentContentBuilder_ == null) {
        if (!(valueCase_ == 1)) {
          value = DocumentContent.getDefaultInstance();
        }
        documentContentBuilder_ = new SingleFieldBuilderV3<
            DocumentContent, DocumentContent.Builder, MessageOrBuilder>(
                (DocumentContent) value,
                getParentForChildren(),
                isClean());
        value = null;
      }
      // Every call selects case 1 and signals a change, even when the builder already existed,
      // because callers such as the parser write through it.
      valueCase_ = 1;
      onChanged();
      return documentContentBuilder_;
    }

    private SingleFieldBuilderV3<
        FaceContent, FaceContent.Builder, MessageOrBuilder> faceContentBuilder_;
    /**
     * <code>.dot.FaceContent faceContent = 2;</code>
     */
    public Builder setFaceContent(FaceContent value) {
      // This follows the same pattern as setDocumentContent: a direct store when no nested builder
      // exists, otherwise setMessage, and then case 2 is selected.
      if (faceContentBuilder_ == null) {
        this.value = value;
        onChanged();
      } else {
        faceContentBuilder_.setMessage(value);
      }
      valueCase_ = 2;
      return this;
    }
    /**
     * <code>.dot.FaceContent faceContent = 2;</code>
     */
    public void mergeFaceContent(FaceContent value) {
      // Combining happens only when case 2 already holds non-default content; otherwise the
      // incoming message replaces value.
      if (faceContentBuilder_ == null) {
        if (valueCase_ == 2
            && this.value != FaceContent.getDefaultInstance()) {
          this.value = FaceContent.newBuilder((FaceContent) this.value)
              .mergeFrom2(value)
              .buildPartial();
        } else {
          this.value = value;
        }
        onChanged();
      } else {
        if (valueCase_ == 2) {
          faceContentBuilder_.mergeFrom(value);
        } else {
          faceContentBuilder_.setMessage(value);
        }
      }
      valueCase_ = 2;
    }
    /**
     * <code>.dot.FaceContent faceContent = 2;</code>
     */
    private SingleFieldBuilderV3<
        FaceContent, FaceContent.Builder, MessageOrBuilder>
        getFaceContentFieldBuilder() {
      // This seeds the nested builder from the current face content or the default instance, then
      // nulls value so the nested builder owns the content.
      if (faceContentBuilder_ == null) {
        if (!(valueCase_ == 2)) {
          value = FaceContent.getDefaultInstance();
        }
        faceContentBuilder_ = new SingleFieldBuilderV3<
            FaceContent, FaceContent.Builder, MessageOrBuilder>(
                (FaceContent) value,
                getParentForChildren(),
                isClean());
        value = null;
      }
      // The case switches to 2 on every call, so a caller that writes into the returned builder
      // also selects this field.
      valueCase_ = 2;
      onChanged();
      return faceContentBuilder_;
    }

    private SingleFieldBuilderV3<
        MagnifEyeLivenessContent, MagnifEyeLivenessContent.Builder, MessageOrBuilder> magnifeyeLivenessContentBuilder_;
    /**
     * <code>.dot.MagnifEyeLivenessContent magnifeyeLivenessContent = 3;</code>
     */
    public Builder setMagnifeyeLivenessContent(MagnifEyeLivenessContent value) {
      // This sets case 3 after either storing the message directly or passing it to the existing
      // nested builder.
      if (magnifeyeLivenessContentBuilder_ == null) {
        this.value = value;
        onChanged();
      } else {
        magnifeyeLivenessContentBuilder_.setMessage(value);
      }
      valueCase_ = 3;
      return this;
    }
    /**
     * <code>.dot.MagnifEyeLivenessContent magnifeyeLivenessContent = 3;</code>
     */
    public void mergeMagnifeyeLivenessContent(MagnifEyeLivenessContent value) {
      // Without a nested builder, non-default content already held under case 3 is combined with
      // the incoming message; otherwise the incoming message replaces value.
      if (magnifeyeLivenessContentBuilder_ == null) {
        if (valueCase_ == 3
            && this.value != MagnifEyeLivenessContent.getDefaultInstance()) {
          this.value = MagnifEyeLivenessContent.newBuilderFrom((MagnifEyeLivenessContent) this.value)
              .mergeFromMessage(value)
              .buildPartial();
        } else {
          this.value = value;
        }
        onChanged();
      } else {
        if (valueCase_ == 3) {
          magnifeyeLivenessContentBuilder_.mergeFrom(value);
        } else {
          magnifeyeLivenessContentBuilder_.setMessage(value);
        }
      }
      valueCase_ = 3;
    }
    /**
     * <code>.dot.MagnifEyeLivenessContent magnifeyeLivenessContent = 3;</code>
     */
    private SingleFieldBuilderV3<
        MagnifEyeLivenessContent, MagnifEyeLivenessContent.Builder, MessageOrBuilder>
        getMagnifeyeLivenessContentFieldBuilder() {
      // If another case is active, the nested builder starts from the default instance rather than
      // from a message of the wrong type.
      if (magnifeyeLivenessContentBuilder_ == null) {
        if (!(valueCase_ == 3)) {
          value = MagnifEyeLivenessContent.getDefaultInstance();
        }
        magnifeyeLivenessContentBuilder_ = new SingleFieldBuilderV3<
            MagnifEyeLivenessContent, MagnifEyeLivenessContent.Builder, MessageOrBuilder>(
                (MagnifEyeLivenessContent) value,
                getParentForChildren(),
                isClean());
        value = null;
      }
      valueCase_ = 3;
      onChanged();
      return magnifeyeLivenessContentBuilder_;
    }

    private SingleFieldBuilderV3<
        SmileLivenessContent, SmileLivenessContent.Builder, MessageOrBuilder> smileLivenessContentBuilder_;
    /**
     * <code>.dot.SmileLivenessContent smileLivenessContent = 4;</code>
     */
    public Builder setSmileLivenessContent(SmileLivenessContent value) {
      // This sets case 4 after either storing the message directly or passing it to the existing
      // nested builder.
      if (smileLivenessContentBuilder_ == null) {
        this.value = value;
        onChanged();
      } else {
        smileLivenessContentBuilder_.setMessage(value);
      }
      valueCase_ = 4;
      return this;
    }
    /**
     * <code>.dot.SmileLivenessContent smileLivenessContent = 4;</code>
     */
    public void mergeSmileLivenessContent(SmileLivenessContent value) {
      // Combining happens only when case 4 already holds non-default content; with a nested
      // builder, the message is merged if case 4 is current and replaces the builder's content
      // otherwise.
      if (smileLivenessContentBuilder_ == null) {
        if (valueCase_ == 4
            && this.value != SmileLivenessContent.getDefaultInstance()) {
          this.value = SmileLivenessContent.newBuilderFrom((SmileLivenessContent) this.value)
              .mergeAndroidMetadata(value)
              .buildPartial();
        } else {
          this.value = value;
        }
        onChanged();
      } else {
        if (valueCase_ == 4) {
          smileLivenessContentBuilder_.mergeFrom(value);
        } else {
          smileLivenessContentBuilder_.setMessage(value);
        }
      }
      valueCase_ = 4;
    }
    /**
     * <code>.dot.SmileLivenessContent smileLivenessContent = 4;</code>
     */
    private SingleFieldBuilderV3<
        SmileLivenessContent, SmileLivenessContent.Builder, MessageOrBuilder>
        getSmileLivenessContentFieldBuilder() {
      // This creates the nested builder once, seeded with the current smile content or the default
      // instance, and hands ownership to it by nulling value.
      if (smileLivenessContentBuilder_ == null) {
        if (!(valueCase_ == 4)) {
          value = SmileLivenessContent.getDefaultInstance();
        }
        smileLivenessContentBuilder_ = new SingleFieldBuilderV3<
            SmileLivenessContent, SmileLivenessContent.Builder, MessageOrBuilder>(
                (SmileLivenessContent) value,
                getParentForChildren(),
                isClean());
        value = null;
      }
      // Like the other field-builder getters, this selects its case and signals a change on every
      // call.
      valueCase_ = 4;
      onChanged();
      return smileLivenessContentBuilder_;
    }
  }
  public static Builder newBuilder() {
    // toBuilder on the default instance returns a fresh, empty builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  public Builder toBuilder() {
    // Any other message is copied into a new builder through mergeFrom(Blob), which copies its
    // case, content and unknown fields.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder made with a parent reports its changes to that parent through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }

  private static final Blob DEFAULT_INSTANCE;
  static {
    // The shared empty instance has case 0. mergeFrom(Blob) compares against it by identity to
    // skip work.
    DEFAULT_INSTANCE = new Blob();
  }

  private static final Parser<Blob>
      PARSER = new AbstractParser<Blob>() {
    @Override
    public Blob parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parsing starts from an empty builder and fills it from the stream.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure path attaches the partly built message with setUnfinishedMessage, so
        // callers can inspect what was read before the error.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An UninitializedMessageException is converted into InvalidProtocolBufferException, so
        // that callers only need to handle the protobuf parse exception.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check, which is why this method is the partial
      // variant of parsing.
      return builder.buildPartial();
    }
  };

  @Override
  public Parser<Blob> getParserForType() {
    return PARSER;
  }

  @Override
  public Blob getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
