/*
 * Turns a BGR raw image into the bytes of a compressed image format.
 */
package com.bribetra.dot.image

interface CompressedImageFactory {
    fun create(bgrRawImage: BgrRawImage): ByteArray
}
