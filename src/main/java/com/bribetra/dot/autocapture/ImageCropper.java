/*
 * Crops a BGR image to a rectangle given in normalized coordinates; BitmapImageCropper implements
 * it.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.core.geometry.RectangleDouble;
import com.bribetra.dot.image.BgrRawImage;

public interface ImageCropper {

    BgrRawImage crop(final BgrRawImage bgrRawImage, final RectangleDouble normalizedRectangle);
}
