// Stand-in for the native face engine's keypoint: a position on the face (see Face.getKeypoints).
package com.bribetra.iface;

public class Keypoint {
    private final FacePoint pos;

    Keypoint(FacePoint pos) {
        this.pos = pos;
    }

    public FacePoint getPos() {
        return pos;
    }
}
