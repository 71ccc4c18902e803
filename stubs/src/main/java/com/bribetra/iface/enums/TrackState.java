// Stand-in for the native face engine's track states: TRACKED while a face is found, LOST otherwise.
package com.bribetra.iface.enums;

public enum TrackState {
    TRACKED, LOST
}
