/*
 * Groups a BgrRawImage, a DetectedFace and a content byte array into one value that compares and
 * hashes by array contents.
 */
package com.bribetra.dot.face.simplecapture

import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.image.BgrRawImage

data class FaceSimpleCaptureResult(
    val bgrRawImage: BgrRawImage,
    val detectedFace: DetectedFace,
    val content: ByteArray
) {
    /**
     * The data-class default would compare the ByteArray by reference, so this override makes two
     * results with equal bytes in separate arrays equal; hashCode below uses contentHashCode to
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaceSimpleCaptureResult

        if (bgrRawImage != other.bgrRawImage) return false
        if (detectedFace != other.detectedFace) return false
        if (!content.contentEquals(other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bgrRawImage.hashCode()
        result = 31 * result + detectedFace.hashCode()
        result = 31 * result + content.contentHashCode()
        return result
    }
}
