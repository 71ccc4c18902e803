// Stand-in for CameraX's Preview use case (CameraX is not served here): it keeps its target resolution,
// rotation and surface provider; the stand-in camera draws nothing.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

public final class Preview extends UseCase {
    private final Size targetResolution;
    private SurfaceProvider surfaceProvider;

    private Preview(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** The stand-in display is never turned. */
    public int getTargetRotation() {
        return Surface.ROTATION_0;
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        private Size targetResolution = new Size(640, 480);

        public Builder setTargetResolution(Size targetResolution) {
            this.targetResolution = targetResolution;
            return this;
        }

        public Preview build() {
            return new Preview(targetResolution);
        }
    }
}
