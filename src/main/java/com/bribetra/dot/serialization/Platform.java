/*
 * Ties each platform constant to a fixed integer, from 0 to 2, which getNumber returns.
 */
package com.bribetra.dot.serialization;

/**
 * Protobuf enum {@code dot.Platform}
 */
public enum Platform {
    WEB(0),
    ANDROID(1),
    IOS(2);

    private final int value;

    Platform(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return value;
    }
}
