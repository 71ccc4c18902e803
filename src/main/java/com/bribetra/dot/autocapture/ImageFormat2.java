package com.bribetra.dot.autocapture;

import com.bribetra.commons.EnumUtils;

/**
 * Each constant carries the platform image-format code that equalsInt compares against.
 */
public enum ImageFormat2 implements EnumUtils.IntComparable {
    JPEG(256),
    YUV(17);

    private int androidImgFormat;

    ImageFormat2(int androidImgFormat) {
        this.androidImgFormat = androidImgFormat;
    }

    @Override
    public final boolean equalsInt(int imageFormat) {
        return imageFormat == androidImgFormat;
    }
}
