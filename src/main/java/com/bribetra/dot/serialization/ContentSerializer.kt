/*
 * Turns capture inputs into protobuf messages and encrypts a serialized payload into a versioned
 * Content envelope. Callers build an Image with toImage and a Metadata with toMetadata, serialize
 * the message holding them, then pass those bytes to transform. transform encrypts them through
 * the injected hybrid encryptor and records the wrapped key, IV, ciphertext and schema version.
 */
package com.bribetra.dot.serialization

import com.google.protobuf.ByteString

internal class ContentSerializer(
    hybridEncryption: HybridMessageEncryptor
) : ByteCodec {

    /**
     * Written as the schema version into every envelope that transform produces.
     */
    private val version = 3
    private val encryption: MessageEncryptor = hybridEncryption

    override fun toMetadata(sourceMetadata: Map<String, Any?>): Metadata =
        Metadata
            .newBuilder()
            .also { builder ->
                builder.setAndroidPlatform()
                sourceMetadata["sessionToken"]?.let {
                    builder.setSessionToken(it as String)
                }
                AndroidMetadata
                    .newBuilder()
                    .also { metadataBuilder ->
                        val supportedAbis = sourceMetadata["supportedAbis"] as List<String>
                        for (abi in supportedAbis) {
                            metadataBuilder.addSupportedAbis(abi)
                        }
                        sourceMetadata["device"]?.let { metadataBuilder.setDevice(it as String) }
                        val digests = sourceMetadata["digests"] as List<ByteArray>
                        for (digest in digests) {
                            metadataBuilder.addDigests(ByteString.copyFrom(digest))
                        }
                        val dynamicCameraFrameProperties = sourceMetadata["dynamicCameraFrameProperties"] as Map<String, List<Int>>
                        // Each list of ints becomes an Int32List, and the LinkedHashMap keeps the
                        // source map's iteration order.
                        metadataBuilder.putAllDynamicCameraFrameProperties(LinkedHashMap(dynamicCameraFrameProperties
                            .mapValues { (_, value) ->
                                Int32List
                                    .newBuilder()
                                    .addAllItems(value)
                                    .build()
                            }))
                    }
                    .build()
                    .also { builder.setMetadata(it) }
            }
            .build()

    override fun transform(innerContentBytes: ByteArray): ByteArray {
        val cipherResult = encryption.encrypt(innerContentBytes)

        // The wrapped symmetric key is stored in the token field.
        return Content.createBuilder().setToken(ByteString.copyFrom(cipherResult.key))
            .setIv(ByteString.copyFrom(cipherResult.initializationVector)).setSchemaVersion(version)
            .setBytes(ByteString.copyFrom(cipherResult.content))
            .build().toByteArray()
    }

    /**
     * Wraps the raw image bytes unchanged.
     */
    override fun toImage(bytes: ByteArray): Image = Image.newBuilder().setData(ByteString.copyFrom(bytes)).build()
}
