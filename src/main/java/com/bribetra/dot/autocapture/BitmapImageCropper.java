/*
 * Crops a BGR image to a rectangle given as fractions of its size. It converts the image to a
 * Bitmap, cuts out the pixel region and converts the result back.
 */
package com.bribetra.dot.autocapture;

import android.graphics.Bitmap;

import com.bribetra.dot.core.geometry.RectangleDouble;
import com.bribetra.dot.face.image.BgrRawImageFactory;
import com.bribetra.dot.image.BgrRawImage;
import com.bribetra.dot.image.BitmapFactory;

public final class BitmapImageCropper implements ImageCropper {

    @Override
    public BgrRawImage crop(BgrRawImage bgrRawImage, RectangleDouble normalizedRectangle) {
        if (bgrRawImage == null) {
            throw new IllegalArgumentException("'bgrRawImage' must not be null");
        }

        if (normalizedRectangle == null) {
            throw new IllegalArgumentException("'normalizedRectangle' must not be null");
        }

        final Bitmap bitmap = BitmapFactory.create(bgrRawImage);

        // Each fraction is multiplied by the bitmap size and rounded; e.g. width 640 with left
        // 0.25 and width 0.5 gives x 160 and width 320. Bitmap.createBitmap throws
        // IllegalArgumentException if the region extends past the bitmap.
        return BgrRawImageFactory.create(Bitmap.createBitmap(
                bitmap,
                (int) Math.round(bitmap.getWidth() * normalizedRectangle.getLeft()),
                (int) Math.round(bitmap.getHeight() * normalizedRectangle.getTop()),
                (int) Math.round(bitmap.getWidth() * normalizedRectangle.calculateWidth()),
                (int) Math.round(bitmap.getHeight() * normalizedRectangle.calculateHeight())
        ));
    }
}
