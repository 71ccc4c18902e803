/*
 * Packs one document image and its metadata into the document variant of a Blob, serializes it,
 * and returns the encrypted Content bytes from the serializer. The metadata map goes through
 * ContentSerializer.toMetadata, so its required entries apply here.
 */
package com.bribetra.dot.serialization

internal class DocumentContentFactory(
    contentSerializer: ContentSerializer,
) : DocumentAutoCaptureContentFactory {
    private val serializer: ByteCodec = contentSerializer

    override fun create(
        imageBytes: ByteArray,
        sourceMetadata: Map<String, Any?>
    ): ByteArray =
        Blob
            .newBuilder()
            .setDocumentContent(
                DocumentContent
                    .newBuilder()
                    .setImage(serializer.toImage(imageBytes))
                    .setMetadata(serializer.toMetadata(sourceMetadata))
                    .build()
            )
            .build()
            .toByteArray()
            .run { serializer.transform(this) }
}
