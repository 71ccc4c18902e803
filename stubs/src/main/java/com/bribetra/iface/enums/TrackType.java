// Stand-in for the native face engine's tracked object types (faces only here).
package com.bribetra.iface.enums;

public enum TrackType {
    FACE
}
