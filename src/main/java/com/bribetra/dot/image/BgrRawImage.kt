/*
 * Wraps a BGR pixel buffer with its dimensions, rejects a buffer of the wrong length when it is
 * built, and compares by byte contents.
 */
package com.bribetra.dot.image

/**
 * Raw image data
 * - data is represented as BGR byte sequence
 */
data class BgrRawImage(
    val size: ImageSize,
    val bytes: ByteArray,
) {
    init {
        // Each pixel takes three bytes, so a 4x3 image needs exactly 36 bytes; any other length
        // throws IllegalArgumentException.
        require(bytes.size == size.calculatePixelCount() * 3) { "'bytes.length' must equals 'size.calculatePixelCount() * 3'" }
    }

    /**
     * Byte contents are compared because a data class would otherwise compare array references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BgrRawImage

        if (size != other.size) return false
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + bytes.contentHashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun of(
            size: ImageSize,
            bytes: ByteArray
        ): BgrRawImage {
            return BgrRawImage(size, bytes)
        }
    }
}
