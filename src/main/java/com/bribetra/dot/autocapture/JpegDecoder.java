package com.bribetra.dot.autocapture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class JpegDecoder {

    private JpegDecoder() {
    }

    /**
     * Decodes to the given size, or to the encoded size when width or height is 0.
     */
    static Bitmap decode(byte[] data, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (width == 0 || height == 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
