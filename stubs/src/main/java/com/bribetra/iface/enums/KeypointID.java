// Stand-in for the native face engine's keypoint ids (positions: see Face.getKeypoints).
package com.bribetra.iface.enums;

public enum KeypointID {
    FACE_NOSE_TIP, FACE_MOUTH_LEFT_CORNER, FACE_MOUTH_RIGHT_CORNER
}
