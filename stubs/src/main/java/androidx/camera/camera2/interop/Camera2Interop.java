// Stand-in for CameraX's Camera2Interop (CameraX is not served here): the stand-in device has no
// camera2 capture session, so the callback set here is never called.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCaptureSession;

import androidx.camera.core.ImageAnalysis;

public final class Camera2Interop {
    private Camera2Interop() {
    }

    public static final class Extender {
        public Extender(ImageAnalysis.Builder builder) {
        }

        public Extender setSessionCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
            return this;
        }
    }
}
