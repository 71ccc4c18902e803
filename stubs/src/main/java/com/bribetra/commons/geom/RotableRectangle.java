// Stand-in for the maker's commons geometry (not served): a quadrilateral given by its four corners in order.
package com.bribetra.commons.geom;

public class RotableRectangle {
    public final Point point1;
    public final Point point2;
    public final Point point3;
    public final Point point4;

    public RotableRectangle(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        point1 = new Point(x1, y1);
        point2 = new Point(x2, y2);
        point3 = new Point(x3, y3);
        point4 = new Point(x4, y4);
    }
}
