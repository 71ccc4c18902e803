package com.bribetra.dot.autocapture;

import com.bribetra.dot.image.ImageSize;

public final class FaceSizeValidator implements DetectionConfigurator {

  @Override
  public final void configure(int minFaceSize, ImageSize imageSize) {
    if (minFaceSize < 3) {
      throw new IllegalArgumentException("Min face size is 3 pixels, but was " + minFaceSize);
    }
    // Besides the 3 pixel floor, the size must reach 10 per 1200 of the larger side, e.g. a 1920
    // side needs 16.
    if (minFaceSize < Math.max(imageSize.getWidth(), imageSize.getHeight()) * 10 / 1200.0) {
      throw new IllegalArgumentException("Min face size is 3 pixels, but was " + minFaceSize);
    }
  }
}
