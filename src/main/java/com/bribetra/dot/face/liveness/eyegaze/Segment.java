package com.bribetra.dot.face.liveness.eyegaze;

import com.bribetra.dot.autocapture.ScreenCorner;

import java.io.Serializable;

/**
 * One step of the eye gaze liveness: the screen corner the object moves to and how long it stays
 * there, in milliseconds.
 */
public final class Segment implements Serializable {
    private final ScreenCorner corner;
    private final int durationMillis;

    public Segment(ScreenCorner corner, int durationMillis) {
        this.corner = corner;
        this.durationMillis = durationMillis;
    }

    public ScreenCorner getCorner() {
        return corner;
    }

    public int getDurationMillis() {
        return durationMillis;
    }

    @Override
    public String toString() {
        return "Segment{corner=" + corner + ", durationMillis=" + durationMillis + "}";
    }
}
