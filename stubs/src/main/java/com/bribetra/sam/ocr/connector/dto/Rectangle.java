// Stand-in for the maker's document-reading connector types (not served): a pixel rectangle.
package com.bribetra.sam.ocr.connector.dto;

public class Rectangle {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    private Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Rectangle of(int x, int y, int width, int height) {
        return new Rectangle(x, y, width, height);
    }

    public static Rectangle of(int width, int height) {
        return of(0, 0, width, height);
    }
}
