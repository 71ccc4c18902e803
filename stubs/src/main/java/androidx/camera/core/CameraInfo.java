// Stand-in for CameraX's CameraInfo (CameraX is not served here): the stand-in sensor is mounted
// upright (orientation 0), so its frames need no turn on an unturned display.
package androidx.camera.core;

import android.view.Surface;

public final class CameraInfo {
    private static final int SENSOR_ORIENTATION = 0;

    private final int lensFacing;

    CameraInfo(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** The turn (degrees clockwise) from the sensor's frames to the display turned by relativeRotation. */
    public int getSensorRotationDegrees(int relativeRotation) {
        int displayDegrees;
        switch (relativeRotation) {
            case Surface.ROTATION_90: displayDegrees = 90; break;
            case Surface.ROTATION_180: displayDegrees = 180; break;
            case Surface.ROTATION_270: displayDegrees = 270; break;
            default: displayDegrees = 0;
        }
        return lensFacing == CameraSelector.LENS_FACING_FRONT
                ? (SENSOR_ORIENTATION + displayDegrees) % 360
                : (SENSOR_ORIENTATION - displayDegrees + 360) % 360;
    }
}
