/*
 * Defines a recorder that is fed capture samples through update and is later asked for a metadata
 * map through createMetadata. Each sample pairs encoded image bytes with an optional camera2
 * capture result.
 */
package com.bribetra.dot.core.metadata

import android.hardware.camera2.TotalCaptureResult

interface MetadataRecorder {
    fun update(sample: Sample)
    fun createMetadata(): Map<String, Any?>

    data class Sample(val imageBytes: ByteArray, val totalCaptureResult: TotalCaptureResult?) {
        // Image bytes are compared by content, not by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Sample

            if (!imageBytes.contentEquals(other.imageBytes)) return false
            if (totalCaptureResult != other.totalCaptureResult) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the array's contents rather than its identity, so two equal samples built
            // from distinct arrays get the same hash, consistent with equals.
            var result = imageBytes.contentHashCode()
            result = 31 * result + (totalCaptureResult?.hashCode() ?: 0)
            return result
        }
    }
}
