package com.bribetra.dot.face.liveness.eyegaze;

/**
 * The face the eye gaze liveness sees: lost during a session, absent, too close, too far, of low
 * quality, or fit to go on.
 */
public enum EyeGazeLivenessState {
    LOST_FACE,
    NO_FACE,
    FACE_TOO_CLOSE,
    FACE_TOO_FAR,
    LOW_QUALITY_FACE,
    OK
}
