package com.bribetra.dot.autocapture;

/**
 * Enum of all supported scale types
 */
public enum ScaleType {
    /**
     * FaceQualityAssessor has a separate scoring path for each of these two values.
     */
    CENTER_INSIDE,

    CENTER_CROP
}
