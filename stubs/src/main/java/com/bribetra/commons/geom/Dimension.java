// Stand-in for the maker's commons geometry (not served): an integer size.
package com.bribetra.commons.geom;

public class Dimension {
    public final int width;
    public final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
