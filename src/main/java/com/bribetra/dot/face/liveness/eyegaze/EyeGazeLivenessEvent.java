package com.bribetra.dot.face.liveness.eyegaze;

/**
 * An event of the eye gaze liveness analyzer with its data: the new state (CHANGE_STATE), the
 * EyeGazeSegments (DONE), the PositionSegment to move to (START_TRANSITION) or none (STOPPED).
 */
public final class EyeGazeLivenessEvent {

    public enum EventCode {
        CHANGE_STATE,
        DONE,
        START_TRANSITION,
        STOPPED
    }

    private final EventCode code;
    private final Object data;

    private EyeGazeLivenessEvent(EventCode code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static EyeGazeLivenessEvent create(EventCode code, Object data) {
        return new EyeGazeLivenessEvent(code, data);
    }

    public EventCode getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
