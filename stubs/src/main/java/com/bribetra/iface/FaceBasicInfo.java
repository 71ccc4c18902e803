// Stand-in for the native face engine's basic face info: the eye positions found by Face.
package com.bribetra.iface;

public class FaceBasicInfo {
    private final FacePoint leftEye;
    private final FacePoint rightEye;

    FaceBasicInfo(FacePoint leftEye, FacePoint rightEye) {
        this.leftEye = leftEye;
        this.rightEye = rightEye;
    }

    public FacePoint getLeftEye() {
        return leftEye;
    }

    public FacePoint getRightEye() {
        return rightEye;
    }
}
