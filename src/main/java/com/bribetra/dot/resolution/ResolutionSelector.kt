/*
 * Picks one resolution from a list of candidates; visible only within this module.
 */
package com.bribetra.dot.resolution

internal interface ResolutionSelector {
    fun select(resolutions: List<Resolution>): Resolution
}
