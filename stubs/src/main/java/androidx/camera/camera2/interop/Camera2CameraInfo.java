// Stand-in for CameraX's Camera2CameraInfo (CameraX is not served here): the stand-in device's camera2
// characteristics, made with Robolectric's camera2 builders (everything here runs under Robolectric).
package androidx.camera.camera2.interop;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import androidx.camera.core.CameraInfo;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

public final class Camera2CameraInfo {
    private static final Size[] OUTPUT_SIZES = {
            new Size(1920, 1440), new Size(1920, 1080), new Size(1280, 960),
            new Size(1280, 720), new Size(960, 720), new Size(640, 480)};

    private final CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();

    private Camera2CameraInfo() {
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : OUTPUT_SIZES) {
            map.addOutputSize(ImageFormat.YUV_420_888, size);
        }
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
    }

    /**
     * Ignores cameraInfo and builds fixed characteristics holding only six YUV output sizes,
     * unlike CameraX, which returns the given camera's own.
     */
    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        return new Camera2CameraInfo();
    }

    public <T> T getCameraCharacteristic(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
