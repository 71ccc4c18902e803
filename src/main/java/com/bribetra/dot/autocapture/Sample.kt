/*
 * One camera frame with its capture time in milliseconds, its BGR image, an optional device tilt
 * and an optional camera2 capture result. equals and hashCode compare all four fields by value,
 * and two nulls count as equal.
 */
package com.bribetra.dot.autocapture

import android.hardware.camera2.TotalCaptureResult
import com.bribetra.dot.core.geometry.TiltAngles
import com.bribetra.dot.image.BgrRawImage

class Sample(
    val timestampMillis: Long,
    val bgrRawImage: BgrRawImage,
    val deviceTiltAngles: TiltAngles?,
    val totalCaptureResult: TotalCaptureResult?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sample) return false

        if (timestampMillis != other.timestampMillis) return false
        if (bgrRawImage != other.bgrRawImage) return false
        if (deviceTiltAngles != other.deviceTiltAngles) return false
        if (totalCaptureResult != other.totalCaptureResult) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the timestamp's high and low 32 bits into one Int before the
        // 31-multiplier combination.
        var result = timestampMillis.hashCode()
        result = 31 * result + bgrRawImage.hashCode()
        // Null tilt or capture result adds 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (deviceTiltAngles?.hashCode() ?: 0)
        result = 31 * result + (totalCaptureResult?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Embeds the image's own toString output unchanged.
        return "Sample(timestampMillis=$timestampMillis, bgrRawImage=$bgrRawImage, deviceTiltAngles=$deviceTiltAngles, " +
            "totalCaptureResult=$totalCaptureResult)"
    }
}
