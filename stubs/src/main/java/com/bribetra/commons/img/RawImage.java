// Stand-in for the maker's commons image types (not served): a raw image is its size and its pixel bytes.
package com.bribetra.commons.img;

public abstract class RawImage {
    public final int width;
    public final int height;
    public final byte[] pixelData;

    protected RawImage(int width, int height, byte[] pixelData) {
        this.width = width;
        this.height = height;
        this.pixelData = pixelData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + width + "x" + height + ", " + pixelData.length + " bytes]";
    }
}
