// Stand-in for the native face engine's crop method values (the crop is the face box with a quarter margin).
package com.bribetra.iface.enums;

public enum FaceCropMethodValue {
    FULL_FRONTAL
}
