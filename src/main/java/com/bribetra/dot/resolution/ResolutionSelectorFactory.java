package com.bribetra.dot.resolution;

public final class ResolutionSelectorFactory {
    private static final Resolution DEFAULT_MAX_RESOLUTION = new Resolution();

    /**
     * A null maximum falls back to one shared default Resolution; the result filters a four-three
     * selector.
     */
    public static FilteringResolutionSelector create(Resolution maxResolution) {
        if (maxResolution == null)
        {
            maxResolution = DEFAULT_MAX_RESOLUTION;
        }

        return new FilteringResolutionSelector(maxResolution, new FourThreeResolutionSelector());
    }
}
