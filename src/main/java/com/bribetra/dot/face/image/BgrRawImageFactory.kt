/*
 * Converts camera frames, Android bitmaps, encoded image bytes and raw library images into
 * BgrRawImage. The YUV and ImageFrame inputs are first converted to raw BGR data, which the
 * matching overload then wraps. The bitmap path copies ARGB pixels as ints and repacks each one
 * into three bytes. The byte-array path decodes to a Bitmap first, so it has the same pixel-format
 * rule as the bitmap path.
 */
package com.bribetra.dot.face.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.camera.core.ImageProxy

import com.bribetra.commons.img.RawImage
import com.bribetra.dot.autocapture.FrameToBgrConverter
import com.bribetra.dot.autocapture.ImageFrame
import com.bribetra.dot.autocapture.ImageProxyConverter
import com.bribetra.dot.image.BgrRawImage
import com.bribetra.dot.image.ImageSize
import com.bribetra.iface.ConvertorYUV

import java.nio.IntBuffer

object BgrRawImageFactory {
    /**
     * @param yuv420Image representing YUV_420_888 camera frame
     * @return a BGR image
     */
    @JvmStatic
    fun create(yuv420Image: ImageProxy): BgrRawImage {
        if (yuv420Image == null) {
            throw IllegalArgumentException("'yuv420Image' must not be null")
        }

        val nv21Image = ImageProxyConverter().convertToNv21(yuv420Image)

        // The frame's rotation in degrees is passed along, so the BGR output follows the rotation
        // recorded for the frame.
        val bgrRawImage = ConvertorYUV.getInstance().toBgrNV21(nv21Image.bytes, nv21Image.size.width, nv21Image.size.height, nv21Image.rotation.degrees, false)

        return create(bgrRawImage)
    }

    /**
     * @param bitmap to be converted to a BgrRawImage object
     * @return a BGR image
     */
    @JvmStatic
    fun create(bitmap: Bitmap): BgrRawImage {
        // ARGB_8888 stores each pixel as one 32-bit value, which matches an IntBuffer of
        // width*height ints; other configs would not fill it pixel for pixel.
        require(bitmap.config == Bitmap.Config.ARGB_8888) { "'bitmap.getConfig()' must be ARGB_8888" }

        val intBuffer = IntBuffer.allocate(bitmap.width * bitmap.height)

        bitmap.copyPixelsToBuffer(intBuffer)

        val bitmapPixels = intBuffer.array()
        val rawImageBytes = createRawImageBytes(bitmapPixels)

        return BgrRawImage.of(ImageSize.of(bitmap.width, bitmap.height), rawImageBytes)
    }

    /**
     * @return a BGR image
     */
    @JvmStatic
    fun create(photo: ImageFrame): BgrRawImage {
        val bgrRawImage = FrameToBgrConverter.convert(photo)

        return create(bgrRawImage)
    }

    private fun createRawImageBytes(bitmapPixels: IntArray): ByteArray {
        // Three bytes per pixel, with no alpha kept: a 640x480 bitmap gives 921,600 bytes.
        val rawImageBytes = ByteArray(bitmapPixels.size * 3)
        for (i in bitmapPixels.indices) {
            val color = bitmapPixels[i]
            var byteIndex = i * 3
            // Bits 16–23, 8–15 and 0–7 are written in that order, and toByte keeps only the low 8
            // bits, so the top byte is dropped. For example, 0x11223344 becomes 0x22, 0x33, 0x44.
            rawImageBytes[byteIndex++] = (color shr 16).toByte()
            rawImageBytes[byteIndex++] = (color shr 8).toByte()
            rawImageBytes[byteIndex++] = color.toByte()
        }

        return rawImageBytes
    }

    fun create(rawImage: RawImage): BgrRawImage {
        return BgrRawImage(ImageSize(rawImage.width, rawImage.height), rawImage.pixelData)
    }

    fun create(bytes: ByteArray): BgrRawImage {
        // The bytes must hold an image format that BitmapFactory can decode, and the decoded
        // bitmap passes only if its config is ARGB_8888.
        return create(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }
}
