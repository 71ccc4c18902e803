// Stand-in for the maker's commons image types (not served): 1 byte(s) a pixel, row after row.
package com.bribetra.commons.img;

public class RawGrayscaleImage extends RawImage {

    public RawGrayscaleImage(int width, int height, byte[] pixelData) {
        super(width, height, pixelData);
    }
}
