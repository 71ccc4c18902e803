package com.bribetra.dot.autocapture;

import com.bribetra.dot.core.geometry.RectangleInt;
import com.bribetra.dot.image.ImageSize;

public final class TransformConfig {

  public final ImageSize size;
  public final ScaleType mode;
  public final RectangleInt region;
  public final float scale;

  public TransformConfig(final ImageSize size, final ScaleType mode, final RectangleInt region, final Float scale) {
    this.size = size;
    this.mode = mode;
    this.region = region;
    // Unboxes the Float, so a null scale throws NullPointerException.
    this.scale = scale;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other != null && TransformConfig.class == other.getClass()) {
      TransformConfig that = (TransformConfig) other;
      // Scale uses Float.compare, so NaN equals NaN and 0.0 differs from -0.0; mode is compared by
      // identity and region by its four edges.
      return Float.compare(that.scale, this.scale) != 0 ? false : (!this.size.equals(that.size) ? false : (this.mode != that.mode ? false : (this.region.getLeft() != that.region.getLeft() ? false : (this.region.getRight() != that.region.getRight() ? false : (this.region.getBottom() != that.region.getBottom() ? false : this.region.getTop() == that.region.getTop())))));
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    int result = this.size.hashCode();
    result = 31 * result + this.mode.hashCode();
    result = 31 * result + this.region.getLeft();
    result = 31 * result + this.region.getRight();
    result = 31 * result + this.region.getTop();
    result = 31 * result + this.region.getBottom();
    // Zero maps to 0, while -0.0 hashes by its bits; this agrees with equals, which treats the two
    // as different.
    result = 31 * result + (this.scale != 0.0F ? Float.floatToIntBits(this.scale) : 0);
    return result;
  }
}
