package com.bribetra.dot.autocapture;

/**
 * Eye distance bounds, in pixels, of the faces the eye gaze tracker looks for.
 */
public final class TrackerSettings {
    private final int minEyeDistance;
    private final int maxEyeDistance;

    public TrackerSettings(int minEyeDistance, int maxEyeDistance) {
        this.minEyeDistance = minEyeDistance;
        this.maxEyeDistance = maxEyeDistance;
    }

    public int getMinEyeDistance() {
        return minEyeDistance;
    }

    public int getMaxEyeDistance() {
        return maxEyeDistance;
    }
}
