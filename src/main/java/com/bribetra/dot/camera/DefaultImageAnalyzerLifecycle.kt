/*
 * Turns start, stop and close requests into callbacks that run later. Requests only set atomic
 * flags and can come from any thread. Each call to update then runs, in order, a one-time
 * initialization and then any pending start, stop and close. Processing is enabled only after the
 * starting callback returns. The stopping callback is queued only when a stop actually turns
 * processing off.
 */
package com.bribetra.dot.camera

import java.util.concurrent.atomic.AtomicBoolean

class DefaultImageAnalyzerLifecycle : ImageAnalyzerLifecycle {
    private var initialized = false

    private val processingEnabled = AtomicBoolean()

    private val starting = AtomicBoolean()
    private val stopping = AtomicBoolean()
    private val closing = AtomicBoolean()

    override fun isProcessingEnabled(): Boolean = processingEnabled.get()

    private fun initializeIfNeeded(
        onInitializationNeeded: () -> Unit,
    ) {
        // Initialization runs on the first update only, before any start, stop or close callback
        // in that same call.
        if (!initialized) {
            onInitializationNeeded()
            initialized = true
        }
    }

    override fun requestStart() {
        starting.set(true)
    }

    private fun finishStartingIfInProgress(onStartingFinished: () -> Unit) {
        // compareAndSet lets each start request finish at most once, even if update runs again
        // before processing is enabled.
        if (starting.compareAndSet(true, false)) {
            onStartingFinished()
            processingEnabled.set(true)
        }
    }

    override fun requestStop() {
        // A stop while idle, or while a start is still pending, only cancels the start and queues
        // no stopping callback.
        if (stop()) {
            stopping.set(true)
        }
    }

    private fun finishStoppingIfInProgress(onStoppingFinished: () -> Unit) {
        if (stopping.compareAndSet(true, false)) {
            onStoppingFinished()
        }
    }

    override fun requestClose() {
        // The result of stop is ignored, so closing is queued whether or not processing was on.
        stop()
        closing.set(true)
    }

    private fun finishClosingIfInProgress(onClosingFinished: () -> Unit) {
        if (closing.compareAndSet(true, false)) {
            onClosingFinished()
        }
    }

    override fun update(
        onInitializationNeeded: () -> Unit,
        onStartingFinished: () -> Unit,
        onStoppingFinished: () -> Unit,
        onClosingFinished: (() -> Unit)?,
    ) {
        initializeIfNeeded(
            onInitializationNeeded = onInitializationNeeded,
        )

        finishStartingIfInProgress(
            onStartingFinished = onStartingFinished,
        )

        finishStoppingIfInProgress(
            onStoppingFinished = onStoppingFinished,
        )

        // When no closing callback is passed, a pending close stays flagged until an update that
        // passes one.
        onClosingFinished?.also {
            finishClosingIfInProgress(
                onClosingFinished = it,
            )
        }
    }

    // A start still pending is dropped too, or the next update would enable processing after the stop.
    private fun stop(): Boolean {
        starting.set(false)
        return processingEnabled.compareAndSet(true, false)
    }
}
