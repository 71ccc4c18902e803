/*
 * Packs one face image with its metadata into the face variant of a Blob, serializes it, and
 * returns the serializer's encrypted Content bytes, so callers never get the raw protobuf.
 */
package com.bribetra.dot.serialization

internal class FaceContentFactory(
    contentSerializer: ContentSerializer
) : FaceAutoCaptureContentFactory {
    private val serializer: ByteCodec = contentSerializer

    override fun create(
        imageBytes: ByteArray,
        sourceMetadata: Map<String, Any?>
    ): ByteArray =
        Blob
            .newBuilder()
            .setFaceContent(
                FaceContent
                    .newBuilder()
                    .setImage(serializer.toImage(imageBytes))
                    .setMetadata(serializer.toMetadata(sourceMetadata))
                    .build()
            )
            .build()
            .toByteArray()
            .run { serializer.transform(this) }
}
