// Stand-in for CameraX's MeteringPoint (CameraX is not served here): a point and size, each a fraction
// of the preview.
package androidx.camera.core;

public final class MeteringPoint {
    private final float x;
    private final float y;
    private final float size;

    MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
