package com.bribetra.dot.serialization

internal class MagnifEyeContentFactory(
    contentSerializer: ContentSerializer
) : MagnifEyeLivenessContentFactory {
    private val serializer: ByteCodec = contentSerializer

    /**
     * The images are added to one list in the order distant, medium, close-up, so a reader must
     * take them by position. The metadata goes into the metadata field.
     */
    override fun create(
        distantFaceImageBytes: ByteArray,
        mediumFaceImageBytes: ByteArray,
        closeUpFaceImageBytes: ByteArray,
        sourceMetadata: Map<String, Any?>
    ): ByteArray =
        Blob
            .newBuilder()
            .setMagnifeyeLivenessContent(
                MagnifEyeLivenessContent
                    .newBuilder()
                    .addImages(serializer.toImage(distantFaceImageBytes))
                    .addImages(serializer.toImage(mediumFaceImageBytes))
                    .addImages(serializer.toImage(closeUpFaceImageBytes))
                    .setMetadata(serializer.toMetadata(sourceMetadata))
                    .build()
            )
            .build()
            .toByteArray()
            .run { serializer.transform(this) }
}
