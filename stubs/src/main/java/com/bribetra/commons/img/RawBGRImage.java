// Stand-in for the maker's commons image types (not served): 3 byte(s) a pixel, row after row.
package com.bribetra.commons.img;

public class RawBGRImage extends RawImage {

    public RawBGRImage(int width, int height, byte[] pixelData) {
        super(width, height, pixelData);
    }
}
