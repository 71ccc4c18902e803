/*
 * Compresses a BGR raw image to JPEG bytes by first converting it to an opaque ARGB bitmap.
 */
package com.bribetra.dot.image

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

class JpegImageFactory : CompressedImageFactory {
    override fun create(bgrRawImage: BgrRawImage): ByteArray {
        val stream = ByteArrayOutputStream()
        BitmapFactory.create(bgrRawImage).compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)
        return stream.toByteArray()
    }

    private companion object {
        /**
         * Bitmap.compress quality on its 0..100 scale; higher values keep more detail in larger
         * output.
         */
        const val QUALITY = 95
    }
}
