/*
 * The final auto capture output: the captured BGR image, an optional detected face and the content
 * bytes. Equality is overridden because a data class would compare the ByteArray by reference.
 */
package com.bribetra.dot.face.autocapture

import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.image.BgrRawImage

/**
 * Result of the face auto capture
 */
data class FaceAutoCaptureResult(val bgrRawImage: BgrRawImage, val detectedFace: DetectedFace?, val content: ByteArray) {
    /**
     * The content arrays are compared element by element, so separate arrays holding equal bytes
     * still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaceAutoCaptureResult

        if (bgrRawImage != other.bgrRawImage) return false
        if (detectedFace != other.detectedFace) return false
        if (!content.contentEquals(other.content)) return false

        return true
    }

    /**
     * The fields are combined with a multiplier of 31. A null face contributes 0, and the content
     * is hashed by its bytes to stay consistent with equals.
     */
    override fun hashCode(): Int {
        var result = bgrRawImage.hashCode()
        result = 31 * result + (detectedFace?.hashCode() ?: 0)
        result = 31 * result + content.contentHashCode()
        return result
    }
}
