package com.bribetra.dot.resolution;

public final class ViewFactory {
    private static final Resolution defaultConfig = new Resolution();

    /**
     * A null config falls back to one shared default Resolution; the result filters a four-three
     * selector.
     */
    public static FilteringResolutionSelector create(Resolution resolutionConfig) {
        if (resolutionConfig == null)
        {
            resolutionConfig = defaultConfig;
        }

        FourThreeResolutionSelector startConfiguration = new FourThreeResolutionSelector();
        return new FilteringResolutionSelector(resolutionConfig, startConfiguration);
    }
}
