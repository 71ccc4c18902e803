// Stand-in for the native face engine's error: unchecked, carrying the engine's error code.
package com.bribetra.iface;

import com.bribetra.iface.enums.IFaceExceptionCode;

public class IFaceException extends RuntimeException {
    private final IFaceExceptionCode code;

    public IFaceException(IFaceExceptionCode code, String message) {
        super(code + ": " + message);
        this.code = code;
    }

    public IFaceExceptionCode getCode() {
        return code;
    }
}
