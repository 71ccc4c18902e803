// Part of the CameraX stand-in (CameraX is not served here): a camera frame made from a picture.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.util.Size;

import java.nio.ByteBuffer;

/**
 * A YUV_420_888 frame of a picture scaled to fit the target resolution (never up), even-sized and
 * upright (rotation 0). Y, U and V are full-range BT.601 (JFIF), U and V averaged over each 2x2
 * block, each in its own plane.
 */
final class YuvFrame implements ImageProxy {
    private final int width;
    private final int height;
    private final PlaneProxy[] planes;
    private final ImageInfo imageInfo;
    private Runnable onClose;

    private YuvFrame(int width, int height, PlaneProxy[] planes, long timestamp, Runnable onClose) {
        this.width = width;
        this.height = height;
        this.planes = planes;
        this.onClose = onClose;
        this.imageInfo = new ImageInfo() {
            @Override
            public int getRotationDegrees() {
                // Always 0 in this stub, since the frame is built upright; CameraX instead reports
                // the clockwise turn, in degrees, that makes the frame upright for the target
                // rotation.
                return 0;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }
        };
    }

    static YuvFrame of(Bitmap picture, Size bound, long timestamp, Runnable onClose) {
        int pw = picture.getWidth();
        int ph = picture.getHeight();
        double scale = Math.min(1.0, Math.min(
                (double) Math.max(bound.getWidth(), bound.getHeight()) / Math.max(pw, ph),
                (double) Math.min(bound.getWidth(), bound.getHeight()) / Math.min(pw, ph)));
        int w = Math.max(2, (int) (pw * scale) & ~1);
        int h = Math.max(2, (int) (ph * scale) & ~1);
        Bitmap scaled = w == pw && h == ph ? picture : Bitmap.createScaledBitmap(picture, w, h, true);
        int[] argb = new int[w * h];
        scaled.getPixels(argb, 0, w, 0, 0, w, h);

        byte[] y = new byte[w * h];
        byte[] u = new byte[w * h / 4];
        byte[] v = new byte[w * h / 4];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int c = argb[row * w + col];
                y[row * w + col] = (byte) clamp(0.299 * red(c) + 0.587 * green(c) + 0.114 * blue(c));
            }
        }
        for (int row = 0; row < h / 2; row++) {
            for (int col = 0; col < w / 2; col++) {
                double r = 0;
                double g = 0;
                double b = 0;
                for (int i = 0; i < 4; i++) {
                    int c = argb[(row * 2 + i / 2) * w + col * 2 + i % 2];
                    r += red(c) / 4.0;
                    g += green(c) / 4.0;
                    b += blue(c) / 4.0;
                }
                u[row * (w / 2) + col] = (byte) clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
                v[row * (w / 2) + col] = (byte) clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
            }
        }
        PlaneProxy[] planes = {plane(y, w), plane(u, w / 2), plane(v, w / 2)};
        return new YuvFrame(w, h, planes, timestamp, onClose);
    }

    private static int red(int c) {
        return (c >> 16) & 0xff;
    }

    private static int green(int c) {
        return (c >> 8) & 0xff;
    }

    private static int blue(int c) {
        return c & 0xff;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    private static PlaneProxy plane(byte[] bytes, int rowStride) {
        return new PlaneProxy() {
            private final ByteBuffer buffer = ByteBuffer.wrap(bytes);

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }

            @Override
            public int getRowStride() {
                // Always the plane's width here, with rows packed; in CameraX a row may carry
                // padding, so the stride can exceed the width.
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                // Always 1 in this stub; in CameraX the U and V planes of YUV_420_888 may report
                // 2, their samples interleaved.
                return 1;
            }
        };
    }

    @Override
    public synchronized void close() {
        if (onClose != null) {
            Runnable closed = onClose;
            onClose = null;
            closed.run();
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public Rect getCropRect() {
        return new Rect(0, 0, width, height);
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return planes;
    }

    @Override
    public ImageInfo getImageInfo() {
        return imageInfo;
    }
}
