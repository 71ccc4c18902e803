// Stand-in for the native face engine's condition groups (the strings are given by IFace.getConditionsString).
package com.bribetra.iface.enums;

public enum ConditionsId {
    IFACE_CONDITIONS_ID_GLASS_STATUS, IFACE_CONDITIONS_ID_MASK, IFACE_CONDITIONS_ID_PASSIVE_LIVENESS_NEARBY
}
