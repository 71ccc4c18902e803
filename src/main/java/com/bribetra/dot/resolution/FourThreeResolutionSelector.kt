/*
 * Picks a resolution in one pass, preferring the largest exact 4:3 size and otherwise falling back
 * to the largest of any ratio.
 */
package com.bribetra.dot.resolution

internal class FourThreeResolutionSelector : ResolutionSelector {
    override fun select(resolutions: List<Resolution>): Resolution {
        var largestResolution: Resolution? = null
        var largestArea = 0

        var largestFourThreeResolution: Resolution? = null
        var largestFourThreeArea = 0

        for (resolution in resolutions) {
            val currentArea = resolution.area
            if (currentArea > largestArea) {
                largestResolution = resolution
                largestArea = currentArea
            }

            // The float comparison must be exact: 640x480 gives the same float as 4f/3f, but a
            // size whose ratio rounds differently is not treated as 4:3.
            if (resolution.aspectRatio.compareTo(4.0f / 3.0f) == 0 && currentArea > largestFourThreeArea) {
                largestFourThreeResolution = resolution
                largestFourThreeArea = currentArea
            }
        }

        // For example, [1920x1080, 1280x960] returns 1280x960. Ties keep the first size seen,
        // because the area checks are strict. An empty list, or one with no positive area, fails
        // on the !!.
        return largestFourThreeResolution ?: largestResolution!!
    }
}
