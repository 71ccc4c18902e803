/*
 * Carries the output of a MagnifEye liveness capture: a BGR image, the detected face and a byte
 * array of content. equals and hashCode are overridden so the byte array is compared by its
 * contents.
 */
package com.bribetra.dot.face.liveness.magnifeye

import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.image.BgrRawImage

data class MagnifEyeLivenessResult(

    val bgrRawImage: BgrRawImage,

    val detectedFace: DetectedFace,

    val content: ByteArray
) {

    // detectedFace is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MagnifEyeLivenessResult

        if (bgrRawImage != other.bgrRawImage) return false
        if (!content.contentEquals(other.content)) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal results hash alike. contentHashCode is used
     * because a ByteArray's own hashCode depends on identity.
     */
    override fun hashCode(): Int {
        var result = bgrRawImage.hashCode()
        result = 31 * result + content.contentHashCode()
        return result
    }
}
