// Stand-in for the maker's document-reading connector types (not served): a raw image as width, height and bytes.
package com.bribetra.sam.ocr.connector.dto;

public class RawImage {
    public final int width;
    public final int height;
    public final byte[] bytes;

    public RawImage(int width, int height, byte[] bytes) {
        this.width = width;
        this.height = height;
        this.bytes = bytes;
    }
}
