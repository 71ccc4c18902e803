/*
 * Drops every resolution that exceeds the maximum in both orientations, then lets the 4:3 selector
 * choose among the rest. If nothing is left, that selector throws.
 */
package com.bribetra.dot.resolution

internal class FilteringResolutionSelector(
    private val maxResolution: Resolution,
    private val resolutionSelectionStrategy: FourThreeResolutionSelector,
) : ResolutionSelector {
    override fun select(resolutions: List<Resolution>): Resolution = resolutions
        .filter { it.fitsWithin(maxResolution) }
        .let { resolutionSelectionStrategy.select(it) }
}
