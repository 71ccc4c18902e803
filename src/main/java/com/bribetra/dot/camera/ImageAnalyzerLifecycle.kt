/*
 * Separates requested start, stop and close transitions from update, which takes one callback per
 * transition; the closing callback is optional and defaults to null.
 */
package com.bribetra.dot.camera

interface ImageAnalyzerLifecycle {
    fun isProcessingEnabled(): Boolean

    fun requestStart()

    fun requestStop()

    fun requestClose()

    fun update(
        onInitializationNeeded: () -> Unit,
        onStartingFinished: () -> Unit,
        onStoppingFinished: () -> Unit,
        onClosingFinished: (() -> Unit)? = null,
    )
}
