/*
 * Names the stages a capture session can be in; it holds no logic.
 */
package com.bribetra.dot.autocapture;

enum SessionState {
    IDLE,
    STARTED,
    WAITING_FACE,
    FACE_QA,
    READY_FOR_LIVENESS,
    LIVENESS_CHECK_RUNNING,
    DONE,
}
