package com.bribetra.dot.serialization

import com.google.protobuf.ByteString

internal class ContentSerializer(
    hybridEncryption: HybridMessageEncryptor
) : ByteCodec {

    private val version = 3
    private val encryption: FaceDecoder = hybridEncryption

    /**
     * supportedAbis, digests and dynamicCameraFrameProperties must be present with these types, or
     * the cast throws. sessionToken and device are optional and skipped when absent.
     */
    override fun encodeMap(sourceMetadata: Map<String, Any?>): MagnifEyeLivenessContent =
        MagnifEyeLivenessContent
            .newBuilder()
            .also { builder ->
                builder.setAndroidPlatform()
                sourceMetadata["sessionToken"]?.let {
                    builder.setLabel(it as String)
                }
                Metadata
                    .newBuilder()
                    .also { metadataBuilder ->
                        val supportedAbis = sourceMetadata["supportedAbis"] as List<String>
                        for (abi in supportedAbis) {
                            metadataBuilder.addStringValue(abi)
                        }
                        sourceMetadata["device"]?.let { metadataBuilder.setSessionToken(it as String) }
                        val digests = sourceMetadata["digests"] as List<ByteArray>
                        for (digest in digests) {
                            metadataBuilder.addBytesValue(ByteString.copyFrom(digest))
                        }
                        val dynamicCameraFrameProperties = sourceMetadata["dynamicCameraFrameProperties"] as Map<String, List<Int>>
                        // Each camera property list becomes one packed integer message under the
                        // same key.
                        metadataBuilder.putAllAttributes(LinkedHashMap(dynamicCameraFrameProperties
                            .mapValues { (_, value) ->
                                PackedIntMessage
                                    .newBuilder()
                                    .addAllValues(value)
                                    .build()
                            }))
                    }
                    .build()
                    .also { builder.setMetadata(it) }
            }
            .build()

    override fun transform(innerContentBytes: ByteArray): ByteArray {
        // The payload carries the wrapped key, the IV, the ciphertext and format version 3.
        val cipherResult = encryption.parse(innerContentBytes)

        return ProtoPayload.createBuilder().setHeader(ByteString.copyFrom(cipherResult.key))
            .setPayload(ByteString.copyFrom(cipherResult.initializationVector)).setFlags(version)
            .setTrailer(ByteString.copyFrom(cipherResult.content))
            .build().toByteArray()
    }

    /**
     * Wraps the raw image bytes unchanged. Nothing is decoded despite the name.
     */
    override fun decodeResult(bytes: ByteArray): Image2 = Image2.newBuilder().setData(ByteString.copyFrom(bytes)).build()
}
