/*
 * Holds a frame index with an optional confidence and list of segment images; the one-argument
 * constructor leaves both of those null.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.liveness.eyegaze.SegmentImage;

import java.util.ArrayList;
import java.util.List;

public final class EyeGazeSegments {
    final private int index;
    final private Float confidence;
    final private List<SegmentImage> segments;

    final public Float getConfidence() {
        return confidence;
    }

    final public List<SegmentImage> getSegments() {
        return segments;
    }

    final public int getIndex() {
        return index;
    }

    /**
     * The raw ArrayList is stored as passed, not copied, so later changes by the caller show
     * through getSegments.
     */
    public EyeGazeSegments(int index, Float confidence, ArrayList segments) {
        this.index = index;
        this.confidence = confidence;
        this.segments = segments;
    }

    public EyeGazeSegments(int index) {
        this(index, null, null);
    }
}
