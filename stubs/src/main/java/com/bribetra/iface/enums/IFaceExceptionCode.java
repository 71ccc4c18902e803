// Stand-in for the native face engine's error codes.
package com.bribetra.iface.enums;

public enum IFaceExceptionCode {
    VERIFICATION_VERSION, VERIFICATION_INCOMPATIBLE, VERIFICATION_CORRUPTED, LIVENESS_DOT_POSITION_REDUNDANT_DEFINITION
}
