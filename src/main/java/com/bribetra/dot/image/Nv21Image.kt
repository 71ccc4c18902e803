/*
 * Holds NV21 frame bytes with their stored size and rotation, checks the buffer length when built,
 * and reports the size the frame has when turned upright.
 */
package com.bribetra.dot.image

data class Nv21Image(
    val size: ImageSize,
    val rotation: ImageRotation,
    val bytes: ByteArray
) {
    init {
        // NV21 has a full-size luma plane plus interleaved chroma at a quarter size, so 640x480
        // needs 460800 bytes. toInt drops the half byte for odd pixel counts.
        require(bytes.size == (size.calculatePixelCount() * 1.5).toInt()) { "'bytes.length' must equals 'width * height * 1.5'" }
    }

    fun calculateImageSizeInUprightPosition(): ImageSize {
        // A 90 or 270 degree rotation swaps the sides, so a 640x480 frame at CLOCKWISE_90 reports
        // 480x640. Any other rotation keeps the stored size.
        return when (rotation) {
            ImageRotation.CLOCKWISE_90, ImageRotation.CLOCKWISE_270 -> ImageSize.of(size.height, size.width)
            else -> size
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Nv21Image

        if (size != other.size) return false
        if (rotation != other.rotation) return false
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + bytes.contentHashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun of(
            size: ImageSize,
            rotation: ImageRotation,
            bytes: ByteArray
        ): Nv21Image {
            return Nv21Image(size, rotation, bytes)
        }
    }
}
