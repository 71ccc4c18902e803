package com.bribetra.dot.face.liveness.eyegaze;

import com.bribetra.dot.image.BgrRawImage;

/**
 * A segment with the camera image taken while the object stayed at its corner.
 */
public final class SegmentImage {
    private final Segment segment;
    private final BgrRawImage image;

    public SegmentImage(Segment segment, BgrRawImage image) {
        this.segment = segment;
        this.image = image;
    }

    public Segment getSegment() {
        return segment;
    }

    public BgrRawImage getImage() {
        return image;
    }
}
