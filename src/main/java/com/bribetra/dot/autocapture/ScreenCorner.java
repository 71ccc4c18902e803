package com.bribetra.dot.autocapture;

import android.graphics.PointF;

/**
 * Screen corner which can be used as positions for overlayView
 */
public enum ScreenCorner {
    TOP_LEFT(0.0f, 0.0f),
    TOP_RIGHT(1.0f, 0.0f),
    BOTTOM_LEFT(0.0f, 1.0f),
    BOTTOM_RIGHT(1.0f, 1.0f);

    /**
     * Coordinates are normalized with the origin at the top left. getPoint returns this shared
     * mutable instance, so callers must not modify it.
     */
    private PointF point;

    ScreenCorner(float x, float y) {
        point = new PointF(x, y);
    }

    public PointF getPoint() {
        return point;
    }
}
