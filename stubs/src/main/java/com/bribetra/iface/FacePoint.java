// Stand-in for the native face engine's image point: sub-pixel coordinates in the detected image.
package com.bribetra.iface;

import com.bribetra.commons.geom.Point;

public class FacePoint {
    private final float x;
    private final float y;

    FacePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Point toPoint() {
        return new Point(Math.round(x), Math.round(y));
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + "]";
    }
}
