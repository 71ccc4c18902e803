package com.bribetra.dot.license

import com.bribetra.dot.core.metadata.MetadataRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Wrapper for [SessionMetadataRecorder] which calls it within the given [CoroutineScope].
 * Method [createMetadata] blocks the caller via runBlocking until the metadata is created,
 * method [update] is run asynchronously via [launch].
 */
internal class CoroutineMetadataRecorder(
    private val metadataRecorder: SessionMetadataRecorder,
    private val coroutineScope: CoroutineScope,
) : MetadataRecorder {

    /**
     * This blocks the calling thread until the snapshot is built. Updates are launched, not
     * awaited, so samples still queued may not appear in it.
     */
    override fun createMetadata() = runBlocking(coroutineScope.coroutineContext) {
        metadataRecorder.createMetadata()
    }

    /**
     * This returns at once. The sample is recorded later in coroutineScope.
     */
    override fun update(sample: MetadataRecorder.Sample) {
        coroutineScope.launch {
            metadataRecorder.update(sample)
        }
    }
}
