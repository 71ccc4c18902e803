package com.bribetra.dot.autocapture;

import com.bribetra.dot.image.ImageSize;

public interface DetectionConfigurator {

    /**
     * Called with the frame rotation in degrees and the image size.
     */
    void configure(int degreesRotation, ImageSize imageSize);
}
