// Stand-in for the native face engine's choice of a track's detection (the last one).
package com.bribetra.iface.enums;

public enum TrackDetectionSelection {
    LAST
}
