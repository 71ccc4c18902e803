/*
 * Builds BgraRawImage values from an ARGB_8888 Bitmap, from a RawImage, or from encoded image
 * bytes. The encoded-bytes path decodes to a Bitmap and reuses the Bitmap path, which copies one
 * int per pixel and repacks each int into four bytes.
 */
package com.bribetra.dot.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bribetra.sam.ocr.connector.dto.RawImage
import java.nio.IntBuffer

object BgraRawImageFactory {
    @JvmStatic
    fun create(bitmap: Bitmap): BgraRawImage {
        require(bitmap.config == Bitmap.Config.ARGB_8888) { "'bitmap.getConfig()' must be ARGB_8888" }
        val bitmapPixels = IntBuffer.allocate(bitmap.width * bitmap.height).also { bitmap.copyPixelsToBuffer(it) }.array()
        val bytes = createRawImageBytes(bitmapPixels)
        return BgraRawImage.of(ImageSize(bitmap.width, bitmap.height), bytes)
    }

    private fun createRawImageBytes(bitmapPixels: IntArray): ByteArray {
        val rawImageBytes = ByteArray(bitmapPixels.size * 4)

        // Byte 0 takes bits 16–23 of the int, byte 1 takes bits 8–15 and byte 2 takes bits 0–7,
        // while bits 24–31 are dropped. For example, 0x7F112233 becomes 0x11, 0x22, 0x33, 0.
        bitmapPixels.forEachIndexed { index, value ->
            // Four bytes per pixel; the last byte is always zero
            rawImageBytes[index * 4] = (value shr 16).toByte()
            rawImageBytes[(index * 4) + 1] = (value shr 8).toByte()
            rawImageBytes[(index * 4) + 2] = (value shr 0).toByte()
            rawImageBytes[(index * 4) + 3] = 0
        }

        return rawImageBytes
    }

    fun create(rawImage: RawImage): BgraRawImage {
        // The BgraRawImage constructor throws unless the bytes length is width*height*4, and
        // ImageSize throws unless both sides are positive.
        return BgraRawImage(ImageSize(rawImage.width, rawImage.height), rawImage.bytes)
    }

    fun create(bytes: ByteArray): BgraRawImage {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            .let { create(it) }
    }
}
