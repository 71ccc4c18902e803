package com.bribetra.dot.autocapture;

import com.bribetra.dot.image.ImageSize;

public interface DetectionConfigurator {

    /**
     * Called with the minimum face size in pixels and the image size; throws IllegalArgumentException
     * when that size is too small.
     */
    void configure(int minFaceSize, ImageSize imageSize);
}
