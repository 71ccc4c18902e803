/*
 * Builds the smile liveness variant of a Blob from a neutral and a smiling face image plus
 * metadata, serializes it, and encrypts it through the serializer.
 */
package com.bribetra.dot.serialization

internal class SmileContentFactory(
    contentSerializer: ContentSerializer
) : SmileLivenessContentFactory {
    private val serializer: ByteCodec = contentSerializer

    /**
     * Each image goes into its own named field, so the argument order decides which field it lands
     * in; swapping the arguments would store the smiling face as the neutral one.
     */
    override fun create(
        neutralExpressionFaceImageBytes: ByteArray,
        smileExpressionFaceImageBytes: ByteArray,
        sourceMetadata: Map<String, Any?>
    ): ByteArray =
        Blob
            .newBuilder()
            .setSmileLivenessContent(
                SmileLivenessContent
                    .newBuilder()
                    .setNeutralExpressionFaceImage(serializer.toImage(neutralExpressionFaceImageBytes))
                    .setSmileExpressionFaceImage(serializer.toImage(smileExpressionFaceImageBytes))
                    .setMetadata(serializer.toMetadata(sourceMetadata))
                    .build()
            )
            .build()
            .toByteArray()
            .run { serializer.transform(this) }
}
