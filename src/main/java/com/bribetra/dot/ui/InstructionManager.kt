package com.bribetra.dot.ui

/**
 * Decides whether the shown instruction (a string resource) changes to a new one.
 */
interface InstructionManager {

    /**
     * @return whether the instruction view should now show the given instruction; never for null.
     */
    fun shouldChange(instruction: Int?): Boolean

    /**
     * Forgets the shown instruction, so the next one shows at once.
     */
    fun reset()
}
