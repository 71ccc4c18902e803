// Stand-in for CameraX's ImageAnalysis use case (CameraX is not served here): the stand-in camera
// films the folder named by the system property camera.frames.dir.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Size;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * While bound and started, hands the analyzer one frame per image file of the folder (files in name
 * order; none without the setting), the next one only after the previous frame is closed.
 */
public final class ImageAnalysis extends UseCase {
    private static final String FRAMES_DIR_PROPERTY = "camera.frames.dir";
    private static final long FRAME_INTERVAL_NANOS = 33_333_333L;

    private final Size targetResolution;
    private Executor executor;
    private Analyzer analyzer;

    private boolean started;
    private boolean frameOut;
    private File[] files;
    private int nextFile;
    private long lastTimestamp;

    private ImageAnalysis(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        handNextFrame();
    }

    @Override
    synchronized void onStarted() {
        started = true;
        if (files == null) {
            files = listFrameFiles();
        }
        handNextFrame();
    }

    @Override
    synchronized void onStopped() {
        started = false;
    }

    private static File[] listFrameFiles() {
        String dir = System.getProperty(FRAMES_DIR_PROPERTY);
        File[] found = dir == null ? null : new File(dir).listFiles(File::isFile);
        if (found == null) {
            return new File[0];
        }
        Arrays.sort(found);
        return found;
    }

    private synchronized void handNextFrame() {
        if (!started || frameOut || analyzer == null || nextFile >= files.length) {
            return;
        }
        File file = files[nextFile++];
        // Timestamps are made up here, at least 33,333,333 ns apart, while CameraX takes them from
        // the camera. CameraX's default keep-only-latest strategy also drops frames that arrive
        // while one is open; this stub drops none.
        lastTimestamp = Math.max(SystemClock.elapsedRealtimeNanos(), lastTimestamp + FRAME_INTERVAL_NANOS);
        long timestamp = lastTimestamp;
        Analyzer target = analyzer;
        frameOut = true;
        executor.execute(() -> {
            Bitmap picture = BitmapFactory.decodeFile(file.getPath());
            if (picture == null) {
                frameClosed();
                return;
            }
            target.analyze(YuvFrame.of(picture, targetResolution, timestamp, this::frameClosed));
        });
    }

    private synchronized void frameClosed() {
        frameOut = false;
        handNextFrame();
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private Size targetResolution = new Size(640, 480);

        public Builder setTargetResolution(Size targetResolution) {
            this.targetResolution = targetResolution;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution);
        }
    }
}
