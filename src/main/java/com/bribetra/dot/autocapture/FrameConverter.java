package com.bribetra.dot.autocapture;

import androidx.camera.core.ImageProxy;

import com.bribetra.dot.core.geometry.RectangleInt;
import com.bribetra.dot.image.ImageSize;
import com.bribetra.dot.image.Nv21Image;

public final class FrameConverter {
  private final ImageProxyConverter imageSource;
  TransformConfig cachedTransform;

  public final ImageFrame convert(ImageProxy image) {
    Nv21Image nv21Image = imageSource.convertToNv21(image);
    ImageSize size = nv21Image.getSize();
    // Sizes are compared by reference, not equals; the config covers the whole frame at scale 1
    // with CENTER_INSIDE.
    if (cachedTransform == null ||! (cachedTransform.size == size)) {
      cachedTransform = new TransformConfig(size, ScaleType.CENTER_INSIDE,
              RectangleInt.of(0, 0, size.getWidth(), size.getHeight()), 1.0F);
    }

    return new ImageFrame(
            nv21Image.getBytes(),
            cachedTransform,
            nv21Image.getRotation().getDegrees(),
            ImageFrameFormat.YUV
    );
  }

  /**
   * Private so instances come only from Factory.create.
   */
  private FrameConverter(final ImageProxyConverter imageSource) {
    this.imageSource = imageSource;
  }

  public static final  class Factory {
    public static FrameConverter create() {
      return new FrameConverter(new ImageProxyConverter());
    }
  }
}
