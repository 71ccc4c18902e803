// Stand-in for the native face engine's track: the face a TrackHandler gave it last, TRACKED while one is found, LOST otherwise.
package com.bribetra.iface;

import com.bribetra.iface.enums.TrackDetectionSelection;
import com.bribetra.iface.enums.TrackState;
import com.bribetra.iface.enums.TrackType;

public class Track {
    Face face;
    TrackState state = TrackState.LOST;

    public Track(TrackHandler trackHandler) {
    }

    public TrackState getState() {
        return state;
    }

    public TrackType getType() {
        return TrackType.FACE;
    }

    public Face getFace(TrackDetectionSelection selection) {
        return face;
    }

    public void clean() {
        face = null;
        state = TrackState.LOST;
    }

    public void close() {
        clean();
    }
}
