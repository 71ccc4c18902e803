/*
 * Carries the output of a smile liveness capture: a BGR image, the detected face, a second BGR
 * image, a byte array of content and optional statistics. It is a plain class with hand-written
 * equals, hashCode and toString, so the byte array is compared, hashed and printed by its
 * contents.
 */
package com.bribetra.dot.face.liveness.smile

import com.bribetra.dot.autocapture.PresenceStatistics
import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.image.BgrRawImage

class SmileLivenessResult(

    val bgrRawImage: BgrRawImage,

    val detectedFace: DetectedFace,

    val smileExpressionBgrRawImage: BgrRawImage,

    val content: ByteArray,

    private val statistics: PresenceStatistics?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SmileLivenessResult

        if (bgrRawImage != other.bgrRawImage) return false
        if (detectedFace != other.detectedFace) return false
        if (smileExpressionBgrRawImage != other.smileExpressionBgrRawImage) return false
        if (!content.contentEquals(other.content)) return false
        // statistics may be null, and two results that both have null statistics count as equal
        // here.
        if (statistics != other.statistics) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bgrRawImage.hashCode()
        result = 31 * result + detectedFace.hashCode()
        result = 31 * result + smileExpressionBgrRawImage.hashCode()
        result = 31 * result + content.contentHashCode()
        // Null statistics add 0, which keeps this in step with equals.
        result = 31 * result + (statistics?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints the byte values instead of the array reference, and statistics is
        // printed even though it is private.
        return "SmileLivenessResult(bgrRawImage=$bgrRawImage, detectedFace=$detectedFace, smileExpressionBgrRawImage=$smileExpressionBgrRawImage, content=${content.contentToString()}, statistics=$statistics)"
    }
}
