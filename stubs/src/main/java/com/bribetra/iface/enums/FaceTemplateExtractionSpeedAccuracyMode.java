// Stand-in for the native face engine's template extraction modes (one way of extraction here).
package com.bribetra.iface.enums;

public enum FaceTemplateExtractionSpeedAccuracyMode {
    FAST
}
