/*
 * Defines the contract for turning one timestamped frame, with optional device tilt, into the
 * image used for detection, per-frame parameters and validator identifiers.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.TiltAngles
import com.bribetra.dot.image.BgrRawImage

interface SampleProcessor {

    class Sample(
        val timestampMillis: Long,
        val deviceTiltAngles: TiltAngles?,
        val bgrRawImage: BgrRawImage
    ) {

        /**
         * Equality is by value over all three fields, while SampleResult keeps default reference
         * equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Sample) return false
            return timestampMillis == other.timestampMillis &&
                bgrRawImage == other.bgrRawImage &&
                deviceTiltAngles == other.deviceTiltAngles
        }

        override fun hashCode(): Int {
            var result = timestampMillis.hashCode()
            result = 31 * result + bgrRawImage.hashCode()
            // A null tilt contributes 0 to the hash, matching equals, where two null tilts compare
            // equal.
            return 31 * result + (deviceTiltAngles?.hashCode() ?: 0)
        }

        override fun toString(): String =
            "Sample(timestampMillis=$timestampMillis, bgrRawImage=$bgrRawImage, deviceTiltAngles=$deviceTiltAngles)"
    }

    class SampleResult(
        val detectionBgrRawImage: BgrRawImage,
        val frameParameters: FaceAutoCaptureFrameParameters,
        val validatorIdentifiers: List<String>
    )
    fun process(sample: Sample): SampleResult
    fun close()
}
