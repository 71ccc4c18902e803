// Stand-in for the maker's commons Android image helper (not served): a Bitmap as a raw BGR image.
package com.bribetra.commons.android;

import android.graphics.Bitmap;

import com.bribetra.commons.img.RawBGRImage;

public final class RawImageUtils {
    private RawImageUtils() {
    }

    public static RawBGRImage toRawBGRImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] bgr = new byte[argb.length * 3];
        for (int i = 0; i < argb.length; i++) {
            bgr[i * 3] = (byte) argb[i];
            bgr[i * 3 + 1] = (byte) (argb[i] >> 8);
            bgr[i * 3 + 2] = (byte) (argb[i] >> 16);
        }
        return new RawBGRImage(width, height, bgr);
    }
}
