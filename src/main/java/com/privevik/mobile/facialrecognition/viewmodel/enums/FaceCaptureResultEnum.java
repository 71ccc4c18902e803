/*
 * Result codes of a face-capture flow; getValue returns a fixed code from 0 to 7 that equals each
 * constant's position in the declaration.
 */
package com.privevik.mobile.facialrecognition.viewmodel.enums;

public enum FaceCaptureResultEnum {
    INTERRUPTED(0),
    CAMERA_INIT_FAILED(1),
    CAMERA_ACCESS_FAILED(2),
    NO_CAMERA_PERMISSION(3),
    SUCCESS(4),
    FAIL(5),
    CLOSED(6),
    LIVENESS_NOT_APPROVED(7);

    private int value;

    FaceCaptureResultEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
