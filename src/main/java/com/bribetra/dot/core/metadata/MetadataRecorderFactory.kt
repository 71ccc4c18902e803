/*
 * Builds a metadata recorder that wraps a session recorder for the optional token in a coroutine
 * scope confined to one dedicated thread.
 */
package com.bribetra.dot.core.metadata

import com.bribetra.dot.license.CoroutineMetadataRecorder
import com.bribetra.dot.license.SessionMetadataRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.newSingleThreadContext

internal object MetadataRecorderFactory {
    fun create(sessionToken: String? = null): MetadataRecorder {
        // Each call to create starts its own new thread named MetadataRecorder.
        val metadataRecordingContext = newSingleThreadContext("MetadataRecorder")
        return CoroutineMetadataRecorder(
            metadataRecorder = SessionMetadataRecorder(sessionToken),
            coroutineScope = CoroutineScope(context = metadataRecordingContext)
        )
    }
}
