// Stand-in for the native face engine's tracking modes.
package com.bribetra.iface.enums;

public enum TrackTrackingMode {
    LIVENESS_DOT, OBJECT_TRACKING
}
