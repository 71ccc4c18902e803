package com.bribetra.dot.image

import android.graphics.Bitmap
import java.nio.IntBuffer

/**
 * The inverse of BgrRawImageFactory.create(Bitmap): an opaque ARGB_8888 bitmap of the BGR pixels.
 */
object BitmapFactory {
    @JvmStatic
    fun create(bgrRawImage: BgrRawImage): Bitmap {
        val bytes = bgrRawImage.bytes
        val intBuffer = IntBuffer.allocate(bgrRawImage.size.calculatePixelCount())

        // ARGB_8888 bytes are R,G,B,A, that is A<<24|B<<16|G<<8|R as little-endian ints.
        for (i in 0 until intBuffer.capacity()) {
            val b = bytes[i * 3].toInt() and 0xff
            val g = bytes[i * 3 + 1].toInt() and 0xff
            val r = bytes[i * 3 + 2].toInt() and 0xff
            intBuffer.put((0xff shl 24) or (b shl 16) or (g shl 8) or r)
        }
        intBuffer.rewind()

        return Bitmap.createBitmap(bgrRawImage.size.width, bgrRawImage.size.height, Bitmap.Config.ARGB_8888)
            .apply { copyPixelsFromBuffer(intBuffer) }
    }
}
