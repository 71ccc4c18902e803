// Stand-in for CameraX's Camera (CameraX is not served here): a bound lens of the stand-in device.
package androidx.camera.core;

public final class Camera {
    private final CameraInfo cameraInfo;
    private final CameraControl cameraControl = new CameraControl();

    /** Stand-in plumbing, made by ProcessCameraProvider.bindToLifecycle. */
    public Camera(int lensFacing) {
        this.cameraInfo = new CameraInfo(lensFacing);
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }
}
