/*
 * Replaces the analyzer's initialization state with a fixed value, retrying compareAndSet against
 * the freshly read current value until the swap succeeds.
 */
package com.bribetra.dot.autocapture

internal class InitializationStateUpdate(
    private val lifecycleComponent: FaceSimpleCaptureAnalyzer,
    private val stateToSet: FaceSimpleCaptureInitializationUiState
) {
    fun update() {
        with (lifecycleComponent.initializationStateFlow) {
            while (true) {
                val currentValue = value
                if (compareAndSet(currentValue, stateToSet)) break
            }
        }
    }
}
