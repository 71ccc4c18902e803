/*
 * Ties each frame format to an Android ImageFormat constant, JPEG to JPEG and YUV to NV21, so
 * equalsInt can match an Android format code.
 */
package com.bribetra.dot.autocapture;

import android.graphics.ImageFormat;

import com.bribetra.commons.EnumUtils;

public enum ImageFrameFormat implements EnumUtils.IntComparable {
    JPEG(ImageFormat.JPEG),
    YUV(ImageFormat.NV21);

    private int androidImgFormat;

    ImageFrameFormat(int androidImgFormat) {
        this.androidImgFormat = androidImgFormat;
    }

    @Override
    public final boolean equalsInt(int imageFormat) {
        return imageFormat == androidImgFormat;
    }
}
