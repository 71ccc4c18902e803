package com.bribetra.dot.ui

import com.bribetra.dot.autocapture.DebounceTimer

/**
 * Shows the first instruction at once; a different one replaces it only after it has been asked for
 * without a break for longer than the debounce time, so the text does not flicker.
 */
class DefaultInstructionManager : InstructionManager {

    private val debounceTimer = DebounceTimer()
    private var shown: Int? = null
    private var pending: Int? = null

    override fun shouldChange(instruction: Int?): Boolean {
        if (instruction == null || instruction == shown) {
            pending = null
            debounceTimer.reset()
            return false
        }
        if (shown != null) {
            if (instruction != pending) {
                pending = instruction
                debounceTimer.start()
                return false
            }
            if (!debounceTimer.isDebounceElapsed) {
                return false
            }
        }
        shown = instruction
        pending = null
        debounceTimer.reset()
        return true
    }

    override fun reset() {
        shown = null
        pending = null
        debounceTimer.reset()
    }
}
