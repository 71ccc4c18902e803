/*
 * Gathers per-session frame fingerprints for later export. Each update hashes two slices of the
 * image and records hash codes of capture-result properties, keeping at most the 200 newest
 * entries per list. createMetadata returns these lists with the session token and device build
 * info, and the property map it returns is the same mutable instance.
 */
package com.bribetra.dot.license

import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.TonemapCurve
import android.os.Build
import com.bribetra.dot.core.metadata.MetadataRecorder
import java.security.MessageDigest
import java.util.LinkedList

internal class SessionMetadataRecorder(private val sessionToken: String?) : MetadataRecorder {

    private val digests = LinkedList<ByteArray>()
    private val dynamicCameraFrameProperties = mutableMapOf<String, LinkedList<Int>>()

    override fun update(sample: MetadataRecorder.Sample) {
        // Calculate and store digest of two sampled parts of the frame (from its start and from its middle)
        val size = sample.imageBytes.size / 32
        val md = MessageDigest.getInstance("SHA-1")
        // For a 6400-byte frame, size is 200, so bytes 0–199 and 3200–3399 are hashed; frames
        // under 32 bytes give size 0 and hash no image data.
        md.update(sample.imageBytes, 0, size)
        md.update(sample.imageBytes, sample.imageBytes.size / 2, size)
        val digest = md.digest()
        // Evicts the oldest digest first, so the queue never holds more than 200 entries.
        if (digests.size == 200) {
            digests.remove()
        }
        digests.add(digest)

        sample.totalCaptureResult?.let {
            // Store only non-null camera frame properties whose names start with `android.`
            val properties = it.keys.mapNotNull { key ->
                it.get(key)?.let { value -> key.name to value }
            }.filter { it.first.startsWith("android.") }
            for (property in properties) {
                // Arrays are hashed by content rather than identity, so equal values in different
                // frames give equal codes; an empty object array yields 0, and TonemapCurve is
                // hashed through its string form.
                val propertyValue = when (val value = property.second) {
                    is IntArray -> value.contentHashCode()
                    is LongArray -> value.contentHashCode()
                    is FloatArray -> value.contentHashCode()
                    is DoubleArray -> value.contentHashCode()
                    is Array<*> -> if (value.isEmpty()) 0 else value.contentHashCode()
                    is TonemapCurve -> value.toString().hashCode()
                    else -> value.hashCode()
                }
                // Each property name gets its own 200-entry buffer, created the first time that
                // name appears.
                val buffer = dynamicCameraFrameProperties.getOrPut(property.first) { LinkedList() }
                if (buffer.size == 200) {
                    buffer.remove()
                }
                buffer.add(propertyValue)
            }
        }
    }

    override fun createMetadata(): Map<String, Any?> {
        return mapOf(
            "sessionToken" to sessionToken,
            "supportedAbis" to Build.SUPPORTED_ABIS.asList(),
            "device" to Build.DEVICE,
            "digests" to digests.toList(),
            "dynamicCameraFrameProperties" to dynamicCameraFrameProperties,
        )
    }
}
