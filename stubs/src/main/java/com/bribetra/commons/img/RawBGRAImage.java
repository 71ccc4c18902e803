// Stand-in for the maker's commons image types (not served): 4 byte(s) a pixel, row after row.
package com.bribetra.commons.img;

public class RawBGRAImage extends RawImage {

    public RawBGRAImage(int width, int height, byte[] pixelData) {
        super(width, height, pixelData);
    }
}
