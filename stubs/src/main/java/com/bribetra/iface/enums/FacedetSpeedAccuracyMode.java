// Stand-in for the native face engine's detection modes (the stand-in detects the same way in each).
package com.bribetra.iface.enums;

public enum FacedetSpeedAccuracyMode {
    FAST, BALANCED
}
