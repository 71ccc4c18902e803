/*
 * Result codes of a face-match flow, 0 to 8 via getValue; names shared with FaceCaptureResultEnum
 * carry other numbers, e.g. SUCCESS is 2 here but 4 there.
 */
package com.privevik.mobile.facialrecognition.viewmodel.enums;

public enum FaceMatchResultEnum {
    INTERRUPTED(0),
    NO_CAMERA_PERMISSION(1),
    SUCCESS(2),
    FAIL(3),
    INVALID_TEMPLATE(4),
    LIVENESS_NOT_APPROVED(5),
    TIMEOUT(6),
    CLOSED(7),
    SDK_INIT_FAILED(8);


    private int value;

    FaceMatchResultEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
